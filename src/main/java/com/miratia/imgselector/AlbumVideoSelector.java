/*
 * Video-only counterpart of the album picker: select launches Matisse restricted to video under
 * request code ALBUM, and setResult converts the returned intent into SelectorCallBack.Data for
 * the stored callback. Unlike the image version, the result also carries Matisse's result type and
 * the selected Item list. Each constructor stores one host, activity or fragment, with the default
 * or a given cap.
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

/**
 * desc 选择视频
 */
public class AlbumVideoSelector implements Selector {
    private static final String TAG = "AlbumSelector";
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Used only in the limit toast; the picker cap is select's num.
     */
    private int mMaxSelectNum;
    private SelectorCallBack mSelectorCallBack;

    public AlbumVideoSelector(Activity activity, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumVideoSelector(Fragment fragment, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumVideoSelector(Activity activity, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public AlbumVideoSelector(Fragment fragment, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public void setCallBack(SelectorCallBack callBack) {
        this.mSelectorCallBack = callBack;
    }

    @Override
    public void select(int num) {
        // A num of 0 or less means the quota is used up: a toast names mMaxSelectNum and nothing
        // opens.
        if (num <= 0) {
            UIBindToast.instance().showToast(String.format(Locale.getDefault(), "最多添加%1$d个视频", mMaxSelectNum));
            return;
        }
        Matisse matisse = null;
        // The activity wins over the fragment; with neither, the failure is only logged and
        // matisse stays null.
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
            // setVideoAndImageCountDifferent(true) is set here and not in the image picker; the
            // remaining options match that picker, including the GIF filter and the portrait lock.
            matisse.choose(MimeType.ofVideo())
                    .countable(true)
                    .maxSelectable(num)
                    .setVideoAndImageCountDifferent(true)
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
        // Fires only for ALBUM with a non-null intent and a registered callback.
        if (requestCode == ALBUM && data != null) {
            if (mSelectorCallBack != null) {
                SelectorCallBack.Data selectData = getAlbumData(data);
                mSelectorCallBack.dataCallBack(selectData);
            }
        }
    }

    /**
     * Fills all four Data fields, so getType and getVideoItems return Matisse's values rather than
     * defaults.
     */
    public static SelectorCallBack.Data getAlbumData(Intent data) {
        return new SelectorCallBack.Data(
                Matisse.obtainResult(data),
                Matisse.obtainPathResult(data),
                Matisse.obtainResultType(data),
                Matisse.obtainResultItem(data)
        );
    }
}
