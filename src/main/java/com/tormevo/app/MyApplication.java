package com.tormevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * Holds the statics the adapters read: the activity on screen, the application context and its
 * inflater.
 */
public class MyApplication extends Application {

    public static Activity currentActivity;
    public static Context context;
    public static LayoutInflater inflater;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        inflater = LayoutInflater.from(this);
    }
}
