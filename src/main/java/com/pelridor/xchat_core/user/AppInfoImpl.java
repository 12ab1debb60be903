/*
 * Implements IAppInfoCore while declaring no fields or methods of its own.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_framework.coremanager.IAppInfoCore;

public class AppInfoImpl implements IAppInfoCore {
}
