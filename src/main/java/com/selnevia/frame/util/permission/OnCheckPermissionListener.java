/*
 * Registers the code that a permission checker runs after access is granted.
 */
package com.selnevia.frame.util.permission;

/**
 * 权限检查：实现者（通常是 PermissionActivity）申请权限，获准后调用 callback
 */
public interface OnCheckPermissionListener {
    void setCallback(OnCheckPermissionCallback callback);
}
