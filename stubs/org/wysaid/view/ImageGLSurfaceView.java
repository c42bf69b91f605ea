// Stand-in for android-gpuimage-plus's ImageGLSurfaceView (a GL filter renderer, no GL here): a plain View that shows
// the image it is given, fitted; it takes filter configs and intensities but renders none of them, and hands the
// image back as a mutable copy (posted, like the GL thread's answer) when the result is asked for.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ImageGLSurfaceView extends View {

    public enum DisplayMode {DISPLAY_ASPECT_FIT}

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean surfaceCreated;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    /** The "surface" exists once the view first has a size; the callback then runs on a later turn of the loop. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!surfaceCreated && w > 0 && h > 0) {
            surfaceCreated = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (surfaceCreatedCallback != null)
                        surfaceCreatedCallback.surfaceCreated();
                }
            });
        }
    }

    // The image is always fitted.
    public void setDisplayMode(DisplayMode mode) {
    }

    /** Keeps its own copy, as the renderer keeps a texture, so the caller may recycle its bitmap. */
    public void setImageBitmap(Bitmap bmp) {
        image = bmp == null || bmp.isRecycled() ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    public void setFilterIntensityForIndex(float intensity, int index) {
    }

    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.get(image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true));
            }
        });
    }

    public void release() {
        image = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null)
            return;
        float scale = Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
        float w = image.getWidth() * scale, h = image.getHeight() * scale;
        float left = (getWidth() - w) / 2f, top = (getHeight() - h) / 2f;
        canvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), paint);
    }
}
