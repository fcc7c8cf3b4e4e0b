/*
 * Hides the soft keyboard for an activity and does nothing when the input service is unavailable.
 * With no focused view it uses a new unattached View, whose window token is null.
 */
package com.selnevia.frame.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtil {
    public static void closeInputMethod(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
