package com.renlenix.spotbroslib.video.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.renlenix.base.BaseActivity2;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.binding.RecorderCameraBinding;

import java.io.File;

/**
 * In-app video recorder (SBMailEditorActivity when the system camera is not used): previews the
 * camera on the layout's TextureView, records to the path in the extra "uriOfVideo" with the
 * capture button, stops with the stop button and returns RESULT_OK; the caller reads that file.
 * The flip icon switches between the back and front camera while not recording.
 */
@SuppressWarnings("deprecation")
public class VideoRecorderActivity extends BaseActivity2 implements TextureView.SurfaceTextureListener {

    public static final String EXTRA_OUTPUT = "uriOfVideo";

    private RecorderCameraBinding binding;
    private Camera camera;
    private MediaRecorder recorder;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String outputPath;
    private long startedAt;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        binding = RecorderCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        outputPath = getIntent().getStringExtra(EXTRA_OUTPUT);
        binding.surfaceView.setSurfaceTextureListener(this);
        binding.buttonCapture.setOnClickListener(v -> startRecording());
        binding.imageStop.setOnClickListener(v -> stopRecording(true));
        binding.iconTurnCamera.setOnClickListener(v -> switchCamera());
        binding.imageStop.setVisibility(View.GONE);
    }

    private void openCamera(SurfaceTexture texture) {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.camera_application_not_found);
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        if (recorder != null || Camera.getNumberOfCameras() < 2) return;
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera(binding.surfaceView.getSurfaceTexture());
    }

    private void startRecording() {
        if (camera == null || recorder != null || outputPath == null) return;
        try {
            new File(outputPath).delete();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
            recorder.setOutputFile(outputPath);
            recorder.setPreviewDisplay(new Surface(binding.surfaceView.getSurfaceTexture()));
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            binding.buttonCapture.setVisibility(View.GONE);
            binding.imageStop.setVisibility(View.VISIBLE);
            binding.ivRedPointCameraRecord.setVisibility(View.VISIBLE);
            tick();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecording(false);
        }
    }

    /** Shows the elapsed time while recording. */
    private void tick() {
        if (recorder == null) return;
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        binding.tvChrono.setText(String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        binding.tvChrono.postDelayed(this::tick, 1000);
    }

    private void stopRecording(boolean keep) {
        boolean recorded = false;
        if (recorder != null) {
            try {
                recorder.stop();
                recorded = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (camera != null) camera.lock();
        }
        if (keep && recorded) {
            setResult(RESULT_OK);
            finish();
        } else {
            binding.buttonCapture.setVisibility(View.VISIBLE);
            binding.imageStop.setVisibility(View.GONE);
            binding.ivRedPointCameraRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        if (recorder != null) stopRecording(false);
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null && binding.surfaceView.isAvailable()) {
            openCamera(binding.surfaceView.getSurfaceTexture());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
