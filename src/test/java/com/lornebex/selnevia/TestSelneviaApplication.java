package com.lornebex.selnevia;

import android.os.Environment;

import com.lornebex.record.save.SaverImpl;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Application Robolectric creates for every test in place of SelneviaApplication (its
 * "Test" + application name rule). The device's external storage is mounted, as a phone's is, so
 * the behaviour log and other files go to the test's own folders rather than the fallback
 * "/mnt/sdcard" of the machine running the tests. Each test is a new start of the app, but the
 * classes stay loaded between tests, so the log's saver, which keeps the folder it was first made
 * with for the life of the process, is dropped before the app starts it again.
 */
public class TestSelneviaApplication extends SelneviaApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(SaverImpl.class, "instance", null);
        super.onCreate();
    }
}
