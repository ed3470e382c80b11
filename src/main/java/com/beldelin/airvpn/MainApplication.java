/*
 * Stores the Application in a static field during onCreate, so getInstance returns null until the
 * framework has made that call.
 */
package com.beldelin.airvpn;

import android.app.Application;

/**
 * The app's Application, reachable from code that holds no Context.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
