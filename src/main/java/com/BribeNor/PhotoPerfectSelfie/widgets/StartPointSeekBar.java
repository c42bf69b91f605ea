/*
 * Draws a horizontal track over a float range and lets the user drag a thumb along it, with the
 * highlighted part running from a fixed start point to the thumb on either side.
 * setAbsoluteMinMaxValue fixes the range first, since setProgress clamps into whatever range is
 * current. toX and toValue map between values and pixels across the same inset track, so drawing
 * and touch agree. Drags report each new value, and a lifted or cancelled touch reports the final
 * one.
 */
package com.BribeNor.PhotoPerfectSelfie.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar over a float range whose highlighted part starts at a given point (e.g. 0 in -1..1),
 * so values on both sides of a neutral default can be chosen.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Until setAbsoluteMinMaxValue is called the range is 0..100, so a setProgress(0.5f) meant for
     * -1..1 is kept as 0.5 in 0..100.
     */
    private float min = 0f, max = 100f, start = 0f, value = 0f;
    private int thumbColor = Color.WHITE;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    /** The start point is kept inside the range. */
    public void setAbsoluteMinMaxValue(float min, float max, float start) {
        this.min = min;
        this.max = max;
        // start is clamped first, then value is clamped again, because a narrower range can leave
        // the old thumb position outside it.
        this.start = clamp(start);
        value = clamp(value);
        invalidate();
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
    }

    /**
     * Expects min <= max; with min above max the result is always min.
     */
    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * The thumb radius is also the inset at each end of the track, so the thumb never draws past
     * the view's edges.
     */
    private float radius() {
        return 10 * density;
    }

    /**
     * For example, width 200 px, density 1, range -1..1: the track is 180 px wide from x=10, so
     * value 0 maps to 10 + 0.5 * 180 = 100.
     */
    private float toX(float v) {
        float w = getWidth() - 2 * radius();
        return radius() + (v - min) / (max - min) * w;
    }

    /**
     * This inverts toX and clamps, so a touch left of the track gives min. With the numbers above,
     * x=100 gives -1 + 90 / 180 * 2 = 0.
     */
    private float toValue(float x) {
        float w = getWidth() - 2 * radius();
        return clamp(min + (x - radius()) / w * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 32 dp, which leaves room for the 10 dp thumb radius.
        int h = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), cy, getWidth() - radius(), cy, paint);
        paint.setColor(thumbColor);
        // The highlight can run leftwards when value is below start; drawLine takes the two ends
        // in either order.
        canvas.drawLine(toX(start), cy, toX(value), cy, paint);
        canvas.drawCircle(toX(start), cy, 3 * density, paint);
        canvas.drawCircle(toX(value), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture, so horizontal drags stay
                // with the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch point is a value too
            case MotionEvent.ACTION_MOVE:
                // Returning true on ACTION_DOWN is what makes the later MOVE and UP events arrive
                // here.
                value = toValue(event.getX());
                invalidate();
                if (listener != null)
                    listener.onOnSeekBarValueChange(this, value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onStopTrackingTouch(this, value);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
