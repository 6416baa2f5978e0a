/*
 * Full-screen camera screen built on the legacy Camera API. The preview surface's callbacks and
 * the activity's resume and pause open and release a single Camera held in mCamera. The shutter
 * saves one JPEG to mOutputPath and finishes with RESULT_OK, handing the path back in the same
 * extra. openCamera does nothing while a camera is held, so the several callers that can fire for
 * one surface never open it twice.
 */
package com.taltevo.android.support.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own camera: a preview, a shutter and a front/back switch. The photo is written as JPEG
 * to the "output_path" extra (a new picture path when absent) and the screen ends with RESULT_OK.
 * Extras: "camera_facing" (Camera.CameraInfo facing, back by default), "hide_camera_switchbutton".
 */
public class ZlCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final String KEY_OUTPUT_PATH = "output_path";
    public static final String KEY_CAMERA_FACING = "camera_facing";
    public static final String KEY_HIDE_SWITCH = "hide_camera_switchbutton";

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private int mFacing;
    private String mOutputPath;
    /**
     * True from a shutter tap until the JPEG write fails or the camera is released; while it is
     * set, takePicture ignores further taps.
     */
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_camera);
        mOutputPath = getIntent().getStringExtra(KEY_OUTPUT_PATH);
        if (mOutputPath == null) {
            mOutputPath = FileManager.createImagePath(this);
        }
        mFacing = getIntent().getIntExtra(KEY_CAMERA_FACING, Camera.CameraInfo.CAMERA_FACING_BACK);
        SurfaceView surfaceView = findViewById(R.id.camera_preview);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        findViewById(R.id.camera_shutter).setOnClickListener(v -> takePicture());
        findViewById(R.id.camera_close).setOnClickListener(v -> finish());
        View switchButton = findViewById(R.id.camera_switch);
        // The switch is hidden on request, or when the device has fewer than two cameras and
        // switching could only reopen the same one.
        boolean hideSwitch = getIntent().getBooleanExtra(KEY_HIDE_SWITCH, false) || Camera.getNumberOfCameras() < 2;
        switchButton.setVisibility(hideSwitch ? View.GONE : View.VISIBLE);
        switchButton.setOnClickListener(v -> {
            mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // The held camera must be released first, because openCamera does nothing while
            // mCamera is set.
            releaseCamera();
            openCamera();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist, so surfaceCreated won't fire again and the
        // camera is reopened here. On first launch the surface isn't valid yet, and surfaceCreated
        // opens the camera instead.
        if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
            openCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Falls back to camera 0 when none has the wanted facing, e.g. a front camera asked
            // for on a device with only a back one.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == mFacing) {
                    id = i;
                    break;
                }
            }
            mCamera = Camera.open(id);
            if (mCamera == null) {
                return;
            }
            // A fixed 90° turn is applied, whatever the camera's mounting or facing.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Frees a half-set-up camera so a later openCamera can try again.
            releaseCamera();
            Toast.makeText(this, R.string.toast_fail_to_connect_to_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared even when no camera was held, so a capture cut off by a pause can't lock the
        // shutter.
        mTaking = false;
    }

    private void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is given. On success the result carries the path back in the
        // launching intent.
        mCamera.takePicture(null, null, (data, camera) -> {
            try (FileOutputStream out = new FileOutputStream(mOutputPath)) {
                out.write(data);
                setResult(Activity.RESULT_OK, getIntent().putExtra(KEY_OUTPUT_PATH, mOutputPath));
                finish();
            } catch (IOException e) {
                mTaking = false;
                Toast.makeText(this, R.string.toast_fail_to_connect_to_camera, Toast.LENGTH_SHORT).show();
                // Preview stops after a capture, so it is restarted to let the user try again.
                camera.startPreview();
            }
        });
    }
}
