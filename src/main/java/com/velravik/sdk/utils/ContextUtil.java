package com.velravik.sdk.utils;

import android.content.Context;

import com.velravik.sdk.Velravik;

/**
 * Gives the application context the SDK was installed with.
 */
public class ContextUtil {

    private static final ContextUtil INSTANCE = new ContextUtil();

    private ContextUtil() {
    }

    public static ContextUtil get() {
        return INSTANCE;
    }

    /**
     * @return the installed context, null before Velravik.install
     */
    public Context getContext() {
        return Velravik.get().getBuilder() == null ? null : Velravik.get().getBuilder().getContext();
    }
}
