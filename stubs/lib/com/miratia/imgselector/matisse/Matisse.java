// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.miratia.imgselector.matisse.filter.Filter;
import com.miratia.imgselector.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the Matisse image/video picker, written for this project (only the members the
 * code calls). There is no picker screen of its own: {@link SelectionCreator#forResult(int)} opens
 * the system picker (ACTION_GET_CONTENT) and the obtain* methods read its result Intent (getData,
 * or getClipData for several files). Reading the result resolves each file's path (the media
 * store's file when it is readable, otherwise a copy in the cache), size, MIME type and, for
 * videos, length; drops the files a filter rejects or that exceed maxSelectable, telling the user
 * why in a toast; and keeps the outcome for the Intent, so the four obtain* calls on one result
 * agree and do the work once.
 */
public final class Matisse {
    /**
     * obtainResultType's value for a pick of images.
     */
    private static final int TYPE_IMAGE = 0;
    /**
     * obtainResultType's value for a pick of videos.
     */
    private static final int TYPE_VIDEO = 1;

    /**
     * The settings of the pick in progress, set by forResult and read with its result.
     */
    private static Context sContext;
    private static int sMaxSelectable = Integer.MAX_VALUE;
    private static boolean sCountDifferent;
    private static List<Filter> sFilters = Collections.emptyList();

    /**
     * The last result read and what it resolved to.
     */
    private static Intent sResultIntent;
    private static Result sResult;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * A pick whose result goes to the activity's onActivityResult.
     */
    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /**
     * A pick whose result goes to the fragment's onActivityResult.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /**
     * The kinds of media to pick, e.g. {@link MimeType#ofImage()}.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    static synchronized void startSelection(Context context, int maxSelectable,
            boolean countDifferent, List<Filter> filters) {
        sContext = context.getApplicationContext();
        sMaxSelectable = maxSelectable;
        sCountDifferent = countDifferent;
        sFilters = new ArrayList<>(filters);
        sResultIntent = null;
        sResult = null;
    }

    /**
     * The picked files' content Uris.
     */
    public static List<Uri> obtainResult(Intent data) {
        return new ArrayList<>(resolve(data).uris);
    }

    /**
     * The picked files' paths, in the same order as obtainResult.
     */
    public static List<String> obtainPathResult(Intent data) {
        return new ArrayList<>(resolve(data).paths);
    }

    /**
     * 1 when the picked files are videos, otherwise 0 (images).
     */
    public static int obtainResultType(Intent data) {
        List<Item> items = resolve(data).items;
        return !items.isEmpty() && items.get(0).isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
    }

    /**
     * The picked files with their size, MIME type and (videos) length, in the same order as
     * obtainResult.
     */
    public static List<Item> obtainResultItem(Intent data) {
        return new ArrayList<>(resolve(data).items);
    }

    private static final class Result {
        final List<Uri> uris = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        final List<Item> items = new ArrayList<>();
    }

    private static synchronized Result resolve(Intent data) {
        if (data == sResultIntent && sResult != null) {
            return sResult;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }

        Result result = new Result();
        String message = null;
        int images = 0;
        int videos = 0;
        for (Uri uri : picked) {
            Item item = readItem(uri);
            String rejection = null;
            for (Filter filter : sFilters) {
                rejection = filter.filter(sContext, item);
                if (rejection != null) {
                    break;
                }
            }
            if (rejection == null) {
                int count = sCountDifferent ? (item.isVideo() ? videos : images) : images + videos;
                if (count >= sMaxSelectable) {
                    rejection = String.format(Locale.getDefault(), "最多只能选择%d个文件", sMaxSelectable);
                }
            }
            if (rejection != null) {
                if (message == null) {
                    message = rejection;
                }
                continue;
            }
            if (item.isVideo()) {
                videos++;
            } else {
                images++;
            }
            result.uris.add(uri);
            result.paths.add(readPath(uri));
            result.items.add(item);
        }
        if (message != null) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        }
        sResultIntent = data;
        sResult = result;
        return result;
    }

    /**
     * The file's MIME type and size from the content resolver, and a video's length.
     */
    private static Item readItem(Uri uri) {
        ContentResolver resolver = sContext.getContentResolver();
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ROOT));
        }
        long size = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
        } else {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null,
                    null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            }
        }
        long duration = 0;
        if (mimeType != null && mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(sContext, uri);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) {
                    duration = Long.parseLong(value);
                }
            } catch (RuntimeException e) {
                // Not a readable video: the length stays unknown (0).
            } finally {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                    // Nothing left to free.
                }
            }
        }
        return new Item(uri, mimeType, size, duration);
    }

    /**
     * The file's path: a file Uri's own path, the media store's file when it can be read, or else
     * a copy of the content in the cache folder "matisse". Null when the content cannot be read.
     */
    private static String readPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = sContext.getContentResolver();
        String displayName = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && !cursor.isNull(dataIndex)) {
                    File file = new File(cursor.getString(dataIndex));
                    if (file.canRead()) {
                        return file.getAbsolutePath();
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        }
        String suffix = null;
        if (displayName != null && displayName.lastIndexOf('.') > 0) {
            suffix = displayName.substring(displayName.lastIndexOf('.'));
        } else {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    resolver.getType(uri));
            if (!TextUtils.isEmpty(extension)) {
                suffix = "." + extension;
            }
        }
        File dir = new File(sContext.getCacheDir(), "matisse");
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            dir.mkdirs();
            File copy = File.createTempFile("pick_", suffix, dir);
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
