/*
 * Part of a stand-in for the absent native library reader-core: what its JNI layer would do to the
 * Java objects it is handed. It writes the handle fields that only native code writes and calls the
 * private Java methods that native code calls back (CallbackManager, BookView, Page).
 */
package com.valmera.stubs.readercore;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class JavaSide {

    private JavaSide() {
    }

    static void setLong(Object target, String field, long value) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("reader-core stand-in: cannot write " + field, e);
        }
    }

    static long getLong(Object target, String field) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.getLong(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("reader-core stand-in: cannot read " + field, e);
        }
    }

    static Object get(Object target, String field) {
        try {
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("reader-core stand-in: cannot read " + field, e);
        }
    }

    /** Calls a method the Java side declares for native code, private ones included. */
    static Object call(Object target, String name, Class<?>[] types, Object... args) {
        Method method;
        try {
            method = target.getClass().getDeclaredMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("reader-core stand-in: no method " + name, e);
        }
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Class<?>[] types(Class<?>... types) {
        return types;
    }
}
