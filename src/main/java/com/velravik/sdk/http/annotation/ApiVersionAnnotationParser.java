package com.velravik.sdk.http.annotation;

public class ApiVersionAnnotationParser {

    /**
     * @return the version of @ApiVersion, DEFAULT when the class has none
     */
    public static ApiVersion.Version getApiVersion(Class<?> cls) {
        ApiVersion apiVersion = cls.getAnnotation(ApiVersion.class);
        return apiVersion == null ? ApiVersion.Version.DEFAULT : apiVersion.value();
    }
}
