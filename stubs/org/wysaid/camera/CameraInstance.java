// Stand-in for android-gpuimage-plus' CameraInstance: there is no camera device here; this only keeps
// whether the (pretend) camera is open, so a stopped camera takes no picture until the view resumes.
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;
    private boolean opened;

    public static synchronized CameraInstance getInstance() {
        if (instance == null)
            instance = new CameraInstance();
        return instance;
    }

    public synchronized void stopCamera() {
        opened = false;
    }

    // Used by the camera view stand-in when it is shown or resumed.
    public synchronized void openCamera() {
        opened = true;
    }

    public synchronized boolean isCameraOpened() {
        return opened;
    }
}
