/*
 * A base activity that runs a callback once the requested runtime permissions are held. When none
 * are missing, checkPermission runs the callback at once. Otherwise it stores the callback and
 * rationale and asks only for the missing permissions. onRequestPermissionsResult later runs or
 * drops the stored callback.
 */
package com.talvevex.xyy.ui.common.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; the callback runs once all of them are granted, a refusal shows
 * the rationale.
 */
public class PermissionActivity extends RxAppCompatActivity {

    public interface PermissionCallback {
        void superPermission();
    }

    private static final int REQUEST_PERMISSIONS = 0x70;
    private PermissionCallback pendingCallback;
    /**
     * String resource that is toasted when the user refuses.
     */
    private int pendingRationale;

    public void checkPermission(PermissionCallback callback, int rationaleRes, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.superPermission();
            return;
        }
        // A second call made before the answer arrives replaces the pending callback, so only the
        // latest one can run.
        pendingCallback = callback;
        pendingRationale = rationaleRes;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = pendingCallback;
        // Other request codes, and answers with nothing pending, leave the stored state untouched.
        if (requestCode != REQUEST_PERMISSIONS || callback == null) return;
        // Cleared before the results are checked, so a refusal also drops the callback, and each
        // request runs it at most once.
        pendingCallback = null;
        for (int result : grantResults) {
            // A single refused permission is enough to toast the rationale and skip the callback.
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(getString(pendingRationale));
                return;
            }
        }
        callback.superPermission();
    }
}
