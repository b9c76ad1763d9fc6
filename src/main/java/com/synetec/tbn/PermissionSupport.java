/*
 * Checks whether the app holds the phone-state permission, plus notification posting on SDK 33 and
 * above, and requests whichever are missing. checkPermission rebuilds the shared permissionList
 * that requestPermission sends, so it must run first; permissionResult then reads the outcome for
 * the matching request code.
 */
package com.synetec.tbn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionSupport {
    private Activity activity;
    private Context context;
    private List<String> permissionList;
    /**
     * Request code linking requestPermission to permissionResult; results for any other code count
     * as granted.
     */
    private final int MULTIPLE_PERMISSIONS = 1023;
    public PermissionSupport(Activity _activity, Context _context) {
        this.activity = _activity;
        this.context = _context;
    }

    public boolean checkPermission() {
        // Rebuilt on each call, so only permissions ungranted at this check get requested.
        permissionList = new ArrayList<>();
        String[] strArr = {Manifest.permission.READ_PHONE_STATE};

        int sdk = Build.VERSION.SDK_INT;
        // SDK 33 and 34+ add the same permission; below 33 only phone state is checked.
        if(sdk >= 34) {
            strArr = new String[] {Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.POST_NOTIFICATIONS};
        }else if(sdk == 33) {
            strArr = new String[] {Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.POST_NOTIFICATIONS};
        }

        for(String pm : strArr) {
            int chk = ContextCompat.checkSelfPermission(context, pm);
            if (chk != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(pm);
            }
        }

        if (!permissionList.isEmpty()) {
            return false;
        }

        return true;
    }

    public void requestPermission() {
        // Sends the list from the latest checkPermission call.
        ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[0]), MULTIPLE_PERMISSIONS);
    }

    public boolean permissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode != MULTIPLE_PERMISSIONS)
            return true;

        // An empty result array returns true; one denial returns false.
        if(grantResults.length > 0) {
            for (int i=0; i < grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_DENIED)
                    return false;
            }
        }

        return true;
    }
}
