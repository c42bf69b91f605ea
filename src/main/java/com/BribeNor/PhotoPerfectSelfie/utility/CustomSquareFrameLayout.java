/*
 * A FrameLayout that makes its height follow its width, both when it is measured and when a size
 * change is reported.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {


    public CustomSquareFrameLayout(Context context) {
        super(context);
    }

    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children are measured by the super call first; then both measured dimensions are set
        // from the same width spec value.
        setMeasuredDimension(
                widthMeasureSpec,
                widthMeasureSpec //Snap to width
        );

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the width as the new height to the parent implementation, so its size handling
        // sees a square.
        super.onSizeChanged(w, w, oldw, oldh);

    }
}
