/*
 * Describes one serializable layout cell: its position, size, a separate path size, blur and mask
 * settings, and an image path, together with runtime-only objects. The view, region, bitmaps and
 * async task are transient, so they are null after deserialization and must be rebuilt. The
 * constructors chain from five to seven to nine arguments, each shorter form filling in defaults,
 * while the copy constructor duplicates only part of the state.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * A single cell of a frame layout, with its position, size and mask.
 */
public class Frame implements Serializable {

    /**
     * Transient fields are skipped by Java serialization, so a restored Frame has these set to
     * null.
     */
    public transient ImageView imageView;
    public transient Region region;
    public transient Bitmap bitmap, bitmapTemp, maskImageBitmap;
    public String imagePath;
    /**
     * Boxed Floats: the no-argument constructor leaves them null, so unboxing them, as in
     * width.floatValue(), needs a frame built by another constructor.
     */
    public Float x, y;
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    public Float width;
    public Float height;
    public Float widthPath;
    public Float heightPath;
    public boolean isEdited;
    public int reqWidth, reqHeight;
    public Boolean isBlur;
    public String maskImagePath;
    public String path;
    public int preImageForCapture;

    /**
     * Delegates with isBlur false and no mask or path, then records preImageForCapture, which the
     * longer constructors leave at 0.
     */
    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = preImageForCapture;
    }

    public Frame(float x, float y, float width, float height,
                 boolean isBlur, String maskImagePath, String path) {
        // Uses width and height as widthPath and heightPath, so the path size matches the cell
        // size unless the nine-argument form is used.
        this(x, y, width, height, width, height, isBlur, maskImagePath, path);
    }

    public Frame(float x, float y, float width, float height,
                 float widthPath, float heightPath,
                 boolean isBlur, String maskImagePath, String path) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widthPath = widthPath;
        this.heightPath = heightPath;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.path = path;
    }

    /**
     * Copies position, size, blur, mask path, edit state, requested size and image path, but not
     * widthPath, heightPath, path, preImageForCapture or any other transient object. A
     * non-recycled source bitmap is duplicated with Bitmap.createBitmap, and bitmapTemp then
     * refers to that same new bitmap.
     */
    public Frame(Frame frame) {
        this.x = frame.x;
        this.y = frame.y;
        this.width = frame.width;
        this.height = frame.height;
        this.isBlur = frame.isBlur;
        this.maskImagePath = frame.maskImagePath;
        this.isEdited = frame.isEdited;
        this.reqWidth = frame.reqWidth;
        this.reqHeight = frame.reqHeight;
        this.imagePath = frame.imagePath;
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(frame.bitmap);
            bitmapTemp = bitmap;
        }
    }

    public Frame() {

    }

    /**
     * Sets only the image path and the target view; it starts no loading of its own.
     */
    public void setDetails(String imageUri, ImageView imageView) {
        this.imagePath = imageUri;
        this.imageView = imageView;
    }
}
