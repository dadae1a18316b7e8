/*
 * Scans a code from the back camera's preview and returns its text. The camera starts once both
 * the decode thread from onResume and the preview surface from surfaceCreated exist, and whichever
 * arrives second calls startCamera. The camera stops on pause or when the surface is destroyed.
 * Frames are requested one at a time: each frame is decoded on the background thread, then the
 * main thread either finishes with the result or asks the camera for one more frame. A failure to
 * open or configure the camera closes the activity without a result.
 */
package com.selrevio.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selrevio.poststorebase.R;

import java.io.IOException;

/**
 * 扫码页：打开后置相机预览，逐帧用 zxing 识别，识别到后以 RESULT_OK 返回，结果文字放在 SCAN_RESULT 中。
 * 标题取 scan_header_title，相机权限由打开方先申请
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_HEADER_TITLE = "scan_header_title";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /**
     * Reused for every frame; decode resets it after each attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Decode results are posted back to the main thread, where the camera was opened and the
     * activity is finished.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        String title = getIntent().getStringExtra(EXTRA_HEADER_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_capture_title)).setText(title);
        }
        findViewById(R.id.tv_capture_back).setOnClickListener(v -> finish());
        ((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecodeThread = new HandlerThread("capture-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // The surface may already exist when resuming, so the camera starts here; otherwise
        // surfaceCreated starts it.
        if (mSurfaceHolder != null) {
            startCamera(mSurfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        // The camera stops before the decode thread quits. A decode still running then finds
        // mCamera null on the main thread and requests no further frame.
        stopCamera();
        mDecodeThread.quit();
        mDecodeThread = null;
        mDecodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // Before onResume there is no decode handler yet, so onResume starts the camera instead.
        if (mDecodeHandler != null) {
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        // Guards against opening a second camera when both entry points reach this method while
        // one is running.
        if (mCamera != null) {
            return;
        }
        try {
            // Open failures are only logged, and the null check below then closes the page.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (mCamera == null) {
            // 没有后置相机或相机被占用
            finish();
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is applied only when the device lists it; otherwise the parameters
            // stay unchanged.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // One-shot callback: only the next frame is delivered, and onPreviewFrame re-arms it
            // after a failed decode.
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases the half-configured camera before closing.
            stopCamera();
            finish();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            // Clearing the callback before release stops any further frames from arriving.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览画面相对屏幕要转的角度
     */
    private int getDisplayOrientation() {
        // Combines the sensor orientation of camera id 0 with the current display rotation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Sensor 90 at rotation 0 gives 90, and at rotation 90 gives 0. Adding 360 keeps the
        // result non-negative, for example (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 每次取一帧交给识别线程，没识别到再取下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler decodeHandler = mDecodeHandler;
        // When paused (no decode handler) or given no data, the frame is dropped and no new frame
        // is requested.
        if (decodeHandler == null || data == null) {
            return;
        }
        // Width and height are captured now, so the background task needs only the byte array and
        // two numbers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        decodeHandler.post(() -> {
            String text = decode(data, width, height);
            mMainHandler.post(() -> {
                // A failed decode asks for exactly one more frame, and only if the camera is still
                // open.
                if (text != null) {
                    onDecoded(text);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    /**
     * 识别一帧 YUV（NV21）预览画面，返回码中的文字；没识别到返回 null
     */
    String decode(byte[] data, int width, int height) {
        // Treats the whole frame as luminance, reading the leading Y plane of the NV21 data, with
        // no cropping or mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset after every attempt, success or failure, so no state carries over into the
            // next frame.
            mReader.reset();
        }
    }

    private void onDecoded(String text) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SCAN_RESULT, text);
        // The caller reads the text under SCAN_RESULT with RESULT_OK. Back and camera failures
        // finish without a result, which the caller sees as RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }
}
