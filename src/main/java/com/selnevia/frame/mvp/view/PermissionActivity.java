/*
 * Activity base that asks for storage, camera and audio runtime permissions through
 * EasyPermissions and reports the outcome to a caller-supplied callback. Each set method stores
 * its callback and calls onAccepted at once if the permissions are already held. Otherwise it
 * requests them under its own request code. The system result goes to EasyPermissions in
 * onRequestPermissionsResult, which calls the granted, denied or rationale handlers, and these
 * switch on the request code to find the stored callback.
 */
package com.selnevia.frame.mvp.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.util.permission.CheckAudioPermission;
import com.selnevia.frame.util.permission.CheckCameraPermission;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限控制
 */

public abstract class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    /**
     * Request codes are 200 for the combined request, then 201 storage, 202 camera and 203 audio;
     * the result handlers switch on these values, so they must stay distinct.
     */
    public interface IEasyPermission {
        int BASE = 200;
        //  存储权限
        int RP_STORAGE = BASE + 1;
        //  照相机
        int RP_CAMERA = BASE + 2;
        //  录音
        int RP_AUDIO = BASE + 3;
    }


    /**
     * 权限允许回执
     */
    public interface PermissionCallback {
        /**
         * 权限允许
         */
        void onAccepted();

        /**
         * 权限拒绝
         */
        void onDenied();
    }


    /**
     * 空实现权限回执
     */
    public static abstract class BasePermissionCallback implements PermissionCallback {
        /**
         * The default does nothing, so subclasses need only implement onAccepted.
         */
        @Override
        public void onDenied() {

        }

    }


    /**
     * There is one pending callback per request kind; a new request of the same kind replaces it,
     * and this class never clears it.
     */
    private PermissionCallback mAllPermissionCallback;
    private PermissionCallback mNetPermissionCallback;
    private PermissionCallback mCameraPermissionCallback;
    private PermissionCallback mAudioRecorderPermissionCallback;

    /**
     * Permission set for the combined request; its length is compared with the granted list to
     * confirm that every entry was granted.
     */
    private String[] all_perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };


    private String[] net_perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private String[] camera_perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    private String[] audio_perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };


    /**
     * 申请本地文件、相机、录音权限
     *
     * @param callback 回执
     */

    public void setStoragePermissionCallback(PermissionCallback callback) {
        // The callback is stored before the check so the result handlers can find it once a
        // request is made; a null callback throws here when the permissions are already held.
        mAllPermissionCallback = callback;
        // Besides the runtime grants, the CheckCameraPermission and CheckAudioPermission results
        // must also be true before success is reported without a request.
        if (hasPermissions(all_perms)
                && CheckCameraPermission.hasPermission()
                && CheckAudioPermission.isHasPermission()) {
            mAllPermissionCallback.onAccepted();
            return;
        }
        // Request code BASE (200) is what onPermissionsGranted matches to the combined callback.
        EasyPermissions.requestPermissions(this, "申请本地文件、相机、录音权限",
                IEasyPermission.BASE, all_perms);
    }

    /**
     * 申请存储权限
     *
     * @param callback 回执
     */

    public void setNETPermissionCallback(PermissionCallback callback) {
        mNetPermissionCallback = callback;
        if (hasPermissions(net_perms)) {
            mNetPermissionCallback.onAccepted();
            return;
        }
        EasyPermissions.requestPermissions(this, "申请网络权限",
                IEasyPermission.RP_STORAGE, net_perms);
    }

    /**
     * 申请相机权限
     *
     * @param callback 回执
     */

    public void setCAMERAPermissionCallback(PermissionCallback callback) {
        mCameraPermissionCallback = callback;
        // Because of the extra CheckCameraPermission test, a granted runtime permission alone does
        // not skip the request.
        if (hasPermissions(camera_perms)
                && CheckCameraPermission.hasPermission()) {
            mCameraPermissionCallback.onAccepted();
            return;
        }
        EasyPermissions.requestPermissions(this, "申请相机权限",
                IEasyPermission.RP_CAMERA, camera_perms);
    }

    /**
     * 申请录音权限
     *
     * @param callback 回执
     */

    public void setAudioRecorderPermissionCallback(PermissionCallback callback) {
        mAudioRecorderPermissionCallback = callback;
        if (hasPermissions(audio_perms)
                && CheckAudioPermission.isHasPermission()) {
            mAudioRecorderPermissionCallback.onAccepted();
            return;
        }
        // Request code 203 routes the result to mAudioRecorderPermissionCallback, where
        // CheckAudioPermission is checked again once the permissions are granted.
        EasyPermissions.requestPermissions(this, "申请录音权限",
                IEasyPermission.RP_AUDIO, audio_perms);
    }

    /**
     * 判断是否具有权限
     *
     * @param perms 权限组
     * @return true具有权限
     */
    public boolean hasPermissions(@NonNull @Size(min = 1) String... perms) {
        // Runtime permissions start at API 23, so below it every permission counts as granted; an
        // empty argument list also returns true.
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(getAct(),
                    perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 权限允许
     *
     * @param requestCode 请求码
     * @param perms       请求权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // EasyPermissions passes only the granted subset here and may also call
        // onPermissionsDenied with the rest of the same request.
        switch (requestCode) {

            case IEasyPermission.BASE:
                // The size check means a partial grant gives no callback here. For example,
                // granting storage but not camera on the combined request gives 2 of 4, so only
                // onPermissionsDenied reports the outcome.
                if (null == mAllPermissionCallback
                        || perms.size() != all_perms.length) return;
                // Even with every runtime grant, these checks can still turn the result into
                // onDenied.
                if (CheckCameraPermission.hasPermission()
                        && CheckAudioPermission.isHasPermission()) {
                    mAllPermissionCallback.onAccepted();
                } else {
                    mAllPermissionCallback.onDenied();
                }

                break;
            case IEasyPermission.RP_STORAGE:
                if (null == mNetPermissionCallback
                        || perms.size() != net_perms.length) return;
                // Storage has no extra check, so a full grant goes straight to onAccepted.
                mNetPermissionCallback.onAccepted();
                break;
            case IEasyPermission.RP_CAMERA:
                if (null == mCameraPermissionCallback
                        || perms.size() != camera_perms.length) return;
                if (CheckCameraPermission.hasPermission()) {
                    mCameraPermissionCallback.onAccepted();
                } else {
                    mCameraPermissionCallback.onDenied();
                }
                break;
            case IEasyPermission.RP_AUDIO:
                if (null == mAudioRecorderPermissionCallback
                        || perms.size() != audio_perms.length) return;
                if (CheckAudioPermission.isHasPermission()) {
                    mAudioRecorderPermissionCallback.onAccepted();
                } else {
                    mAudioRecorderPermissionCallback.onDenied();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    /**
     * 权限被拒绝
     *
     * @param requestCode 请求码
     * @param perms       请求权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denied permission in the request reports onDenied, even if others in the same
        // request were granted.
        switch (requestCode) {
            case IEasyPermission.BASE:
                if (mAllPermissionCallback != null) mAllPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_STORAGE:
                if (mNetPermissionCallback != null) mNetPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_CAMERA:
                if (mCameraPermissionCallback != null) mCameraPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_AUDIO:
                if (mAudioRecorderPermissionCallback != null) mAudioRecorderPermissionCallback.onDenied();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // This is called when the user dismisses the rationale dialog, so the system request never
        // happens; the pending callback is told onDenied instead.
        switch (requestCode) {
            case IEasyPermission.BASE:
                if (mAllPermissionCallback != null) mAllPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_STORAGE:
                if (mNetPermissionCallback != null) mNetPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_CAMERA:
                if (mCameraPermissionCallback != null) mCameraPermissionCallback.onDenied();
                break;
            case IEasyPermission.RP_AUDIO:
                if (mAudioRecorderPermissionCallback != null) mAudioRecorderPermissionCallback.onDenied();
                break;
            default:
                break;
        }
    }

    /**
     * Forwarding to EasyPermissions drives the granted, denied and rationale handlers above;
     * without it no PermissionCallback would hear a request's result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
