/*
 * Computes sizes that fit an image's aspect ratio inside a target box and applies them to views.
 * Most methods compare the box ratio with the bitmap's width/height ratio. When the two differ,
 * the height is first derived from the full target width; if that is taller than the target
 * height, the width is derived from the full height instead. The intent-based variants load the
 * bitmap themselves and then shrink one layout dimension of the given view, while the others only
 * return a size. Two more helpers size a view by scaling it and build a tiled background bitmap.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyViewUtils {

    /**
     * Loads the bitmap from the intent, fits it into newWidth x newHeight, shrinks either the
     * layout width or the layout height to match, and returns the fitted size. Example: a 1000x800
     * box and a 2000x1000 bitmap (ratio 2.0) give height 500, so the layout height becomes 500 and
     * (1000, 500) is returned. A 1000x2000 bitmap (ratio 0.5) gives height 2000, which is over
     * 800, so the layout width becomes 400 and (400, 800) is returned. Any exception or
     * OutOfMemoryError returns null.
     */
    public static Point resizeImageViewAccordingImageRatio(Context context, Intent intentData, RelativeLayout imageView, int newWidth, int newHeight) {
        int width = 0;
        int height = 0;
        Bitmap mBitmap = null;
        float nW = newWidth;
        float nH = newHeight;
        float nRatio = nW / nH;
        try {

            // With the overlay extra set, the bitmap comes straight from the BitmapImage
            // parcelable extra; otherwise it is read through ImageUtility from the path of the
            // intent's data Uri, with 2000 passed for both limits.
            if (intentData.getBooleanExtra("overlay", false) == true) {
                mBitmap = intentData.getParcelableExtra("BitmapImage");
            } else {
                String path = intentData.getData().getPath();
                mBitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 2000, 2000);
            }

            int originalHeight = mBitmap.getHeight();
            float originalWidth = mBitmap.getWidth();
            float bRatio = originalWidth / originalHeight;
            // Exact float comparison: ratios that differ only by rounding still take the resize
            // branch, which then yields roughly the box size.
            if (nRatio != bRatio) {
                width = newWidth;
                height = newHeight;
                height = Math.round(width / bRatio);
                if (height > newHeight) {
                    height = newHeight;
                    width = Math.round(height * bRatio);
                    // The layout params must be RelativeLayout.LayoutParams; a failed cast is
                    // caught below and turns into a null result.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = width;
                    imageView.setLayoutParams(layoutParams);
                    imageView.requestLayout();

                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.height = height;
                    imageView.setLayoutParams(layoutParams);
                    imageView.requestLayout();
                }
            } else {
                // When the ratios match, the layout is left untouched and the box size is
                // returned.
                width = newWidth;
                height = newHeight;
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new Point(width, height);
    }

    /**
     * Same loading and fitting as the RelativeLayout overload, but it writes straight into the
     * view's existing layout params whatever their type. Errors are only printed and leave the
     * view unchanged, and nothing is returned.
     */
    public static void resizeImageViewAccordingImageRatio(Context context, Intent intentData, ImageView imageView, int newWidth, int newHeight) {
        Bitmap mBitmap = null;
        float nW = newWidth;
        float nH = newHeight;
        float nRatio = nW / nH;
        try {

            if (intentData.getBooleanExtra("overlay", false) == true) {
                mBitmap = intentData.getParcelableExtra("BitmapImage");
            } else {
                String path = intentData.getData().getPath();
                mBitmap = ImageUtility.getInstance().checkExifAndManageRotation(path, 2000, 2000);
            }
            int originalHeight = mBitmap.getHeight();
            float originalWidth = mBitmap.getWidth();
            float bRatio = originalWidth / originalHeight;
            if (nRatio != bRatio) {
                int newHeightNew = Math.round(newWidth / bRatio);
                if (newHeightNew > newHeight) {
                    int newWidthNew = Math.round(newHeight * bRatio);
                    imageView.getLayoutParams().width = newWidthNew;
                    imageView.requestLayout();
                } else {
                    imageView.getLayoutParams().height = newHeightNew;
                    imageView.requestLayout();
                }
            }


        } catch (OutOfMemoryError e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Performs the fit without touching any view, for a known size held in a Point (x is width, y
     * is height); returns null when the point is null. Example: (3000, 2000) into 900x900 gives
     * ratio 1.5 and h = 600, which fits, so the result is (900, 600).
     */
    public static Point calculateExactSize(Point point, int newWidth, int newHeight) {
        int w, h;
        if (point != null) {
            int originalHeight = point.y;
            float originalWidth = point.x;
            float bRatio = originalWidth / originalHeight;

            // The cast comes before the division so the box ratio is not truncated by integer
            // division; 900/600 would otherwise give 1 instead of 1.5.
            float nRatio = (float) newWidth / newHeight;

            try {

                if (nRatio != bRatio) {

                    h = Math.round(newWidth / bRatio);
                    if (h > newHeight) {

                        w = Math.round(newHeight * bRatio);
                        h = newHeight;
                    } else {
                        w = newWidth;
                    }
                } else {
                    w = newWidth;
                    h = newHeight;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return new Point(w, h);
        }
        return null;
    }

    /**
     * Keeps the full newWidth and derives the height from the bitmap ratio without capping it at
     * newHeight; newHeight is used only when the ratios match. Example: a 1000x2000 bitmap into
     * 500x500 gives (500, 1000).
     */
    public static Point calculateExactHeight(Bitmap mBitmap, int newWidth, int newHeight) {
        int w, h;

        int originalHeight = mBitmap.getHeight();
        float originalWidth = mBitmap.getWidth();
        float bRatio = originalWidth / originalHeight;

        float nRatio = (float) newWidth / newHeight;

        try {
            w = newWidth;
            if (nRatio != bRatio) {

                h = Math.round(newWidth / bRatio);

            } else {
                h = newHeight;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new Point(w, h);
    }

    /**
     * Fits the ratio (width/height) inside point: it first tries the full height, then clamps to
     * the full width if the result is too wide. Example: ratio 2 in (1000, 800) tries width 1600,
     * which is over 1000, so the result is (1000, 500); ratio 0.75 in (1000, 1000) gives (750,
     * 1000).
     */
    public static Point newDimensAccToRatio(float ratio, Point point) {

        int h = point.y;
        int w = Math.round(h * ratio);

        if (w > point.x) {
            w = point.x;
            h = Math.round(w / ratio);

        }
        return new Point(w, h);
    }

    /**
     * Bitmap-only fit that changes no view. On any exception, such as a null bitmap, it returns
     * the values set so far, which are (0, 0) when the failure comes before the ratio check.
     */
    public static Point resizeImageViewAccordingImageRatio(Bitmap mBitmap, int newWidth, int newHeight) {
        int width = 0;
        int height = 0;
        float nW = newWidth;
        float nH = newHeight;
        float nRatio = nW / nH;
        try {

            int originalHeight = mBitmap.getHeight();
            float originalWidth = mBitmap.getWidth();
            float bRatio = originalWidth / originalHeight;
            if (nRatio != bRatio) {
                width = newWidth;
                height = newHeight;
                height = Math.round(width / bRatio);
                if (height > newHeight) {
                    height = newHeight;
                    width = Math.round(height * bRatio);

                }
            } else {
                width = newWidth;
                height = newHeight;
            }


        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Point(width, height);
    }

    /**
     * Lays the view out at the ratio's size inside a fixed 1000x1000 box, then scales it so it
     * appears at the size that fits maxPoint. Example: ratio 0.75 and maxPoint (600, 1200) give a
     * scaled size of (600, 800) and a layout size of (750, 1000), so both scales are 0.8. Scaling
     * does not change the layout size, so the parent still reserves the unscaled size.
     */
    public static void setUpView(View view, Point maxPoint, float ratio) {
        Point scaledSize = MyViewUtils.newDimensAccToRatio(ratio, maxPoint);


        Point layoutSize = MyViewUtils.newDimensAccToRatio(ratio, new Point(1000, 1000));
        int width = layoutSize.x;
        int height = layoutSize.y;

        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
        float scaleX = (float) scaledSize.x / width;
        float scaleY = (float) scaledSize.y / height;
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.requestLayout();
    }

    /**
     * Returns a new ARGB_8888 bitmap of mPoint's size, filled by repeating the drawable's bitmap
     * in both directions from the top-left corner; the drawable must be a BitmapDrawable or the
     * cast throws.
     */
    public static Bitmap getBackgroundTiles(Drawable thumbnail, Point mPoint) {

        Bitmap tileImage = Bitmap.createBitmap(mPoint.x, mPoint.y, Bitmap.Config.ARGB_8888);
        Bitmap bitmap = ((BitmapDrawable) thumbnail).getBitmap();
        Paint tilePaint = new Paint();
        tilePaint.setShader(
                new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        Canvas tileCanvas = new Canvas(tileImage);
        tileCanvas.drawRect(
                0, 0, tileImage.getWidth(), tileImage.getHeight(), tilePaint);
        return tileImage;
    }
}
