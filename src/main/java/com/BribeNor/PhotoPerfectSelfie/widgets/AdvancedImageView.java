package com.BribeNor.PhotoPerfectSelfie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.BribeNor.PhotoPerfectSelfie.model.ImageData;

/**
 * Collage cell image: clips its picture to a shape (1 custom path fitted to the view, otherwise
 * the rectangle), strokes a border along it when enabled, and, while its touch listener
 * is enabled, reports a long press to its custom long-click listener (used to start a drag).
 */
public class AdvancedImageView extends ImageView {

    public interface OnCustomLongClickListener {
        void onLongClick(View v);
    }

    private int shape;
    private float radius;
    private float overlap;
    private boolean borderEnabled;
    private float borderSize;
    private int borderColor;
    private ImageData.CustomPathData customPathData = new ImageData.CustomPathData(new Path(), 0, 0);
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled;
    private OnCustomLongClickListener onCustomLongClickListener;
    private final GestureDetector gestureDetector;

    public AdvancedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (onCustomLongClickListener != null) onCustomLongClickListener.onLongClick(AdvancedImageView.this);
            }
        });
    }

    public void enableTouchListener() {
        touchEnabled = true;
    }

    public void disableTouchListener() {
        touchEnabled = false;
    }

    public void setOnCustomLongClickListener(OnCustomLongClickListener listener) {
        this.onCustomLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /** frameWidth and frameHeight: the path's own extent, which is fitted into the view. */
    public void setCustomPath(Path path, float frameWidth, float frameHeight) {
        customPathData = new ImageData.CustomPathData(path, frameWidth, frameHeight);
        invalidate();
    }

    public ImageData.CustomPathData getCustomPathData() {
        return customPathData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        buildClipPath(w, h);
        int save = canvas.save();
        if (!clipPath.isEmpty()) canvas.clipPath(clipPath);
        super.onDraw(canvas);
        if (borderEnabled && borderSize > 0) {
            // stroked inside the clip, so the inner half of the width shows
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderSize);
            if (clipPath.isEmpty()) canvas.drawRect(0, 0, w, h, borderPaint);
            else canvas.drawPath(clipPath, borderPaint);
        }
        canvas.restoreToCount(save);
    }

    private void buildClipPath(float w, float h) {
        clipPath.reset();
        if (shape == 1) {
            float fw = customPathData.getFrameWidthPath(), fh = customPathData.getFrameHeightPath();
            // fit and centre, keeping the path's proportions
            float scale = Math.min(w / fw, h / fh);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - fw * scale) / 2, (h - fh * scale) / 2);
            customPathData.getCustomPath().transform(matrix, clipPath);
        }
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getOverlap() {
        return overlap;
    }

    public void setOverlap(float overlap) {
        this.overlap = overlap;
    }

    public boolean getBorderEnabled() {
        return borderEnabled;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public float getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
}
