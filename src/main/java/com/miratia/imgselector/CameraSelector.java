/*
 * Takes one photo with the system camera into an app-specific pictures file and reports it as
 * SelectorCallBack.Data. select resolves a context, builds the target file through
 * createImagePathFile, which records photoPath, and starts the capture under CAMERA (1). setResult
 * later checks that file through getCameraData and passes the result, or null, to the callback.
 * photoPath and photoUri are the state shared between the two calls, and addFileFlag must be
 * called before select to affect the file name.
 */
package com.miratia.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraSelector implements Selector {
    private static final String TAG = "CameraSelector";
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Shown only in the limit toast; select's num is not a photo count here, only a gate that must
     * be positive.
     */
    private int mMaxSelectNum;
    private String photoPath;
    private Uri photoUri;
    private SelectorCallBack mSelectorCallBack;

    public CameraSelector(Activity activity, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public CameraSelector(Activity activity, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public CameraSelector(Fragment fragment, int maxSelectNum, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = maxSelectNum;
        mSelectorCallBack = selectorCallBack;
    }

    public CameraSelector(Fragment fragment, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mMaxSelectNum = DEFAULT_MAX_SELECT_NUM;
        mSelectorCallBack = selectorCallBack;
    }

    public void addFileFlag(String fileFlag) {
        this.fileFlag = fileFlag;
    }

    public void setCallBack(SelectorCallBack callBack) {
        this.mSelectorCallBack = callBack;
    }

    @Override
    public void select(int num) {
        Context context = mActivity;
        // Without an activity or fragment the call returns silently, before the num check.
        if (context == null) {
            if (mFragment == null) {
                return;
            }
            context = mFragment.getContext();
        }
        // For instance num 0 with the default cap shows a toast naming 3 and opens no camera.
        if (num <= 0) {
            UIBindToast.instance().showToast(String.format(Locale.getDefault(), "最多添加%1$d张图片", mMaxSelectNum));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider uri with a read grant on N and later, plain file uri before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(context, Selector.PROVIDER_AUTHORITY, createImagePathFile(context));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(createImagePathFile(context));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, CAMERA);
        } else {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, CAMERA);
            }
        }
    }

    /**
     * Optional tag inserted into the file name; empty by default.
     */
    private String fileFlag = "";

    private File createImagePathFile(Context context) {
        File storageDir;
        storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(storageDir, "selnevia_images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // With fileFlag "id" the name becomes zd_android_id_<timestamp>.jpg; with the empty
        // default it is zd_android_<timestamp>.jpg.
        String fileName = TextUtils.isEmpty(fileFlag) ? "zd_android_" + timeStamp + ".jpg" : "zd_android_" + fileFlag + "_" + timeStamp + ".jpg";
        File file = new File(folder, fileName);
        photoPath = file.getPath();
        return file;
    }

    @Override
    public void setResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is not read; whether the photo exists on disk decides what the callback
        // receives.
        if (requestCode == CAMERA) {
            if (mSelectorCallBack != null) {
                mSelectorCallBack.dataCallBack(getCameraData(photoPath, photoUri));
            }
        }
    }

    /**
     * Static so a host can rebuild the result from a saved path and uri; a missing file yields
     * null, and a present one yields a Data with one uri, one path and type 0.
     */
    public static SelectorCallBack.Data getCameraData(String photoPath, Uri photoUri) {
        if (new File(photoPath).exists()) {
            List<Uri> uris = new ArrayList<>();
            uris.add(photoUri);
            List<String> paths = new ArrayList<>();
            paths.add(photoPath);
            final SelectorCallBack.Data data = new SelectorCallBack.Data(
                    uris,
                    paths,
                    0);
            return data;
        }
        return null;
    }
}
