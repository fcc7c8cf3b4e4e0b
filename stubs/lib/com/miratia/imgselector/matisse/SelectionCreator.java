// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.miratia.imgselector.matisse.engine.ImageEngine;
import com.miratia.imgselector.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Part of the Matisse picker stand-in written for this project (only the members the code calls):
 * the settings of one pick. forResult hands the pick to the system picker; the limits and
 * filters set here are applied when the result is read through Matisse's obtain* methods.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final List<Filter> mFilters = new ArrayList<>();
    private int mMaxSelectable = 1;
    private boolean mCountDifferent;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /**
     * Whether picked items show their order number. The system picker marks picks its own way.
     */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    /**
     * The most files one pick may return; the system picker allows several only when this is
     * above 1, and files beyond it are left out of the result.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /**
     * When true, images and videos are counted apart, so maxSelectable applies to each kind.
     */
    public SelectionCreator setVideoAndImageCountDifferent(boolean different) {
        mCountDifferent = different;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    /**
     * The screen orientation of the picker; the system picker keeps its own.
     */
    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    /**
     * The thumbnails' scale in the picker's grid; the system picker draws its own.
     */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /**
     * The image loader for the picker's grid; the system picker draws its own.
     */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Whether only the chosen kind of media is listed; the system picker is asked for exactly the
     * chosen MIME types anyway.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    /**
     * Opens the system picker for the chosen MIME types, started for the request code from the
     * Activity or Fragment given to Matisse.from, whose onActivityResult receives the result.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mMimeTypes.size() == 1) {
            intent.setType(mMimeTypes.iterator().next().getPattern());
        } else {
            intent.setType("*/*");
            String[] patterns = new String[mMimeTypes.size()];
            int i = 0;
            for (MimeType mimeType : mMimeTypes) {
                patterns[i++] = mimeType.getPattern();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, patterns);
        }
        if (mMaxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        Activity activity = mMatisse.getActivity();
        Fragment fragment = mMatisse.getFragment();
        Matisse.startSelection(activity, mMaxSelectable, mCountDifferent, mFilters);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
