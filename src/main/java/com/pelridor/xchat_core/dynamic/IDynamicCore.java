package com.pelridor.xchat_core.dynamic;

public interface IDynamicCore {
}
