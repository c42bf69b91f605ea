package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.example.iaplibrary.BillingImpl;

/**
 * Static helpers for purchase state, connectivity, fonts and the watermark badge. Nothing here
 * keeps state between calls.
 */
public class Utility {


    /**
     * Returns true when any one of the six product ids read from string resources is reported
     * purchased. A new BillingImpl is built on every call.
     */
    public static boolean isPaid(Context context) {
        BillingImpl mBillingImpl = BillingImpl.newBuilder(context).build();
        if (mBillingImpl.isItemPurchased(context.getResources().getString(R.string.monthly_subs)) || mBillingImpl.isItemPurchased(context.getResources().getString(R.string.yearly_subs)) || mBillingImpl.isItemPurchased(context.getResources().getString(R.string.adfree_sku)) || mBillingImpl.isItemPurchased(context.getResources().getString(R.string.filter_sku)) || mBillingImpl.isItemPurchased(context.getResources().getString(R.string.collage_sku))
                || mBillingImpl.isItemPurchased(context.getResources().getString(R.string.oneTime_sku))) {
            return true;
        } else
            return false;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case is
     * reported as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Creates a new Typeface from the asset on every call. The header and text fonts read the same
     * file.
     */
    public static Typeface getHeaderTypeface(Context mContext) {
        Typeface mFontTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueLTStd_Lt.otf");
        return mFontTypeface;
    }

    // load the text typeface from the app's assets
    public static Typeface getTextTypeface(Context mContext) {
        Typeface mFontTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueLTStd_Lt.otf");
        return mFontTypeface;
    }

    /**
     * Builds a rounded badge with the app icon on the left and the app name on the right, sized
     * from the target image width. scale multiplies the dp margins. Returns null when context is null.
     */
    public static Bitmap getWatermarkBitmap(Context context, int width, float scale) {
        if (context == null) {
            return null;
        }
        // The badge is a third of the width and its height a fifth of that. For example, width
        // 1080 gives badgeWidth = 360, badgeHeight = 72 and a 288 x 72 text area.
        int badgeWidth = width / 3;
        int badgeHeight = (int) (0.2f * badgeWidth);
        Rect rect = new Rect(0, 0, badgeWidth - badgeHeight, badgeHeight);
        String appName = context.getResources().getString(R.string.app_name);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // The search leaves the paint at the last size it tried, so the chosen size is set again
        // here. Sizes from 10 to 999 are tried.
        textPaint.setTextSize(getOptimumTextSize(10, 1000, appName, new RectF(rect.left, rect.top, rect.width(), rect.height()), textPaint));
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
        StaticLayout staticLayout = new StaticLayout(appName, textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int iconMargin = Math.round(context.getResources().getDimension(R.dimen.margin5dp) * scale);
        int cornerRadius = Math.round(context.getResources().getDimension(R.dimen.margin3dp) * scale);
        int strokeWidth = Math.round(context.getResources().getDimension(R.dimen.margin1dp) * scale);
        Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        // badgeHeight must be larger than iconMargin, or the icon size is zero or negative and
        // createScaledBitmap throws.
        Bitmap icon = Bitmap.createScaledBitmap(appIcon, badgeHeight - iconMargin, badgeHeight - iconMargin, true);
        try {
            // Adding strokeWidth to both sides leaves room for the white outline stroked along the
            // edge.
            Bitmap badge = Bitmap.createBitmap(badgeWidth + strokeWidth, strokeWidth + rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(badge);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, badge.getWidth(), badge.getHeight()), cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, badge.getWidth(), badge.getHeight()), cornerRadius, cornerRadius, paint);
            canvas.save();
            // Moves the text past the icon slot, which is badgeHeight wide, and centres it
            // vertically in the text area.
            canvas.translate(rect.left + badgeHeight, (rect.height() - staticLayout.getHeight()) / 2);
            staticLayout.draw(canvas);
            canvas.restore();
            // iconMargin / 2 insets the icon from the top-left corner. Only the scaled copy is
            // recycled, and only after it has been drawn.
            canvas.drawBitmap(icon, iconMargin / 2, iconMargin / 2, null);
            icon.recycle();
            return badge;
        } catch (Error e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static int getOptimumTextSize(int minSize, int maxSize, String text, RectF rectF, TextPaint textPaint) {
        return binarySearch(minSize, maxSize, text, rectF, textPaint);
    }

    /**
     * Searches sizes from low to maxSize - 1. onTestSize returns -1 when the text fits and 1 when it does
     * not, so a fit raises the lower bound and a miss lowers the upper bound.
     */
    private static int binarySearch(int low, int maxSize, String text, RectF rectF, TextPaint textPaint) {
        int high = maxSize - 1;
        int sizeTest = low;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int onTestSize = onTestSize(mid, text, rectF, textPaint);
            if (onTestSize < 0) {
                sizeTest = low;
                low = mid + 1;
            } else if (onTestSize > 0) {
                high = mid - 1;
                sizeTest = high;
            } else {
                sizeTest = mid;
                break;
            }
        }
        return sizeTest;
    }

    /**
     * Sets textPaint to size as a side effect and lays the text out at the box width. Returns 1
     * if any line breaks inside a word, or if the widest line or the total height exceeds the box;
     * otherwise returns -1.
     */
    private static int onTestSize(int size, String text, RectF rectF, TextPaint textPaint) {
        textPaint.setTextSize(size);
        RectF textBounds = new RectF();
        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) rectF.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, true);
        textBounds.bottom = staticLayout.getHeight();
        int lineCount = staticLayout.getLineCount();
        int maxLineWidth = -1;
        for (int line = 0; line < lineCount; line++) {
            if (line < lineCount - 1) {
                int lineEnd = staticLayout.getLineEnd(line);
                // Only lines before the last are checked, so lineEnd is below the string length
                // and charAt(lineEnd) stays in range.
                if (lineEnd > 0 && !isValidWordWrap(text.charAt(lineEnd - 1), text.charAt(lineEnd))) {
                    return 1;
                }
            }
            if (maxLineWidth < staticLayout.getLineRight(line) - staticLayout.getLineLeft(line)) {
                maxLineWidth = ((int) staticLayout.getLineRight(line)) - ((int) staticLayout.getLineLeft(line));
            }
        }
        textBounds.right = maxLineWidth;
        textBounds.offsetTo(0.0f, 0.0f);
        return rectF.contains(textBounds) ? -1 : 1;
    }

    /**
     *  @param btmCollage Original collage
     *  @param logo -  logo
     *  @param context
     * @return bitmap
     */
    public static Bitmap mergelogo(Context context, Bitmap btmCollage, Bitmap logo) {
        // Draws the logo in the bottom-right corner of a new copy of the collage, inset by
        // pir_watermark_margin on both axes. Neither input bitmap is drawn on.
        Bitmap mutableBitmap = Bitmap.createBitmap(btmCollage.getWidth(),
                btmCollage.getHeight(), btmCollage.getConfig());
        float bitmapWidth = btmCollage.getWidth();
        float bitmapHeigh = btmCollage.getHeight();
        float logoWidth = logo.getWidth();
        float logoHeight = logo.getHeight();

        float logoAspectRatio = logoWidth / logoHeight;
        float logoHeightProportionwithRespectToLogoWidth = logoHeight / logoWidth;


        // Scaling keeps the aspect ratio: a 1200 x 300 logo on a 1000 x 800 collage becomes 1000 x
        // 250. Height is only fitted when the width already fits.
        if (logoWidth > bitmapWidth)//logo wider than the collage
        {
            int width = (int) (bitmapWidth);
            int height = (int) (logoHeightProportionwithRespectToLogoWidth * width);
            logo = Bitmap.createScaledBitmap(logo, width, height, false);
        } else if (logoHeight > bitmapHeigh) {
            int height = (int) (bitmapHeigh);
            int width = (int) (logoAspectRatio * height);
            logo = Bitmap.createScaledBitmap(logo, width, height, false);

        }


        Canvas mCanvas = new Canvas(mutableBitmap);
        mCanvas.drawBitmap(btmCollage, 0, 0, null);
        mCanvas.drawBitmap(logo, (btmCollage.getWidth() - logo.getWidth()) - context.getResources().getDimension(R.dimen.pir_watermark_margin), (btmCollage.getHeight() - logo.getHeight() - context.getResources().getDimension(R.dimen.pir_watermark_margin)), null);
        return mutableBitmap;
    }

    /**
     * Only the character before the break is tested. A break is accepted after a space or a
     * hyphen.
     */
    private static boolean isValidWordWrap(char before, char after) {
        return before == ' ' || before == '-';
    }


}
