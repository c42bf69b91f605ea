/*
 * Describes one collage layout: its frame list, a width and height whose ratio drives all sizing,
 * and the paths of its overlay and preview images. The constructors store the size and derive
 * shape from that ratio. getWidthHeight scales the ratio to the screen area left after three
 * action-bar heights and the ad strip, and setMargin centres a view of that size in the same area.
 * The overlay is decoded lazily and cached, and destroyItems releases it together with each
 * frame's bitmaps and pending task.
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
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinition implements Serializable {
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
     * Transient, so a deserialized instance starts with no cached overlay and decodes it again on
     * first request, as it also does after destroyItems nulls it.
     */
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;

    /**
     * Private, so outside code must also supply the two paths. setshape runs last because it reads
     * the width and height just stored.
     */
    private LayoutDefinition(int layoutID, ArrayList<Frame> frames, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Copies the download state, the paths and the frames list reference, so both objects then
     * share one list. Size, shape, id and selection stay as they were. The cached overlay is not
     * cleared, so a new framePath takes effect only after destroyItems.
     */
    public void updateValues(LayoutDefinition layoutDefinition) {
        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }

    /**
     * Fits the layout ratio first to the full screen width, then shrinks to the free height if
     * needed. Example: layout 3 by 4 (ratio 0.75) on a 1080 by 1920 screen with a 168 action bar
     * and a 150 ad gives 1080 by 1440. The limit is 1920 - 504 - 150 = 1266, so the result is 1266
     * tall and 949 wide.
     */
    public Point getWidthHeight(Context context) {
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMatrics(context);

        int actionBarHeight = appUtilityMethods.getActionBarHeight(context);
        float aspectRatio = this.width / this.height;
        float height = displayMetrics.widthPixels / aspectRatio;
        float width = displayMetrics.widthPixels;
        int toolbar = actionBarHeight * 3;
        // When the width-based height overflows, height becomes the limit and width follows from
        // the same ratio, so the result never exceeds either bound.
        if (height > displayMetrics.heightPixels - toolbar - BaseActivity.adViewHeight) {
            height = displayMetrics.heightPixels - toolbar - BaseActivity.adViewHeight;
            width = height * aspectRatio;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Uses the same free-height formula as getWidthHeight, so a size from that method is centred
     * in the same area. Only the left and top margins are set; right and bottom become 0.
     */
    public void setMargin(Context context, RelativeLayout.LayoutParams params) {
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMatrics(context);
        // Integer division: with width 949 on 1080 the left margin is 131 / 2 = 65. A view as wide
        // as the screen or wider gets 0.
        int marginLeft = params.width < displayMetrics.widthPixels ? (displayMetrics.widthPixels - params.width) / 2 : 0;
        float screenHeight = displayMetrics.heightPixels - (appUtilityMethods.getActionBarHeight(context) * 3) - BaseActivity.adViewHeight;
        int marginTop = params.height < screenHeight ? (int) ((screenHeight - params.height) / 2.f) : 0;
        params.setMargins(marginLeft, marginTop, 0, 0);
    }

    /**
     * Exact float equality, so only equal sides give SQUARE. For example, 4 by 3 (1.33) gives
     * LANDSCAPE and 3 by 4 gives PORTRAIT.
     */
    public void setshape() {
        float aspectRatio = this.width / this.height;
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

    public LayoutDefinition(int layoutID, ArrayList<Frame> frames, String framePath, String previewPath,
                            float width, float height, int framesCount) {
        this(layoutID, frames, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * Wraps the cached bitmap once. If the decode yields null, nothing is cached, and every later
     * call tries the decode again.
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
     * A digits-only framePath is read as a resource id, and anything else as a file path. A null
     * path returns null without touching the cache.
     */
    public Bitmap getForegroundBitmap(Resources res) {
        if (framePath == null) {
            return null;
        }
        if (this.foregroundBitmap == null) {
            if (TextUtils.isDigitsOnly(framePath)) {
                int resId = Integer.parseInt(this.framePath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the decoded pixel size free of screen-density scaling, so
                // overlay pixels match the stored image.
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
     * Sets the preview's longer side to FIXED_HEIGHT and derives the other from the ratio. For
     * example, landscape 4 by 3 at 300 gives 300 by 225, and portrait 3 by 4 gives 225 by 300.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int FIXED_HEIGHT, ImageView previewImageView) {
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
     * Only a digits-only previewPath is loaded, as a resource id through Glide. Any other path
     * leaves the view unchanged.
     */
    public void setImage(ImageView previewImageView, Context context, int FIXED_HEIGHT) {
        if (TextUtils.isDigitsOnly(this.previewPath)) {
            Glide.with(context).load(Integer.parseInt(this.previewPath)).into(previewImageView);
        }
    }

    /**
     * Always fixes the width and derives the height, so a portrait 3 by 4 at 300 becomes 300 by
     * 400 and may be taller than FIXED_HEIGHT.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int FIXED_HEIGHT, ImageView previewImageView) {
        float aspectRatio = layoutDefinition.width / layoutDefinition.height;
        if (layoutDefinition.shape == null) {
            setshape();
        }
        previewImageView.getLayoutParams().width = FIXED_HEIGHT;
        previewImageView.getLayoutParams().height = (int) (previewImageView.getLayoutParams().width / aspectRatio);
    }

    /**
     * Recycles the overlay, drops its drawable, then releases each frame's bitmaps and task.
     * Calling it twice is harmless because every step checks for null or for a recycled bitmap.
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
                // cancel(true) also asks the running task to be interrupted, not just skipped.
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
