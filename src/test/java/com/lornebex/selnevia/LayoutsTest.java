/*
 * Reads every Java source under src/main/java into one string. It then inflates, with the app
 * theme, each layout whose R.layout reference appears in that text, so any layout that throws
 * while inflating fails the test. The final count checks that the text search found more than 140
 * layouts.
 */
package com.lornebex.selnevia;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Every layout the code names inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutTheCodeNamesInflates() throws Exception {
        String code;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            code = files.filter(p -> p.toString().endsWith(".java")).map(p -> {
                try {
                    return new String(Files.readAllBytes(p), "UTF-8");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }).collect(Collectors.joining("\n"));
        }
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> named = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            if (!code.contains("R.layout." + f.getName())) {
                continue;
            }
            named.add(f.getName());
            // Inflating against a fresh FrameLayout with attachToRoot false gives the root view
            // its layout params without adding it to any parent.
            inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), false);
        }
        assertTrue(named.size() > 140);
    }
}
