package com.pelridor.xchat_core.user;

public class VersionsCoreImpl implements VersionsCore {
}
