/*
 * Checks runtime permissions for an activity and, when any is missing, shows the given reason as a
 * toast and asks the system for them. isPermission answers at once only when everything is already
 * granted; otherwise the answer arrives later in the activity's onRequestPermissionsResult under
 * the given request code, and the caller has to check again there.
 */
package com.yc.basis.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 权限都已授予时返回 true；否则提示原因并申请(结果回到 onRequestPermissionsResult)，返回 false
     */
    public static boolean isPermission(Activity activity, String why, String[] permissions, int code) {
        if (verificationPermission(activity, permissions)) {
            return true;
        }
        // A null activity already made the check above fail, so this returns without a toast and
        // without a request that would have nothing to attach to.
        if (activity == null) {
            return false;
        }
        Toaster.toast(why);
        // Returns before the user answers, so false means "asked", not "refused".
        ActivityCompat.requestPermissions(activity, permissions, code);
        return false;
    }

    /**
     * 权限是否都已授予；空数组(申请被取消)算未授予
     */
    public static boolean verificationPermission(Activity activity, String[] permissions) {
        // An empty array counts as not granted, so a cancelled request never reads as success.
        if (activity == null || permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
