// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse.filter;

import android.content.Context;

import com.miratia.imgselector.matisse.internal.entity.Item;

/**
 * Part of the Matisse picker stand-in written for this project: a rule a picked file must pass.
 * Files that fail are left out of the result, and the user is shown the returned message.
 */
public abstract class Filter {

    /**
     * Checks one picked file.
     *
     * @return null when the file may be used, otherwise the message telling the user why it was
     * left out
     */
    public abstract String filter(Context context, Item item);
}
