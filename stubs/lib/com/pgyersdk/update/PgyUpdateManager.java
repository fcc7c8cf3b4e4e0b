// Stand-in for the Pgyer update SDK, written for this project; only the members the app's code
// calls.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pgyer SDK's update service, written for this project (only the members the
 * code calls). There is no update server behind it: every check answers "no update available",
 * and there is never an APK to download.
 */
public class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    /**
     * Would download and install the APK at the URL; the stand-in has none to fetch and does
     * nothing.
     */
    public static void downLoadApk(String downloadUrl) {
    }

    /**
     * Configures and starts one update check.
     */
    public static class Builder {
        private UpdateManagerListener mListener;

        /**
         * Whether the user must install the update; there is none to install.
         */
        public Builder setForced(boolean forced) {
            return this;
        }

        /**
         * Whether a failed download may be retried; nothing is downloaded.
         */
        public Builder setUserCanRetry(boolean canRetry) {
            return this;
        }

        /**
         * Whether old APKs are deleted before the check; none are stored.
         */
        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Starts the check: the listener's onNoUpdateAvailable is posted to the main thread.
         */
        public void register() {
            final UpdateManagerListener listener = mListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoUpdateAvailable();
                }
            });
        }
    }
}
