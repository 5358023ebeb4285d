package com.velravik.video.base.context;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code that has no other context at hand.
 */
public class BaseApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
