/*
 * Reads @Port from a service class; getPort returns -1 when the class has no @Port.
 */
package com.velravik.sdk.http.annotation;

public class PortAnnotationParser {

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(Port.class);
    }

    public static int getPort(Class<?> cls) {
        Port port = cls.getAnnotation(Port.class);
        return port == null ? -1 : port.value();
    }
}
