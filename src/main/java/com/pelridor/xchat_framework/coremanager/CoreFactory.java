/*
 * Holds the interface-to-class table that CoreManager.getCore consults when it first creates a
 * core.
 */
package com.pelridor.xchat_framework.coremanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of core interfaces and their implementation classes, read by CoreManager.getCore.
 */
public class CoreFactory {

    private static final Map<Class<?>, Class<?>> sCores = new ConcurrentHashMap<>();

    public static void registerCoreClass(Class<?> coreInterface, Class<?> coreImpl) {
        // Registering again replaces the class, but a core that CoreManager has already created
        // stays in use.
        sCores.put(coreInterface, coreImpl);
    }

    public static boolean hasRegisteredCoreClass(Class<?> coreInterface) {
        return sCores.containsKey(coreInterface);
    }

    static Class<?> get(Class<?> coreInterface) {
        return sCores.get(coreInterface);
    }
}
