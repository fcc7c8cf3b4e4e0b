/*
 * Opens the Matisse image picker from the supplied activity or fragment and turns its result back
 * into SelectorCallBack.Data. A caller runs select first, which starts the picker under request
 * code ALBUM. Later the caller passes the activity result to setResult, which builds uris and
 * paths through getAlbumData and hands them to the stored callback. Each constructor stores one
 * host, activity or fragment, with either the default or a given cap.
 */
package com.miratia.imgselector;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miratia.imgselector.matisse.Matisse;
import com.miratia.imgselector.matisse.MimeType;
import com.miratia.imgselector.matisse.engine.impl.GlideEngine;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.Locale;

public class AlbumSelector implements Selector {
    private static final String TAG = "AlbumSelector";
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Appears only in the limit toast; the picker's real cap is the num argument of select.
     */
    private int mMaxSelectNum;
    private SelectorCallBack mSelectorCallBack;

    public AlbumSelector(Activity activity, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumSelector(Fragment fragment, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumSelector(Activity activity, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumSelector(Fragment fragment, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public void setCallBack(SelectorCallBack callBack) {
        this.mSelectorCallBack = callBack;
    }

    @Override
    public void select(int num) {
        // A non-positive num means no slots remain: num 0 with mMaxSelectNum 3 shows a toast
        // naming 3 and starts nothing.
        if (num <= 0) {
            UIBindToast.instance().showToast(String.format(Locale.getDefault(), "最多添加%1$d张图片", mMaxSelectNum));
            return;
        }
        Matisse matisse = null;
        // The activity is tried before the fragment; with neither, only a log line is written and
        // matisse stays null, so nothing launches.
        if (mActivity != null) {
            matisse = Matisse.from(mActivity);
        } else {
            if (mFragment != null) {
                matisse = Matisse.from(mFragment);
            } else {
                LogUtil.logLimit(TAG, "AlbumSelector init fail, need activity or fragment");
            }
        }
        if (matisse != null) {
            // Images only, numbered selection, at most num items, portrait-locked, thumbnails
            // scaled to 0.85 and loaded through Glide; the result comes back under ALBUM (0).
            matisse.choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(num)
                    .addFilter(new GifSizeFilter(320, 320, 5242880))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设为竖屏
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showSingleMediaType(true)
                    .forResult(ALBUM);
        }
    }


    @Override
    public void setResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the request code and a non-null intent decide this; results under other codes are
        // left alone.
        if (requestCode == ALBUM && data != null) {
            if (mSelectorCallBack != null) {
                SelectorCallBack.Data selectData = getAlbumData(data);
                mSelectorCallBack.dataCallBack(selectData);
            }
        }
    }

    /**
     * Static so a host can parse a Matisse result intent without a selector instance; type is
     * fixed at 0 and videoItems stays null.
     */
    public static SelectorCallBack.Data getAlbumData(Intent data) {
        return new SelectorCallBack.Data(
                Matisse.obtainResult(data),
                Matisse.obtainPathResult(data),
                0
        );
    }
}
