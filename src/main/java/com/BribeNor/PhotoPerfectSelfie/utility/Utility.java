package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
     * from the target image width. f2 scales the dp margins. Returns null when context is null.
     */
    public static Bitmap getWatermarkBitmap(Context context, int width, float f2) {
        if (context == null) {
            return null;
        }
        // The badge is a third of the width and its height a fifth of that. For example, width
        // 1080 gives i3 = 360, i4 = 72 and a 288 x 72 text area.
        int i3 = width / 3;
        int i4 = (int) (0.2f * i3);
        Rect rect = new Rect(0, 0, i3 - i4, i4);
        String string = context.getResources().getString(R.string.app_name);
        TextPaint textPaint = new TextPaint(1);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // The search leaves the paint at the last size it tried, so the chosen size is set again
        // here. Sizes from 10 to 999 are tried.
        textPaint.setTextSize((float) getOptimumTextSize(10, 1000, string, new RectF((float) rect.left, (float) rect.top, (float) rect.width(), (float) rect.height()), textPaint));
        textPaint.setColor(-1);
        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, -16777216);
        StaticLayout staticLayout = new StaticLayout(string, textPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int round = Math.round(context.getResources().getDimension(R.dimen.margin5dp) * f2);
        int round2 = Math.round(context.getResources().getDimension(R.dimen.margin3dp) * f2);
        int round3 = Math.round(context.getResources().getDimension(R.dimen.margin1dp) * f2);
        Bitmap bg_btnShareBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        // i4 must be larger than round, or the icon size is zero or negative and
        // createScaledBitmap throws.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bg_btnShareBmp, i4 - round, i4 - round, true);
        try {
            // Adding round3 to both sides leaves room for the white outline stroked along the
            // edge.
            Bitmap bitmap2 = Bitmap.createBitmap(i3 + round3, round3 + rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) bitmap2.getWidth(), (float) bitmap2.getHeight()), (float) round2, (float) round2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(-1);
            paint.setStrokeWidth((float) round3);
            float width2 = (float) bitmap2.getWidth();
            float height = (float) bitmap2.getHeight();
            float f5 = (float) round2;
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, width2, height), f5, f5, paint);
            canvas.save();
            // Moves the text past the icon slot, which is i4 wide, and centres it vertically in
            // the text area.
            canvas.translate((float) (rect.left + i4), (float) ((rect.height() - staticLayout.getHeight()) / 2));
            staticLayout.draw(canvas);
            canvas.restore();
            // round / 2 insets the icon from the top-left corner. Only the scaled copy is
            // recycled, and only after it has been drawn.
            canvas.drawBitmap(createScaledBitmap, (float) (round / 2), (float) (round / 2), null);
            createScaledBitmap.recycle();
            return bitmap2;
        } catch (Error e2) {
            e2.printStackTrace();
            throw e2;
        }
    }

    private static int getOptimumTextSize(int i, int i2, String str, RectF rectF, TextPaint textPaint) {
        return binarySearch(i, i2, str, rectF, textPaint);
    }

    /**
     * Searches sizes from i to i2 - 1. onTestSize returns -1 when the text fits and 1 when it does
     * not, so a fit raises the lower bound and a miss lowers the upper bound.
     */
    private static int binarySearch(int i, int i2, String str, RectF rectF, TextPaint textPaint) {
        int i3 = i2 - 1;
        int sizeTest = i;
        while (i <= i3) {
            // The unsigned shift keeps the midpoint correct even if i + i3 overflows int.
            int mid = (i + i3) >>> 1;
            int onTestSize = onTestSize(mid, str, rectF, textPaint);
            if (onTestSize < 0) {
                sizeTest = i;
                i = mid + 1;
            } else if (onTestSize > 0) {
                i3 = mid - 1;
                sizeTest = i3;
            } else {
                sizeTest = mid;
                break;
            }
        }
        return sizeTest;
    }

    /**
     * Sets textPaint to size i as a side effect and lays the text out at the box width. Returns 1
     * if any line breaks inside a word, or if the widest line or the total height exceeds the box;
     * otherwise returns -1.
     */
    private static int onTestSize(int i, String str, RectF rectF, TextPaint textPaint) {
        textPaint.setTextSize((float) i);
        RectF rectF2 = new RectF();
        StaticLayout staticLayout = new StaticLayout(str, textPaint, (int) rectF.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0.0f, true);
        rectF2.bottom = (float) staticLayout.getHeight();
        int lineCount = staticLayout.getLineCount();
        int i2 = -1;
        for (int i3 = 0; i3 < lineCount; i3++) {
            if (i3 < lineCount - 1) {
                int lineEnd = staticLayout.getLineEnd(i3);
                // Only lines before the last are checked, so lineEnd is below the string length
                // and charAt(lineEnd) stays in range.
                if (lineEnd > 0 && !isValidWordWrap(str.charAt(lineEnd - 1), str.charAt(lineEnd))) {
                    return 1;
                }
            }
            if (i2 < staticLayout.getLineRight(i3) - staticLayout.getLineLeft(i3)) {
                i2 = ((int) staticLayout.getLineRight(i3)) - ((int) staticLayout.getLineLeft(i3));
            }
        }
        rectF2.right = (float) i2;
        rectF2.offsetTo(0.0f, 0.0f);
        return rectF.contains(rectF2) ? -1 : 1;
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

        float logoAspectRatio = (float) logoWidth / (float) logoHeight;
        float logoHeightProportionwithRespectToLogoWidth = (float) (logoHeight) / (float) (logoWidth);


        // Scaling keeps the aspect ratio: a 1200 x 300 logo on a 1000 x 800 collage becomes 1000 x
        // 250. Height is only fitted when the width already fits.
        if (logoWidth > bitmapWidth)//logo wider than the collage
        {
            int width = (int) (bitmapWidth);
            int height = (int) (logoHeightProportionwithRespectToLogoWidth * (float) width);
            logo = Bitmap.createScaledBitmap(logo, width, height, false);
        } else if (logoHeight > bitmapHeigh) {
            int height = (int) (bitmapHeigh);
            int width = (int) (logoAspectRatio * (float) height);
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
    private static boolean isValidWordWrap(char c2, char c3) {
        return c2 == ' ' || c2 == '-';
    }


}
