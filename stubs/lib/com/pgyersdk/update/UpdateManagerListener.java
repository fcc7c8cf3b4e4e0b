// Stand-in for the Pgyer update SDK, written for this project; only the members the app's code
// calls.
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

/**
 * Stand-in for the Pgyer SDK's UpdateManagerListener, written for this project (only the members
 * the code implements): the outcome of an update check.
 */
public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);
}
