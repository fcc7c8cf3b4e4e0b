package com.selnevia.frame.util.permission;

import android.hardware.Camera;

/**
 * 相机权限检查
 * Some systems report the permission as granted while the camera cannot be opened, so this tries
 * to open it.
 */
public class CheckCameraPermission {

    /**
     * @return true 相机可用
     */
    public static boolean hasPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Camera.open gives null on a device with no back camera
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
