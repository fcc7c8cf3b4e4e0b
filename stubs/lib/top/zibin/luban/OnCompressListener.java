// Stand-in for the Luban image compressor, written for this project; only the members the app's
// code calls.
package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener, written for this project (only the members the code
 * implements). All three are called on the main thread.
 */
public interface OnCompressListener {

    /**
     * Called before the compression starts.
     */
    void onStart();

    /**
     * Called with the compressed file, or with the source file itself when it was small enough to
     * be left as it is.
     */
    void onSuccess(File file);

    /**
     * Called when the file could not be read as an image or the result could not be written.
     */
    void onError(Throwable e);
}
