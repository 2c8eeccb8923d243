/*
 * Headless activity that requests permissions and reports back. startForResult packs the
 * permission names into the intent. onCreate either finishes at once or shows the system prompt.
 * onRequestPermissionsResult sets the result code before finishing. The caller reads that code in
 * onActivityResult under the request code it passed.
 */
package com.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the permissions handed over in the intent and returns PERMISSIONS_GRANTED (0) when all
 * are granted, PERMISSIONS_DENIED (1) otherwise.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.permission.extra_permission";
    /**
     * Request code for the system prompt, checked in onRequestPermissionsResult to recognise this
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no permission list, or nothing missing, it finishes at once with the granted code
        // and shows no prompt.
        if (permissions == null || !new PermissionChecker(this).lacksPermissions(permissions)) {
            allGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which the platform delivers when the request is interrupted,
        // counts as denied, as does any single denial.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllGranted(grantResults)) {
            allGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private boolean hasAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void allGranted() {
        // setResult is called before finish so the code reaches the caller.
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
