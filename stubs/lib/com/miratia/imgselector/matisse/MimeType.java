// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Part of the Matisse picker stand-in written for this project (only the members the code calls):
 * the kinds of media a pick may return, each with the MIME pattern the system picker is asked
 * for.
 */
public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    private final String mPattern;

    MimeType(String pattern) {
        mPattern = pattern;
    }

    String getPattern() {
        return mPattern;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
