package com.dalvira;

import com.koushikdutta.ion.Ion;

/**
 * The host's part before the app starts, as a phone's network would be there: Ion's HTTP proxy
 * points at the stand-in backend on 127.0.0.1, so the app keeps its own URLs. Then HubsApplication
 * starts as it does on a phone. Named in robolectric.properties.
 */
public class HostApplication extends HubsApplication {
    @Override
    public void onCreate() {
        Ion.getDefault(this).configure().proxy("127.0.0.1", Host.server().getPort());
        super.onCreate();
    }
}
