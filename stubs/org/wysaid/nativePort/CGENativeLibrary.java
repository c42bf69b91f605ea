// Stand-in for android-gpuimage-plus's CGENativeLibrary (native GPU filter engine, not available here): no engine
// renders here, so the callback through which it would ask the app for texture images by name is never called.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }
}
