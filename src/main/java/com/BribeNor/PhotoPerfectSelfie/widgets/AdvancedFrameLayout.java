/*
 * Clips this frame layout and its children to a shape built from its measured size: a custom path
 * fitted into the view (shape 1), a slanted-edge quadrilateral (shape 2) or a centred circle
 * (shape 3). setClipPath() rebuilds the clip path, an optional border path and the touch region on
 * every layout change and every invalidate(), so setters such as setShape, setPosition or
 * setCustomPath take effect only after one of those. dispatchDraw clips the children, onDraw clips
 * the view's own drawing and strokes the border, and onTouchEvent rejects presses that start
 * outside the shape. onSizeChanged keeps the bottom and right resize handles centred on this view.
 */
package com.BribeNor.PhotoPerfectSelfie.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;

public final class AdvancedFrameLayout extends FrameLayout {

    /**
     * Values for position and direction; NONE (0) is the attribute default and falls through to
     * the default branches of the slant switch. shape does not use these names: its cases are the
     * literals 1, 2 and 3.
     */
    public static final int NONE = 0;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private int shape;

    private int position;

    private int direction;

    /**
     * Distance in pixels by which one end of the slanted edge is pulled inward in shape 2.
     */
    private float overlap;

    private boolean borderEnabled;

    private float borderSize;

    private int borderColor;

    /**
     * Width and height of the coordinate space customPath was drawn in; scale() divides by them to
     * fit the path, so both must be nonzero for a finite scale factor.
     */
    public float frameWidthPath;
    public float frameHeightPath;

    public float frameX;
    public float frameY;

    private Path customPath = new Path();

    /**
     * getWidth() is 0 while fields initialise, so this starts at 0; only init() replaces it, from
     * aflRadius.
     */
    private float radius = this.getWidth() / 2;

    /**
     * An empty clip path means no clipping at all in dispatchDraw and onDraw.
     */
    private Path clipPath = new Path();

    /**
     * Replaces the path object, but the next rebuild in setClipPath() resets and refills whatever
     * path is set here once the view has a positive measured size.
     */
    public void setClipPath(Path clipPath) {
        this.clipPath = clipPath;
    }

    private final Path getClipPath() {
        return clipPath;
    }

    /**
     * Stores the reference without rebuilding; scale() works on a copy, so rebuilds leave the
     * caller's path unchanged. Call invalidate() afterwards to apply it.
     */
    public void setCustomPath(Path customPath, float frameWidth, float frameHeight, float frameX, float frameY) {
        this.customPath = customPath;
        this.frameHeightPath = frameHeight;
        this.frameWidthPath = frameWidth;
        this.frameX = frameX;
        this.frameY = frameY;


    }

    private Path borderPath = new Path();

    private final Path getBorderPath() {
        return borderPath;
    }

    private final void setBorderPath(Path path) {
        this.borderPath = path;
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint getBorderPaint() {
        return borderPaint;
    }

    /**
     * Stays empty until the first completed rebuild, and while it is empty onTouchEvent accepts
     * every touch.
     */
    private final Region clickRegion = new Region();

    private final Region getClickRegion() {
        return clickRegion;
    }

    private final RectF clickRect = new RectF();

    private final RectF getClickRect() {
        return clickRect;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getDirection() {
        return this.direction;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    public final float getOverlap() {
        return this.overlap;
    }

    public final void setOverlap(float overlap) {
        this.overlap = overlap;
    }

    public final boolean getBorderEnabled() {
        return this.borderEnabled;
    }

    public final void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public final float getBorderSize() {
        return this.borderSize;
    }

    public final void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    ResizeView resizeView_bottom;

    public View getResizeView_bottom() {
        return resizeView_bottom;
    }

    public void setResizeView_bottom(ResizeView resizeView_bottom) {
        this.resizeView_bottom = resizeView_bottom;
    }

    ResizeView resizeView_top;

    public ResizeView getResizeView_top() {
        return resizeView_top;
    }

    public void setResizeView_top(ResizeView resizeView_top) {
        this.resizeView_top = resizeView_top;
    }

    ResizeView resizeView_left;

    public ResizeView getResizeView_left() {
        return resizeView_left;
    }

    public void setResizeView_left(ResizeView resizeView_left) {
        this.resizeView_left = resizeView_left;
    }

    ResizeView resizeView_right;

    public ResizeView getResizeView_right() {
        return resizeView_right;
    }

    public void setResizeView_right(ResizeView resizeView_right) {
        this.resizeView_right = resizeView_right;
    }


    /**
     * Skips init(), so this instance keeps shape 0, radius 0, a default fill-style border paint
     * and its default layer type.
     */
    public AdvancedFrameLayout(Context context) {
        super(context);
    }

    public AdvancedFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }


    public AdvancedFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    /**
     * Reads the shape attributes and sets up the border paint; the paint takes colour and stroke
     * width only here, since setBorderColor and setBorderSize change fields that later code does
     * not read. The software layer below API 18 exists because Canvas.clipPath is not supported on
     * hardware-accelerated canvases before that level.
     */
    private final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.AdvancedFrameLayout);
            shape = attrsArray.getInt(R.styleable.AdvancedFrameLayout_aflShape, NONE);
            radius = attrsArray.getDimensionPixelSize(R.styleable.AdvancedFrameLayout_aflRadius, 0);
            position = attrsArray.getInt(R.styleable.AdvancedFrameLayout_aflPosition, NONE);
            direction = attrsArray.getInt(R.styleable.AdvancedFrameLayout_aflDirection, NONE);
            overlap = attrsArray.getDimensionPixelSize(R.styleable.AdvancedFrameLayout_aflOverlap, 0);
            borderEnabled = attrsArray.getBoolean(R.styleable.AdvancedFrameLayout_aflBorderEnabled, false);
            borderSize = attrsArray.getDimensionPixelSize(R.styleable.AdvancedFrameLayout_aflBorderSize, 0);
            borderColor = attrsArray.getColor(R.styleable.AdvancedFrameLayout_aflBorderColor, Color.BLACK);
            getBorderPaint().setStyle(Paint.Style.STROKE);
            getBorderPaint().setColor(borderColor);
            getBorderPaint().setStrokeWidth(borderSize);

            // software layer below API 18, hardware layer otherwise
            setLayerType(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_HARDWARE, null);
            if (attrsArray != null) {
                attrsArray.recycle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested; returning false means the view does not take the gesture, so
        // its later events are not delivered here. Coordinates are truncated to int to match the
        // integer Region.
        if (!getClickRegion().isEmpty() && event != null && event.getAction() == MotionEvent.ACTION_DOWN
                && !getClickRegion().contains((int) event.getX(), (int) event.getY())) {
            return false;
        } else
            return super.onTouchEvent(event);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clips before super draws the children, so any child pixels outside the shape are hidden.
        if (!getClipPath().isEmpty()) {
            if (canvas != null) {
                canvas.clipPath(getClipPath());
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getClipPath().isEmpty()) {
            super.onDraw(canvas);
        } else {
            // save and restoreToCount keep the clip from leaking into drawing that follows this
            // view's own content. The border is stroked inside the same clip, and because a stroke
            // is centred on its path, roughly the inner half of borderSize stays visible along the
            // shape edge.
            int saveState = -1;
            if (canvas != null) {
                saveState = canvas.save();
                canvas.clipPath(getClipPath());
                super.onDraw(canvas);
                if (!getBorderPath().isEmpty()) {
                    canvas.drawPath(getBorderPath(), getBorderPaint());
                }
                canvas.restoreToCount(saveState);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds only when the bounds actually changed, so repeated layout passes at the same
        // size reuse the paths.
        if (changed) {
            setClipPath();
        }
    }

    @Override
    public void invalidate() {
        // Rebuilds after requesting the redraw; the new paths are in place before that frame is
        // drawn. For shape 1 each call also allocates a full-size bitmap.
        super.invalidate();
        setClipPath();
    }


    private final void setClipPath() {
        float width = this.getMeasuredWidth();
        float height = this.getMeasuredHeight();

        // Before measurement width or height is 0, and nothing is rebuilt, so the previous paths
        // and touch region stay.
        if (width > 0 && height > 0) {
            this.getClipPath().reset();
            this.getBorderPath().reset();
            switch (this.shape) {
                case 1:
                    if (this.customPath != null) {
                        // The bitmap only backs a Canvas for scale() to draw onto and is dropped
                        // afterwards; only the returned paths are kept. scale() is called again
                        // for the border so the two paths are separate copies.
                        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        this.getClipPath().set(scale(canvas, width, height, 0));
                        if (this.borderEnabled) {
                            this.getBorderPath().set(scale(canvas, width, height, 0));
                        }
                    }
                    break;


                case 3:

                    // Uses the laid-out size for the centre rather than the measured size used
                    // elsewhere in this method.
                    getClipPath().addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CCW);
                    if (borderEnabled) {
                        getBorderPath().addCircle(getWidth() / 2, getHeight() / 2, radius, Path.Direction.CCW);
                    }
                    break;


                case 2:

                    switch (this.position) {
                        // Each case makes a four-corner polygon with one slanted edge on the side
                        // named by position; direction picks which end of that edge is inset by
                        // overlap. Example: TOP with LEFT, width 200, height 100, overlap 30 gives
                        // corners (0,0), (200,30), (200,100), (0,100), and the border is only the
                        // top segment from (0,0) to (200,30).
                        case TOP:

                            switch (this.direction) {
                                case LEFT:

                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width, overlap);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(0.0F, 0.0F);
                                        this.getBorderPath().lineTo(width, overlap);
                                    }
                                    break;

                                default:
                                    // Any direction other than LEFT mirrors the slant: the left
                                    // end is inset, so the top edge rises from (0,overlap) to
                                    // (width,0).
                                    this.getClipPath().moveTo(0.0F, overlap);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(0.0f, overlap);
                                        this.getBorderPath().lineTo(width, 0.0F);
                                    }
                            }
                            break;

                        case BOTTOM:

                            switch (this.direction) {
                                case LEFT:
                                    // Bottom slant: with LEFT the right end is raised by overlap;
                                    // otherwise the left end is.
                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width, height - overlap);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(0.0F, height);
                                        this.getBorderPath().lineTo(width, height - overlap);
                                    }
                                    break;

                                default:
                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(0.0F, height - overlap);
                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(0.0F, height - overlap);
                                        this.getBorderPath().lineTo(width, height);
                                    }
                            }
                            break;

                        case LEFT:

                            switch (this.direction) {
                                case TOP:
                                    // Left slant: with TOP the bottom-left corner moves inward to
                                    // (overlap,height); otherwise the top-left corner moves to
                                    // (overlap,0).
                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(overlap, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(0.0F, 0.0F);
                                        this.getBorderPath().lineTo(overlap, height);
                                    }
                                    break;

                                default:

                                    this.getClipPath().moveTo(overlap, 0.0F);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(overlap, 0.0F);
                                        this.getBorderPath().lineTo(0.0F, height);
                                    }
                            }

                            break;

                        case RIGHT:

                            switch (this.direction) {
                                case TOP:
                                    // Right slant: with TOP the bottom-right corner moves inward
                                    // by overlap; otherwise the top-right corner does.
                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width, 0.0F);
                                    this.getClipPath().lineTo(width - overlap, height);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(width, 0.0F);
                                        this.getBorderPath().lineTo(width - overlap, height);
                                    }

                                    break;

                                default:

                                    this.getClipPath().moveTo(0.0F, 0.0F);
                                    this.getClipPath().lineTo(width - overlap, 0.0F);
                                    this.getClipPath().lineTo(width, height);
                                    this.getClipPath().lineTo(0.0F, height);

                                    if (this.borderEnabled) {
                                        this.getBorderPath().moveTo(width - overlap, 0.0F);
                                        this.getBorderPath().lineTo(width, height);
                                    }
                            }

                            break;

                        default:
                            // A position of NONE or any other value returns before closing, so the
                            // clip path stays empty (no clipping) and the touch region keeps its
                            // previous value.
                            return;
                    }

                    break;

                default:

                    // Any shape other than 1, 2 or 3 leaves the clip path empty and at most adds a
                    // full-size border rectangle, returning before the touch region is rebuilt.
                    if (this.borderEnabled) {
                        this.getBorderPath().addRect(0.0F, 0.0F, width, height, Path.Direction.CCW);
                    }
                    return;
            }

            // Closing the border path for a slanted edge adds a segment from the line's end back
            // to its start.
            this.getClipPath().close();
            this.getBorderPath().close();
            this.setClickRegion();
        }
    }


    /**
     * Region.setPath needs a clip region, so the path's bounds are used, truncated to int; bounds
     * of (0, 0, 200.5, 100) give a clip of (0, 0, 200, 100).
     */
    private final void setClickRegion() {
        this.getClipPath().computeBounds(this.getClickRect(), true);
        this.getClickRegion().setPath(this.getClipPath(), new Region((int) this.getClickRect().left, (int) this.getClickRect().top, (int) this.getClickRect().right, (int) this.getClickRect().bottom));
    }

    // Fits a copy of customPath into the given size and draws it onto the canvas.
    private Path scale(Canvas canvas, float w, float h, int color) {

        // Works on a copy so customPath stays in its original coordinates for the next rebuild.
        Path path = new Path(customPath);

        float frameWidth = frameWidthPath;
        float frameHeight = frameHeightPath;

        int margin;
        // A 5dp inset only for Color.RED; setClipPath passes 0, so its paths get no margin.
        if (color == Color.RED) {
            margin = AppUtilityMethods.getInstance().dipToPixels(this.getContext(), 5.0F);
        } else {
            margin = 0;
        }

        float doubleMargin = margin * 2;


        float x = w - doubleMargin;
        float y = h - doubleMargin;


        float scaleFactor;
        // The smaller ratio fits the whole path inside while keeping its aspect. Example: w 400, h
        // 300, frame 100 x 50 gives ratios 4 and 6, so the factor is 4 and the path becomes 400 x
        // 200.
        if (x / frameWidth < y / frameHeight) {
            scaleFactor = x / frameWidth;
        } else {
            scaleFactor = y / frameHeight;
        }

        canvas.save();

        // Centres the scaled path in the leftover space; in the example offsetX = (400 - 400) / 2
        // = 0 and offsetY = (300 - 200) / 2 = 50.
        float offsetX = (x - (frameWidth * scaleFactor)) / 2 + margin;
        float offsetY = (y - (frameHeight * scaleFactor)) / 2 + margin;

        canvas.translate(offsetX, offsetY);
        Matrix matrix = new Matrix();
        matrix.reset();

        // setTranslate followed by preScale maps each point p to p * scaleFactor + offset, so the
        // scaling happens in the path's own space before the move.
        matrix.setTranslate(offsetX, offsetY);
        matrix.preScale(scaleFactor, scaleFactor);
        canvas.save();

        path.transform(matrix);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.BUTT);                             // BUTT,ROUND,SQUARE
        paint.setStrokeJoin(Paint.Join.MITER);                          // BEVEL,MITER,ROUND
        paint.setStrokeMiter(scaleFactor * 4);
        paint.setStrokeWidth(margin);
        // Draws the fitted outline onto the given canvas; with colour 0 from setClipPath the paint
        // is fully transparent.
        canvas.drawPath(path, paint);


        return path;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centres the bottom handle horizontally on this view in parent coordinates. Example:
        // getX() 100, w 400, handle width 40 gives 100 + 200 - 20 = 280. Zero sizes are skipped.
        if (w != 0 && h != 0) {
            if (resizeView_bottom != null) {
                resizeView_bottom.setX(getX() + ((w / 2) - (resizeView_bottom.getWidth() / 2)));
            }
        }


        // Centres the right handle vertically the same way; the top and left handles are not moved
        // here.
        if (w != 0 && h != 0) {
            if (resizeView_right != null) {
                resizeView_right.setY(getY() + ((h / 2) - (resizeView_right.getHeight() / 2)));
            }
        }
    }
}
