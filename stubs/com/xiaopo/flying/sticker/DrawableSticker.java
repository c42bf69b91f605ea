// Stand-in for the StickerView library's DrawableSticker: a sticker showing a Drawable at its intrinsic size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;

    /** The drawable is mutated so this sticker's alpha does not reach other drawables of the same resource. */
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable.mutate();
    }

    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable.mutate();
        return this;
    }

    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
