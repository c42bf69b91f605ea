/*
 * Fast scroller from the FastScroller library whose only addition is a way to shrink the bubble
 * text.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.component;

import android.content.Context;
import android.util.AttributeSet;

import eu.davidea.fastscroller.FastScroller;

public class CustomFastScroller extends FastScroller {

    public CustomFastScroller(Context context) {
        super(context);
    }

    public CustomFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing if the bubble view has not been created yet.
     */
    public void setTextSize() {
        if (bubble != null)
            bubble.setTextSize(10);
    }
}
