package com.velravik.sdk.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Platform API version of an interface; it picks the OkHttp client (and its interceptor).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiVersion {

    Version value() default Version.DEFAULT;

    enum Version {
        DEFAULT, CMS_V2, CMS_V3, CMS_V4, CMS_V5
    }
}
