package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The front camera (or the first one on a device without) behind a hidden preview. A photo is
 * taken from the next preview frame, so no shutter sound plays.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    public interface PhotoCallback {
        void onPhotoTaken(Bitmap bitmap);
    }

    private final Context context;
    private Camera camera;
    private int cameraId = -1;
    private PhotoCallback photoCallback;

    public CameraHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Throws a RuntimeException when the camera cannot be opened (in use, or no permission).
     */
    public void open() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0 && count > 0) {
            cameraId = 0;
        }
        if (cameraId < 0) {
            throw new RuntimeException("no camera");
        }
        camera = Camera.open(cameraId);
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * May follow startPreview once, while no preview surface is set yet.
     */
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void setPhotoCallback(PhotoCallback callback) {
        this.photoCallback = callback;
    }

    /**
     * The next preview frame is turned into a bitmap and handed to the photo callback.
     */
    public void capturePhoto() {
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                PhotoCallback callback = photoCallback;
                if (callback == null || data == null) {
                    return;
                }
                Bitmap bitmap = toBitmap(data, cam);
                if (bitmap != null) {
                    callback.onPhotoTaken(bitmap);
                }
            }
        });
    }

    public void stopPreview() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Degrees to turn a captured frame clockwise so it stands upright on the current display.
     */
    public int getRotation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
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
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static Bitmap toBitmap(byte[] data, Camera cam) {
        Camera.Parameters parameters = cam.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (parameters.getPreviewFormat() != ImageFormat.NV21) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
