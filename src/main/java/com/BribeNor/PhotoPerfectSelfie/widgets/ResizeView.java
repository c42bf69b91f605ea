package com.BribeNor.PhotoPerfectSelfie.widgets;

import android.content.Context;
import android.view.View;

/**
 * Drag handle on a collage guideline; ResizeViewListeners moves it and its guideline.
 */
public class ResizeView extends View {
    public ResizeView(Context context) {
        super(context);
    }
}
