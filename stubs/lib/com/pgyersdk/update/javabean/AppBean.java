// Stand-in for the Pgyer update SDK, written for this project; only the members the app's code
// calls.
package com.pgyersdk.update.javabean;

/**
 * Stand-in for the Pgyer SDK's AppBean, written for this project (only the member the code
 * calls): a published build. The update stand-in never reports one.
 */
public class AppBean {
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }
}
