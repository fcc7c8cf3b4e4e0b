// Stand-in for the Luban image compressor, written for this project; only the members the app's
// code calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compressor, written for this project (only the members the code
 * calls). launch() compresses one image on a background thread: an image no larger than the
 * ignoreBy size is handed back unchanged; otherwise it is decoded with a power-of-two sample size
 * so that its longer side is at most {@link #MAX_SIDE} pixels, and written as a JPEG into the
 * target directory. The listener is called on the main thread.
 */
public class Luban {

    /**
     * The longest side, in pixels, that a compressed image keeps.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * JPEG quality of the compressed file.
     */
    private static final int QUALITY = 80;

    private File mFile;
    private int mIgnoreByKb;
    private String mTargetDir;
    private OnCompressListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Luban() {
    }

    /**
     * Starts a compression request. The context is not needed: the target directory is given
     * with setTargetDir.
     */
    public static Luban with(Context context) {
        return new Luban();
    }

    /**
     * The image file to compress.
     */
    public Luban load(File file) {
        mFile = file;
        return this;
    }

    /**
     * Files of at most this many KB are not compressed.
     */
    public Luban ignoreBy(int sizeKb) {
        mIgnoreByKb = sizeKb;
        return this;
    }

    /**
     * The directory the compressed file is written to.
     */
    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Runs the compression; see the class comment.
     */
    public void launch() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(result);
                        }
                    });
                } catch (final IOException e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        if (mFile.length() <= mIgnoreByKb * 1024L) {
            return mFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + mFile);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + mFile);
        }
        File target = File.createTempFile("luban_", ".jpg", new File(mTargetDir));
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("Cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
