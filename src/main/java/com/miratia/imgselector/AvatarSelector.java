/*
 * Obtains a square avatar by capturing or picking an image and passing it through the system crop
 * activity. The mType given at construction decides in select whether the camera (CAMERA, 1001) or
 * the gallery (PICK, 1002) starts. setResult then chains the crop under CROP (1003) and, when that
 * returns, reports mCropOutUri and mCropOutPath as AvatarData. photoPath and photoUri carry the
 * capture file from openCamera to cropImageFromCamera, and initCropUri sets the crop target read
 * by the final callback, so these calls must run in that order on one instance.
 */
package com.miratia.imgselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AvatarSelector implements Selector {
    /**
     * These request codes shadow Selector.CAMERA inside this class, so a host passes 1001 or 1002
     * as type and forwards results under 1001 to 1003.
     */
    public static final int CAMERA = 1001;
    public static final int PICK = 1002;
    public static final int CROP = 1003;
    /**
     * Cached capture path; createImagePathFile reuses it while it is non-empty, and it is cleared
     * after a finished crop so the next capture gets a new file.
     */
    private String photoPath;
    private Uri photoUri;
    private Activity mActivity;
    private Fragment mFragment;
    private int mType;
    private SelectorCallBack mSelectorCallBack;
    private String mCropOutPath;
    private Uri mCropOutUri;

    public AvatarSelector(Activity activity, int type, SelectorCallBack selectorCallBack) {
        mActivity = activity;
        mSelectorCallBack = selectorCallBack;
        this.mType = type;
    }

    public AvatarSelector(Fragment fragment, int type, SelectorCallBack selectorCallBack) {
        mFragment = fragment;
        mSelectorCallBack = selectorCallBack;
        this.mType = type;
    }

    @Override
    public void select(int num) {
        // num is ignored here; a type other than CAMERA or PICK launches nothing.
        if (mType == CAMERA) {
            openCamera();
        } else if (mType == PICK) {
            openAlbum();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N a file uri cannot be handed to another app, so the capture target goes
        // through the FileProvider authority with a read grant; older versions use the plain file
        // uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(getContext(), PROVIDER_AUTHORITY, createImagePathFile());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            photoUri = Uri.fromFile(createImagePathFile());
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

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, PICK);
        } else {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, PICK);
            }
        }
    }

    @Override
    public void setResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For a capture the intent is not read; cropImageFromCamera judges success by whether the
        // file at photoPath exists.
        if (requestCode == CAMERA) {
            cropImageFromCamera();
        } else if (requestCode == PICK) {
            if (data != null) {
                cropImageFromAlbum(data.getData());
            }
        } else if (requestCode == CROP) {
            // The crop wrote to mCropOutUri, which was chosen before the crop started, so the
            // callback reports that stored target rather than anything read from data.
            if (data != null) {
                mSelectorCallBack.dataCallBack(new SelectorCallBack.AvatarData(mCropOutUri, mCropOutPath));
                // Clearing photoPath makes the next createImagePathFile build a fresh timestamped
                // name.
                photoPath = "";
            }
        }
    }

    private void cropImageFromAlbum(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FileProvider.getUriForFile(getContext(), PROVIDER_AUTHORITY, createImagePathFile());
        }
        // Crop settings: 1:1 aspect, 150 by 150 output, JPEG, with return-data set; the cropped
        // file goes to mCropOutUri.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // initCropUri must run before EXTRA_OUTPUT is set, because it assigns mCropOutUri.
        initCropUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // On N and later the write grant is attached through ClipData so the crop app may
            // write to the content uri.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mCropOutUri));
        }
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, CROP);
        } else {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, CROP);
            }
        }
    }

    private void cropImageFromCamera() {
        File file = createImagePathFile();
        // If the camera was cancelled, or photoPath was empty and a new path that does not exist
        // yet was made, there is no file and no crop starts.
        if (!file.exists()) return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FileProvider.getUriForFile(getContext(), PROVIDER_AUTHORITY, file);
        }
        // photoUri is the uri openCamera gave the camera, so the crop reads the captured file.
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        initCropUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mCropOutUri));
        }
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, CROP);
        } else {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, CROP);
            }
        }
    }

    private Context getContext() {
        Context context = mActivity;
        if (context == null) {
            if (mFragment == null) {
                // Having no host is treated as a programming error and raised before any file or
                // intent is made.
                throw new NullPointerException("Context must instance of Activity or Fragment");
            }
            context = mFragment.getContext();
        }
        return context;
    }

    private File createImagePathFile() {
        File storageDir;
        // Returning the cached path keeps openCamera and cropImageFromCamera on the same file.
        if (!TextUtils.isEmpty(photoPath)) {
            return new File(photoPath);
        }
        storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(storageDir, "selnevia_images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The timestamp has one-second resolution, giving names like
        // zd_android_avatar_<yyyyMMddHHmmss>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String fileName = "zd_android_avatar_" + timeStamp + ".jpg";
        File file = new File(folder, fileName);
        photoPath = file.getPath();
        return file;
    }

    private void initCropUri() {
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(storageDir, "selnevia_images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        // The crop output uses the avatar_ prefix in the same folder, so its name always differs
        // from the zd_android_avatar_ capture file.
        String fileName = "avatar_" + timeStamp + ".jpg";
        File file = new File(folder, fileName);
        mCropOutPath = file.getPath();
        // The uri form follows the same Android N split as openCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCropOutUri = FileProvider.getUriForFile(getContext(), PROVIDER_AUTHORITY, file);
        } else {
            mCropOutUri = Uri.fromFile(file);
        }
    }
}
