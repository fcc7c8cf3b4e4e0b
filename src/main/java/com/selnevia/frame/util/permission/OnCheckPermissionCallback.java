/*
 * A no-argument hook that a permission checker calls when access is granted.
 */
package com.selnevia.frame.util.permission;

/**
 * 权限检查通过后的回调
 */
public interface OnCheckPermissionCallback {
    void callback();
}
