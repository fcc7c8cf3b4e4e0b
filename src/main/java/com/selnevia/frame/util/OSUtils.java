/*
 * Reports the OS release, device model and brand from Build. It also returns a ROM version string:
 * the first non-empty value among several system properties, each read with the getprop shell
 * command.
 */
package com.selnevia.frame.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OSUtils {
    private static final String ROM_FLYME = "FLYME";
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    private static final String KEY_FLYME_ID_FALG_KEY = "ro.build.display.id";

    public OSUtils() {
    }

    /**
     * Order checked: KEY_VERSION_MIUI, KEY_VERSION_EMUI, KEY_VERSION_OPPO, KEY_VERSION_VIVO,
     * KEY_VERSION_SMARTISAN, KEY_FLYME_ID_FALG_KEY, then Build.DISPLAY. Each lookup starts a
     * process, so an early match skips the later ones.
     */
    public static String getRomVersion() {
        String miuiVersion = getProp(KEY_VERSION_MIUI);
        String romVersion;
        // TextUtils.isEmpty treats null, which getProp returns on failure, like an empty value, so
        // a failed lookup moves on to the next key.
        if(!TextUtils.isEmpty(miuiVersion)) {
            romVersion = miuiVersion;
        } else {
            romVersion = getProp(KEY_VERSION_EMUI);
            if(!TextUtils.isEmpty(romVersion)) {
                // The EMUI value stands.
            } else {
                String oppoVersion = getProp(KEY_VERSION_OPPO);
                if(!TextUtils.isEmpty(oppoVersion)) {
                    romVersion = oppoVersion;
                } else {
                    String vivoVersion = getProp(KEY_VERSION_VIVO);
                    if(!TextUtils.isEmpty(vivoVersion)) {
                        romVersion = vivoVersion;
                    } else {
                        String smartisanVersion = getProp(KEY_VERSION_SMARTISAN);
                        if(!TextUtils.isEmpty(smartisanVersion)) {
                            romVersion = smartisanVersion;
                        } else {
                            String flymeVersion = getProp(KEY_FLYME_ID_FALG_KEY);
                            if(!TextUtils.isEmpty(flymeVersion)) {
                                romVersion = flymeVersion;
                            } else {
                                romVersion = Build.DISPLAY;
                            }
                        }
                    }
                }
            }
        }

        return romVersion;
    }

    /**
     * Runs getprop for the given name and returns the first output line, or null when readLine
     * reaches end of stream. If starting the process or reading throws IOException, it logs and
     * returns null.
     */
    public static String getProp(String property) {
        BufferedReader input = null;
        Process p = null;

        String value;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            value = input.readLine();
            input.close();
        } catch (IOException readException) {
            Log.e("lt_test", "Unable to read prop " + property, readException);
            return null;
        } finally {
            // The finally block runs on every path, including the early return, so the reader is
            // closed and the child process destroyed whenever they were created.
            if(input != null) {
                try {
                    input.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if(p != null) {
                p.destroy();
            }

        }

        return value;
    }

    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }
}
