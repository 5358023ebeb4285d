/*
 * Reads the @Host annotation of a service class: whether it is present, and its value, which is
 * null when absent.
 */
package com.velravik.sdk.http.annotation;

public class HostAnnotationParser {

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(Host.class);
    }

    public static String getHostString(Class<?> cls) {
        Host host = cls.getAnnotation(Host.class);
        return host == null ? null : host.value();
    }
}
