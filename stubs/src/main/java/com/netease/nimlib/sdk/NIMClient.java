package com.netease.nimlib.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the NetEase IM SDK's entry (com.netease.nimlib, an IM service, not rebuilt): hands
 * out one instance of each service class asked for.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> service) {
        return service.cast(services.computeIfAbsent(service, type -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no service " + type, e);
            }
        }));
    }
}
