package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, as 0, 90, 180 or 270 degrees, for the whole process.
 */
public class OrientationSensor {
    public static int orientation = 0;

    public static void initSensor(Context context) {
        new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                // Rounded to the nearest quarter turn.
                orientation = ((degrees + 45) / 90 * 90) % 360;
            }
        }.enable();
    }
}
