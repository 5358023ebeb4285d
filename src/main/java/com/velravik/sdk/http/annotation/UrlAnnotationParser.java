/*
 * Reads @Url from a service class; getUrlString returns null when the class has no @Url.
 */
package com.velravik.sdk.http.annotation;

public class UrlAnnotationParser {

    public static boolean isAnnotationPresent(Class<?> cls) {
        return cls.isAnnotationPresent(Url.class);
    }

    public static String getUrlString(Class<?> cls) {
        Url url = cls.getAnnotation(Url.class);
        return url == null ? null : url.value();
    }
}
