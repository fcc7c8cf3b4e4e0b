package com.lornebex.selnevia;

import android.os.Environment;

import androidx.core.content.FileProvider;

import com.lornebex.record.save.SaverImpl;
import com.selnevia.frame.config.PathConfig;
import com.selnevia.frame.util.platform.PlatFormQ;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * The Application Robolectric creates for every test in place of SelneviaApplication (its
 * "Test" + application name rule). The device's external storage is mounted, as a phone's is, so
 * the behaviour log and other files go to the test's own folders rather than the fallback
 * "/mnt/sdcard" of the machine running the tests.
 *
 * <p>Each test is a new start of the app with new folders, but the classes stay loaded between
 * tests. So what the app works out once per process is worked out again for this start: the log's
 * saver (it keeps the folder it was made with) and the event bus (earlier tests' screens are still
 * registered on it) are dropped, FileProvider forgets the folders it
 * read, and the media folders PlatFormQ and PathConfig worked out from the last test's files
 * folder are moved to this one's.
 */
public class TestSelneviaApplication extends SelneviaApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(SaverImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        super.onCreate();
        String last = PlatFormQ.USER_URI;
        String now = getExternalFilesDir(null).getAbsolutePath() + File.separator;
        for (Class<?> c : new Class<?>[]{PlatFormQ.class, PathConfig.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    String path = ReflectionHelpers.getStaticField(f);
                    if (path.startsWith(last)) {
                        ReflectionHelpers.setStaticField(f, now + path.substring(last.length()));
                    }
                }
            }
        }
    }
}
