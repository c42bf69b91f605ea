// Stand-in for Google Mobile Ads' LoadAdError: the error every load reports here (no fill).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /**
     * Reports "no fill" to the callback later on the main looper, as a failed network request
     * would; the delay also keeps callers that retry on failure from spinning the looper.
     */
    public static <T> void reportNoFill(final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        }, 1000);
    }
}
