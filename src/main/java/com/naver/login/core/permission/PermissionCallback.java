package com.naver.login.core.permission;

import java.util.ArrayList;

/**
 * Hears the outcome of one NidPermissionActivity request.
 */
public interface PermissionCallback {
    void onPermissionsGranted();

    /** The permissions that stay refused. */
    void onPermissionsDenied(ArrayList<String> deniedPermissions);
}
