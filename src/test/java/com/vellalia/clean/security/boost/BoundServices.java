package com.vellalia.clean.security.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for a bound service, which Robolectric leaves out: on a device, binding to a
 * service the manifest declares creates it and hands the caller the binder its onBind returns.
 * Robolectric hands back a null binder unless it is told which one, so a test that opens a screen
 * binding the service calls serve first.
 */
public final class BoundServices {
    private BoundServices() {
    }

    /** Creates the service as the system does and answers a bind to it with its own binder. */
    public static <T extends Service> T serve(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        ComponentName component = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        return service;
    }
}
