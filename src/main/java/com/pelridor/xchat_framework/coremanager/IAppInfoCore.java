package com.pelridor.xchat_framework.coremanager;

/**
 * The app-info core; CoreRegisterCenter pairs it with AppInfoImpl.
 */
public interface IAppInfoCore {
}
