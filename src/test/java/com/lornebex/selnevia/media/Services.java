package com.lornebex.selnevia.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** The services the app asked the system to start or stop, as Robolectric records them. */
final class Services {

    private Services() {
    }

    /** Whether the app has asked to start the service (taking the requests up to it). */
    static boolean started(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app has asked to stop the service (taking the requests up to it). */
    static boolean stopped(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
