/*
 * Draws a flat #efefef fill over everything except a centred rectangle that has the aspect ratio
 * of the current Frame, scaled to fit the view. setFrame() stores the frame and calls
 * invalidate(); onDraw() then builds the rectangle path, turns it into an inverse fill and clips
 * to it, so only the area outside the rectangle is painted. Until a frame with non-zero width is
 * set, nothing is drawn.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View {

    private Path mPath;
    private Paint mTransparentPaint;
    private Paint mSemiBlackPaint;
    private Frame frame;

    public FocusView(Context context) {
        super(context);
        initPaints();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Initialize paints and path
     */
    private void initPaints() {
        mPath = new Path();

        mTransparentPaint = new Paint();
        // Colour 0 is fully transparent in ARGB, so drawing with this paint leaves no visible
        // mark.
        mTransparentPaint.setColor(0);
        mTransparentPaint.setStrokeWidth(10);

        mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setColor(0);
        mSemiBlackPaint.setStrokeWidth(10);


    }

    /**
     * Override of {@link #onDraw(Canvas)}
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cleared on every draw so that a rectangle from an earlier frame or canvas size is not
        // carried over.
        mPath.reset();

        // Leaves the view blank when there is no frame or its width is zero, before any ratio is
        // computed from the size.
        if (frame == null || frame.width.floatValue() == 0f)
            return;

        // For example, a 1080x1920 frame on a 1000x1000 canvas fits as 562x1000, so the rectangle
        // spans 219 to 781 horizontally and 0 to 1000 vertically.
        Point widthHeight = getWidthHeight(new Point(frame.width.intValue(), frame.height.intValue()), new Point(canvas.getWidth(), canvas.getHeight()));

        mPath.addRect(canvas.getWidth() / 2 - widthHeight.x / 2,
                canvas.getHeight() / 2 - widthHeight.y / 2,
                canvas.getWidth() / 2 + widthHeight.x / 2,
                canvas.getHeight() / 2 + widthHeight.y / 2
                , Path.Direction.CW);
        // With the inverse even-odd fill the path covers everything outside the rectangle;
        // clipping to it before drawColor confines the grey fill to that outer area and leaves the
        // rectangle unpainted.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(mPath, mSemiBlackPaint);
        canvas.clipPath(mPath);
        canvas.drawColor(Color.parseColor("#efefef"));

    }

    public void setFrame(Frame frame) {
        this.frame = frame;
        invalidate();
    }

    /**
     * Fits imgSize inside totalSize while keeping its aspect ratio: it first fills the full width,
     * then, if the height overflows, fills the full height instead. For example, ratio 0.5625 on
     * 1000x1000 gives height 1777.8, which is capped to 1000, so the width becomes 562.5 and is
     * truncated to 562.
     */
    private Point getWidthHeight(Point imgSize, Point totalSize) {

        float imgRatio = (float) imgSize.x / (float) imgSize.y;
        float width = totalSize.x;
        float height = width / imgRatio;
        if (height > totalSize.y) {
            height = totalSize.y;
            width = height * imgRatio;
        }
        return new Point((int) width, (int) height);
    }
}
