package com.pelridor.xchat_core.user;

import com.pelridor.xchat_framework.coremanager.f;

public class AppInfoImpl implements f {
}
