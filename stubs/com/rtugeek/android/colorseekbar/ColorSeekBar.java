// Stand-in for the ColorSeekBar library (not served): a colour bar (black, colours, white) over an opacity bar;
// dragging either reports the chosen colour with its alpha.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int maxPosition = 100, colorBarPosition, alphaBarPosition = 255;
    private boolean touchingAlpha;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        colorBarPosition = Math.min(colorBarPosition, this.maxPosition);
        invalidate();
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour under the colour bar's thumb, with the opacity bar's alpha (0..255). */
    public int getColor() {
        float f = colorBarPosition / (float) maxPosition * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.argb(alphaBarPosition,
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    private float pad() {
        return 12 * density;
    }

    private float fraction(float x) {
        return Math.max(0, Math.min(1, (x - pad()) / (getWidth() - 2 * pad())));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = pad(), right = getWidth() - pad(), w = right - left, bar = 8 * density;
        float y1 = getHeight() / 4f, y2 = getHeight() * 3 / 4f;
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, y1 - bar / 2, right, y1 + bar / 2, paint);
        int opaque = getColor() | 0xFF000000;
        paint.setShader(new LinearGradient(left, 0, right, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(left, y2 - bar / 2, right, y2 + bar / 2, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(left + w * colorBarPosition / maxPosition, y1, bar, paint);
        canvas.drawCircle(left + w * alphaBarPosition / 255f, y2, bar, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchingAlpha = event.getY() > getHeight() / 2f;
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        if (touchingAlpha)
            alphaBarPosition = Math.round(fraction(event.getX()) * 255);
        else
            colorBarPosition = Math.round(fraction(event.getX()) * maxPosition);
        invalidate();
        if (listener != null)
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        return true;
    }
}
