package com.dalvira;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): the stand-in server, then the app as a
 * phone starts it — HubsApplication, the manifest's launcher activity, the main looper run until
 * the app has moved on by itself — printing the screen it reached. A first start after install
 * reaches the guide; then the process is started again, as a later start, which reaches the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("stub server on 127.0.0.1:" + Host.server().getPort());
        Host host = new Host();
        host.launch();
        Activity first = host.run(Long.getLong("start.millis", 3000));
        System.out.println("first start reached: " + Host.describe(first));

        RuntimeEnvironment.getApplication().onCreate();
        Host later = new Host();
        later.launch();
        Activity second = later.run(Long.getLong("start.millis", 3000));
        System.out.println("later start reached: " + Host.describe(second));
    }
}
