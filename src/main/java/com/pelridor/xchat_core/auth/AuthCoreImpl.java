package com.pelridor.xchat_core.auth;

import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.SpUtils;

/**
 * Reads the session that sign-in keeps in the app's settings under KEY_UID and KEY_TICKET.
 */
public class AuthCoreImpl implements IAuthCore {

    public static final String KEY_UID = "uid";
    public static final String KEY_TICKET = "ticket";

    @Override
    public long getCurrentUid() {
        return (Long) SpUtils.get(BasicConfig.INSTANCE.getAppContext(), KEY_UID, 0L);
    }

    @Override
    public String getTicket() {
        return (String) SpUtils.get(BasicConfig.INSTANCE.getAppContext(), KEY_TICKET, null);
    }
}
