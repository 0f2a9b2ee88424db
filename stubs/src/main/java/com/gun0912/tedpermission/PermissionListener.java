// Stand-in for TedPermission 1.x (com.gun0912.tedpermission, no registry serves it): the listener its check() answers.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
