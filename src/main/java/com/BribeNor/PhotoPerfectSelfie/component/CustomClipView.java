/*
 * Wraps a frame cell's content in a FrameLayout that clips its children to a rounded rectangle the
 * size of the view and, when marked selected, strokes that same path on top. The path is rebuilt
 * on every draw, so a new size or a new RADIUS_IN_PIXELS shows on the next redraw, while
 * isSelected stores the flag and asks for one.
 */
package com.BribeNor.PhotoPerfectSelfie.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.Frame;

/**
 * Holds the image of one frame cell and clips it to the cell's bounds with corners rounded by
 * RADIUS_IN_PIXELS. isSelected(true) outlines the cell in the accent colour.
 */
public class CustomClipView extends FrameLayout {

    /**
     * Corner radius in pixels for both the clip and the outline; 0 gives square corners.
     */
    public int RADIUS_IN_PIXELS = 0;
    private boolean selected;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomClipView(Frame frame, Context context) {
        super(context);
        selectedPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 dp turned into pixels, e.g. 8 px at density 2.
        selectedPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void isSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
        // The clip is saved and restored around the children only, so the selection outline drawn
        // afterwards is not limited to the rounded path.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        if (selected)
            canvas.drawPath(clipPath, selectedPaint);
    }
}
