package com.pelridor.xchat_core.dynamic;

public class DynamicCoreImpl implements IDynamicCore {
}
