// Stand-in for PatternLockView (com.andrognito.patternlockview, not served here): a grid of dots on
// which a pattern is drawn by touch and reported to the listeners.
package com.andrognito.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws and tracks a touch pattern on a grid. The attrs are only passed on to View, so the view
 * starts as a 3x3 grid with fixed sizes and black and red colors until setters change them. The
 * library instead reads the dot count, sizes, colors and other settings from XML attributes.
 */
public class PatternLockView extends View {

    public static class AspectRatio {
        /** Keeps the given height; the width shrinks to it so the grid stays square. */
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    /**
     * Only two modes exist here, and nothing draws a given pattern. The library also has AUTO_DRAW
     * and a setPattern method that shows a pattern in a chosen mode.
     */
    public static class PatternViewMode {
        public static final int CORRECT = 0;
        public static final int WRONG = 2;
    }

    public static class Dot {
        private final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private int dotCount;
    private Dot[][] dots;
    private int dotNormalSize, dotSelectedSize, pathWidth;
    private boolean aspectRatioEnabled, inStealthMode, tactileFeedbackEnabled = true, inputEnabled = true;
    private int aspectRatio, viewMode = PatternViewMode.CORRECT;
    private int dotAnimationDuration = 190, pathEndAnimationDuration = 100;
    private int correctStateColor = Color.BLACK, normalStateColor = Color.BLACK, wrongStateColor = Color.RED;
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    // 0 draws a dot at its normal size, 1 at its selected size; animated when a dot is taken
    private final Map<Dot, Float> dotScale = new HashMap<>();
    // loose end of the path (the finger), -1 when none
    private float endX = -1, endY;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * d);
        dotSelectedSize = (int) (24 * d);
        pathWidth = (int) (3 * d);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = new Dot[dotCount][dotCount];
        for (int r = 0; r < dotCount; r++)
            for (int c = 0; c < dotCount; c++) dots[r][c] = new Dot(r, c);
        pattern.clear();
        dotScale.clear();
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathWidth = width;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    /** In stealth mode the drawn pattern is not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        dotScale.clear();
        endX = -1;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight(), s = Math.min(w, h);
        // Any ratio other than height bias, width bias included, makes the view square here. In
        // the library, width bias keeps the full width and only limits the height.
        setMeasuredDimension(s, aspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS ? h : s);
    }

    private float cellW() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellH() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float cx(int column) {
        return getPaddingLeft() + cellW() * (column + 0.5f);
    }

    private float cy(int row) {
        return getPaddingTop() + cellH() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selectedColor = viewMode == PatternViewMode.WRONG ? wrongStateColor : correctStateColor;
        if (!inStealthMode && !pattern.isEmpty()) {
            Path path = new Path();
            path.moveTo(cx(pattern.get(0).column), cy(pattern.get(0).row));
            for (int i = 1; i < pattern.size(); i++) path.lineTo(cx(pattern.get(i).column), cy(pattern.get(i).row));
            if (endX >= 0) path.lineTo(endX, endY);
            pathPaint.setColor(selectedColor);
            pathPaint.setStrokeWidth(pathWidth);
            canvas.drawPath(path, pathPaint);
        }
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                Float scale = inStealthMode ? null : dotScale.get(dots[r][c]);
                float s = scale == null ? 0 : scale;
                dotPaint.setColor(scale == null ? normalStateColor : selectedColor);
                canvas.drawCircle(cx(c), cy(r), (dotNormalSize + (dotSelectedSize - dotNormalSize) * s) / 2f, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) clearPattern();
                // keeps a parent pager from taking the drag
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                hit(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                hit(x, y);
                if (!pattern.isEmpty()) {
                    endX = x;
                    endY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    animatePathEnd();
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onComplete(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    // Takes the dot under (x, y), plus any dot the line from the last one passes over.
    private void hit(float x, float y) {
        int c = (int) ((x - getPaddingLeft()) / cellW()), r = (int) ((y - getPaddingTop()) / cellH());
        if (x < getPaddingLeft() || y < getPaddingTop() || r >= dotCount || c >= dotCount) return;
        if (Math.hypot(x - cx(c), y - cy(r)) > Math.min(cellW(), cellH()) / 3) return;
        Dot dot = dots[r][c];
        if (pattern.contains(dot)) return;
        if (pattern.isEmpty()) {
            for (PatternLockViewListener l : listeners) l.onStarted();
        } else {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = r - last.row, dc = c - last.column, g = gcd(Math.abs(dr), Math.abs(dc));
            for (int k = 1; k < g; k++) {
                Dot between = dots[last.row + dr / g * k][last.column + dc / g * k];
                if (!pattern.contains(between)) addDot(between);
            }
        }
        addDot(dot);
        for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    private void addDot(final Dot dot) {
        pattern.add(dot);
        dotScale.put(dot, 0f);
        if (tactileFeedbackEnabled)
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(dotAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (dotScale.containsKey(dot)) dotScale.put(dot, (Float) a.getAnimatedValue());
                invalidate();
            }
        });
        animator.start();
    }

    // Draws the loose end of the path back into the last dot once the finger lifts.
    private void animatePathEnd() {
        if (endX < 0) return;
        final Dot last = pattern.get(pattern.size() - 1);
        final float fromX = endX, fromY = endY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(pathEndAnimationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                if (endX >= 0) {
                    endX = fromX + (cx(last.column) - fromX) * f;
                    endY = fromY + (cy(last.row) - fromY) * f;
                    if (f == 1f) endX = -1;
                }
                invalidate();
            }
        });
        animator.start();
    }
}
