package com.pelridor.xchat_core.user;

public interface VersionsCore {

    /** Whether the lottery's advanced entrance is open, as the server last said (false before). */
    boolean switchAdvancedEntrance();
}
