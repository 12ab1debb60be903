package com.pelridor.xchat_framework.coremanager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a client added by CoreManager.addClient that receives
 * CoreManager.notifyClients(coreClientClass, methodName, args) for the method of the same name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CoreEvent {
    Class<?> coreClientClass();
}
