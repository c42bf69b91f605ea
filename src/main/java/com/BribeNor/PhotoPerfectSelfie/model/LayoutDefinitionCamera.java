/*
 * Describes one camera layout with the same fields, shape rule, overlay cache and cleanup as the
 * collage layout. Sizing is done against a caller-given canvas size instead of the screen.
 * setWidthHeight fits the layout's width-to-height ratio inside that canvas and writes the result
 * into a view's layout params. The overlay is decoded on first request and kept until destroyItems
 * recycles it along with every frame's bitmaps and cancels their tasks.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinitionCamera implements Serializable {
    String DRAWABLE_PREFIX = "drawable://";
    public enum LayoutShape {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    public List<String> categoryName = new ArrayList<>();
    public List<Frame> frames = new ArrayList<>();
    public Integer layoutID;
    public LayoutShape shape;
    public Float width;
    public Float height;
    public Integer framesCount;
    public String framePath;
    public String previewPath;
    public boolean isSelected;
    public boolean isDownloading;
    public int progress;
    /**
     * Transient, so after deserialization the overlay is decoded again on first use.
     */
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;

    /**
     * Private, so outside code must also give both paths. setshape needs width and height set
     * first.
     */
    private LayoutDefinitionCamera(int layoutID, ArrayList<Frame> frames, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Copies paths, download state and the frames reference, so both objects share one list. The
     * cached overlay stays until destroyItems clears it.
     */
    public void updateValues(LayoutDefinitionCamera layoutDefinition) {
        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }

    /**
     * A null view is skipped. The layout size is truncated to whole numbers before the ratio is
     * taken, so 3.5 by 4 is fitted as 3 by 4.
     */
    public void setWidthHeight(View view, Point canvasSize) {
        if(view == null)
            return;

        Point layoutSize = getWidthHeight(new Point(width.intValue(), height.intValue()), canvasSize);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = layoutSize.x;
        params.height = layoutSize.y;
        view.setLayoutParams(params);
    }

    /**
     * Tries the full canvas width first, then the canvas height. Example: ratio 0.75 in a 1000 by
     * 1200 canvas gives height 1333 > 1200, so the result is 900 by 1200.
     */
    private Point getWidthHeight(Point layoutSize, Point canvasSize) {

        float aspectRatio = layoutSize.x / (float) layoutSize.y;
        float height = canvasSize.x / aspectRatio;
        float width = canvasSize.x;
        if (height > canvasSize.y) {
            height = canvasSize.y;
            width = height * aspectRatio;
        }
        return new Point((int) width, (int) height);
    }

    public void setshape() {
        float aspectRatio = this.width / this.height;
        // Exact equality, so only equal sides give SQUARE. 4 by 3 is LANDSCAPE and 3 by 4 is
        // PORTRAIT.
        if (aspectRatio == 1) {
            this.shape = LayoutShape.SQUARE;
        } else {
            if (this.width / this.height > 1) {
                this.shape = LayoutShape.LANDSCAPE;
            } else {
                this.shape = LayoutShape.PORTRAIT;
            }
        }
    }

    public LayoutDefinitionCamera(int layoutID, ArrayList<Frame> frames, String framePath, String previewPath,
                            float width, float height, int framesCount) {
        this(layoutID, frames, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * Built once from the cached bitmap. A failed decode leaves it null, and the next call
     * retries.
     */
    public Drawable getForegroundDrawable(Resources res) {
        if (this.foregroundDrawable == null) {
            Bitmap foregroundBitmap = getForegroundBitmap(res);
            if (foregroundBitmap != null) {
                this.foregroundDrawable = new BitmapDrawable(res, foregroundBitmap);
            }
        }
        return this.foregroundDrawable;
    }

    /**
     * Digits-only framePath is a resource id, and any other value is a file path. A null path
     * returns null.
     */
    public Bitmap getForegroundBitmap(Resources res) {
        if (framePath == null) {
            return null;
        }
        if (this.foregroundBitmap == null) {
            if (TextUtils.isDigitsOnly(framePath)) {
                int resId = Integer.parseInt(this.framePath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the image's own pixel size regardless of screen density.
                options.inScaled = false;

                this.foregroundBitmap = BitmapFactory.decodeResource(res, resId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                this.foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }
        }
        return this.foregroundBitmap;
    }

    /**
     * The longer side becomes FIXED_HEIGHT. For example, 4 by 3 at 300 gives 300 by 225, and a
     * square gives 300 by 300.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinitionCamera layoutDefinition, int FIXED_HEIGHT, ImageView previewImageView) {
        float aspectRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }
        if (layoutDefinition.shape == LayoutShape.LANDSCAPE) {
            previewImageView.getLayoutParams().width = FIXED_HEIGHT;
            previewImageView.getLayoutParams().height = (int) (previewImageView.getLayoutParams().width / aspectRatio);
        } else if (layoutDefinition.shape == LayoutShape.PORTRAIT) {
            previewImageView.getLayoutParams().height = FIXED_HEIGHT;
            previewImageView.getLayoutParams().width = (int) (previewImageView.getLayoutParams().height * aspectRatio);
        } else if (layoutDefinition.shape == LayoutShape.SQUARE) {
            previewImageView.getLayoutParams().width = FIXED_HEIGHT;
            previewImageView.getLayoutParams().height = FIXED_HEIGHT;
        }
    }

    /**
     * Loads only digits-only previewPath values, as resource ids through Glide. Other values leave
     * the view as it is.
     */
    public void setImage(ImageView previewImageView, Context context, int FIXED_HEIGHT) {
        if (TextUtils.isDigitsOnly(this.previewPath)) {
            Glide.with(context).load(Integer.parseInt(this.previewPath)).into(previewImageView);
        }
    }

    /**
     * Width is always FIXED_HEIGHT, so a portrait 3 by 4 at 300 becomes 300 by 400.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinitionCamera layoutDefinition, int FIXED_HEIGHT, ImageView previewImageView) {
        float aspectRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }
        previewImageView.getLayoutParams().width = FIXED_HEIGHT;
        previewImageView.getLayoutParams().height = (int) (previewImageView.getLayoutParams().width / aspectRatio);
    }

    /**
     * Recycling checks isRecycled and nulls each field, so a second call does nothing further. A
     * later overlay request decodes again.
     */
    public void destroyItems() {
        destroyBitmap();
        if (foregroundDrawable != null) {
            foregroundDrawable = null;
        }
        for (int j = 0; j < frames.size(); j++) {
            Frame objectAtPosition = frames.get(j);
            if (objectAtPosition.bitmap != null && !objectAtPosition.bitmap.isRecycled()) {
                objectAtPosition.bitmap.recycle();
                objectAtPosition.bitmap = null;
            }
            if (objectAtPosition.maskImageBitmap != null && !objectAtPosition.maskImageBitmap.isRecycled()) {
                objectAtPosition.maskImageBitmap.recycle();
                objectAtPosition.maskImageBitmap = null;
            }
            if (objectAtPosition.asyncTask != null) {
                // cancel(true) requests interruption of a running task as well as cancellation.
                objectAtPosition.asyncTask.cancel(true);
                objectAtPosition.asyncTask = null;
            }
        }
    }

    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }

}
