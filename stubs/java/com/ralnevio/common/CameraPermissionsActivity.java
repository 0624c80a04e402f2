package com.ralnevio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;

/**
 * Stand-in for the document reader's common library (not served by any registry): asks for the
 * camera permission, then opens the capture screen named by the "camActivityType" extra, telling
 * it through "PermissionGranted" and "AnyCameraAvailable" whether it may use a camera.
 */
public class CameraPermissionsActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCapture(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            openCapture(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void openCapture(boolean granted) {
        Class<?> target = (Class<?>) getIntent().getSerializableExtra("camActivityType");
        if (target != null) {
            Intent intent = new Intent(this, target);
            intent.putExtras(getIntent());
            intent.putExtra("PermissionGranted", granted);
            intent.putExtra("AnyCameraAvailable", hasCamera());
            startActivity(intent);
        }
        finish();
    }

    private boolean hasCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            return manager != null && manager.getCameraIdList().length > 0;
        } catch (CameraAccessException e) {
            return false;
        }
    }
}
