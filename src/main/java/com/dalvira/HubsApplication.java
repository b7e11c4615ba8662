/*
 * Application subclass that stores itself as a static singleton when the process starts, passes
 * false to LogUtils.setDebug and runs InitUtils.initAppParams.
 */
package com.dalvira;

import android.app.Application;

import com.dalvira.common.utils.InitUtils;
import com.dalvira.common.utils.LogUtils;

public class HubsApplication extends Application {
    private static HubsApplication instance;

    public static HubsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The instance is assigned before super.onCreate, so getInstance returns null only until
        // onCreate has run.
        instance = this;
        super.onCreate();
        LogUtils.setDebug(false);
        InitUtils.initAppParams();
    }
}
