/*
 * Creates each registered core lazily from CoreFactory's table and keeps it for reuse. It also
 * dispatches events by reflection to client objects. Clients join with addClient and leave with
 * removeClient. notifyClients calls their @CoreEvent methods on the main thread.
 */
package com.pelridor.xchat_framework.coremanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands out one instance per registered core and delivers notifications to added clients.
 */
public class CoreManager {

    private static final String TAG = "CoreManager";
    private static final Map<Class<?>, Object> sCores = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so notifyClients can iterate while clients are added or removed during
     * delivery.
     */
    private static final List<Object> sClients = new CopyOnWriteArrayList<>();

    /**
     * Creates the implementation registered with CoreFactory.registerCoreClass on first use; null
     * if none is registered.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getCore(Class<T> coreInterface) {
        Object core = sCores.get(coreInterface);
        Class<?> impl = CoreFactory.get(coreInterface);
        // synchronized, so two threads cannot both create the same core; newInstance needs an
        // accessible no-argument constructor.
        if (core == null && impl != null) {
            try {
                core = impl.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + impl, e);
            }
            sCores.put(coreInterface, core);
        }
        // If the registered class does not implement coreInterface, the cast fails at the caller,
        // not here.
        return (T) core;
    }

    public static void addClient(Object client) {
        if (client != null && !sClients.contains(client)) {
            sClients.add(client);
        }
    }

    public static void removeClient(Object client) {
        sClients.remove(client);
    }

    /**
     * Calls, on the main thread, every method named methodName with args.length parameters that
     * an added client marks @CoreEvent(coreClientClass = clientClass).
     */
    public static void notifyClients(final Class<?> clientClass, final String methodName, final Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the call reposts itself and returns at once, so delivery there
            // is asynchronous.
            new Handler(Looper.getMainLooper()).post(() -> notifyClients(clientClass, methodName, args));
            return;
        }
        for (Object client : sClients) {
            // Superclasses' declared methods are searched too. An annotated method overridden by
            // an annotated one matches at both levels, and each invoke runs the override.
            for (Class<?> c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    CoreEvent event = method.getAnnotation(CoreEvent.class);
                    if (event != null && event.coreClientClass() == clientClass && method.getName().equals(methodName)
                            && method.getParameterTypes().length == args.length) {
                        try {
                            method.setAccessible(true);
                            method.invoke(client, args);
                        } catch (Exception e) {
                            Log.e(TAG, "notify " + methodName + " failed", e);
                        }
                    }
                }
            }
        }
    }
}
