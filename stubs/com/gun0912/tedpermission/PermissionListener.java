package com.gun0912.tedpermission;

import java.util.List;

/**
 * Stand-in for TedPermission's listener: told whether the asked permissions are granted.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
