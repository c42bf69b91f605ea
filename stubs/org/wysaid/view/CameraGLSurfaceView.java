// Stand-in for android-gpuimage-plus' CameraGLSurfaceView: no camera device and no GL here, so it is a
// plain View that keeps which camera faces, takes any flash mode and filter, and answers takePicture on the
// main thread with a new bitmap each time: the picture in the file named by the system property
// "camera.input" (so a run can give the camera its input), else a plain frame of the picture/preview size.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends View {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public static final String INPUT_PROPERTY = "camera.input";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean backForward;
    private int previewWidth, previewHeight, pictureWidth, pictureHeight;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        CameraInstance.getInstance().openCamera();
    }

    public void presetCameraForward(boolean isBackForward) {
        backForward = isBackForward;
    }

    public void presetRecordingSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    // No surface here: there is nothing to order or to fit.
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        if (callback != null)
            callback.createOver(true);
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    public void switchCamera() {
        backForward = !backForward;
    }

    public boolean isCameraBackForward() {
        return backForward;
    }

    // Every mode of Camera.Parameters is accepted.
    public boolean setFlashLightMode(String mode) {
        return mode != null;
    }

    public void takePicture(final TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        final boolean opened = CameraInstance.getInstance().isCameraOpened();
        if (opened && shutterCallback != null)
            shutterCallback.onShutter();
        deliver(photoCallback, opened);
    }

    public void takeShot(TakePictureCallback callback) {
        deliver(callback, CameraInstance.getInstance().isCameraOpened());
    }

    public void release(ReleaseOKCallback callback) {
        CameraInstance.getInstance().stopCamera();
        if (callback != null)
            callback.releaseOK();
    }

    public void onPause() {
        CameraInstance.getInstance().stopCamera();
    }

    public void onResume() {
        CameraInstance.getInstance().openCamera();
    }

    // A stopped camera answers null, like a camera that cannot shoot.
    private void deliver(final TakePictureCallback callback, final boolean opened) {
        if (callback == null)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.takePictureOK(opened ? picture() : null);
            }
        });
    }

    private Bitmap picture() {
        String input = System.getProperty(INPUT_PROPERTY);
        if (input != null && !input.isEmpty()) {
            Bitmap bmp = BitmapFactory.decodeFile(input);
            if (bmp != null)
                return bmp;
        }
        int w = previewWidth > 0 ? previewWidth : pictureWidth > 0 ? pictureWidth : getWidth();
        int h = previewHeight > 0 ? previewHeight : pictureHeight > 0 ? pictureHeight : getHeight();
        Bitmap frame = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
