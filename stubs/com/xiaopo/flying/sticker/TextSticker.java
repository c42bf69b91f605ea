// Stand-in for the StickerView library's TextSticker: text laid out in a box that resizeText() fits to the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.BLACK;
    private int shadowColor = Color.TRANSPARENT;
    private float textSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        setMaxTextSize(40);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textColor = color;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    /** Size in sp. */
    public TextSticker setMaxTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
        layout = null;
        return this;
    }

    public TextSticker setTextShadow(int color) {
        shadowColor = color;
        return this;
    }

    /** Fills the letters with the given drawable, repeated. */
    public TextSticker setTextPattern(Resources resources, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
        paint.setShader(bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        return this;
    }

    /** Lays the text out again so the sticker's box fits it. */
    public TextSticker resizeText() {
        layout = null;
        layout();
        return this;
    }

    /**
     * Unlike the library's TextSticker, whose box is its drawable and whose resizeText shrinks the
     * text size to fit that box, this stub keeps the size and builds the box around the text, one
     * pixel wider than the widest line.
     */
    private StaticLayout layout() {
        if (layout == null) {
            paint.setTextSize(textSize);
            float width = 1;
            for (String line : text.split("\n", -1))
                width = Math.max(width, paint.measureText(line));
            layout = new StaticLayout(text, paint, (int) Math.ceil(width) + 1, alignment, 1f, 0f, true);
        }
        return layout;
    }

    private int padding() {
        return (int) (textSize / 4);
    }

    @Override
    public int getWidth() {
        // The library reads width and height from the drawable; here they come from the layout
        // plus a quarter of the text size per side.
        return layout().getWidth() + 2 * padding();
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * padding();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout l = layout();
        paint.setColor(textColor);
        paint.setAlpha(Color.alpha(textColor) * alpha / 255);
        if (Color.alpha(shadowColor) != 0)
            paint.setShadowLayer(Math.max(1, textSize / 12), 2, 2, shadowColor);
        else
            paint.clearShadowLayer();
        canvas.translate(padding(), padding());
        l.draw(canvas);
    }
}
