/*
 * Camera and runtime-permission helpers. requestMissingPermissions checks each requested
 * permission and asks the user only for those not yet granted. It returns true only when none are
 * missing. When it does ask, the answer arrives later through the activity's
 * onRequestPermissionsResult with the given request code.
 */
package net.galderex.auth.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.galderex.auth.view.activity.BaseActivity;

public class PermissionUtils {
    public static boolean hasCameraFeature(Context context) {
        // True when either a back-facing or a front-facing camera is reported.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestMissingPermissions(BaseActivity activity, String[] requiredPermissions, int appRequestCode) {
        List<String> permissionsRequestList = new ArrayList<>();
        for (String permissionName : requiredPermissions) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permissionName);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionsRequestList.add(permissionName);
            }
        }
        // An empty list means every permission is already granted, which also holds when the input
        // array is empty.
        if (permissionsRequestList.size() > 0) {
            // A request code of -1 only checks, without asking the user
            if (appRequestCode != -1) {
                activity.requestPermissions(permissionsRequestList.toArray(new String[]{}), appRequestCode);
            }
            return false; // some permissions are still missing
        } else {
            return true;
        }
    }
}
