package stub.auth;

import android.content.Context;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_framework.util.util.SpUtils;

/**
 * Stand-in for the sign-in service (not rebuilt): puts a signed-in session (uid and ticket) into
 * the app's settings, where IAuthCore reads it, and signs the device in to the IM stand-in as that
 * uid. The server stand-in's main knows this user.
 */
public class SignInStub {

    public static final long UID = 10001;
    public static final String TICKET = "stub-ticket-10001";

    public static void signIn(Context context, long uid, String ticket) {
        SpUtils.put(context, AuthCoreImpl.KEY_UID, uid);
        SpUtils.put(context, AuthCoreImpl.KEY_TICKET, ticket);
        MsgServiceObserve.account = String.valueOf(uid);
    }
}
