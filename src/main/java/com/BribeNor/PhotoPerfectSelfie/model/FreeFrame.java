/*
 * Extends Frame with a rotation value and a TOP, CENTER or BOTTOM gravity. It stores the mask
 * drawable id as its decimal text in maskImagePath, and sets path to null.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

public class FreeFrame extends Frame {
    public int rotation;
    public Gravity gravity;

    public enum Gravity {
        TOP,
        CENTER,
        BOTTOM;
    }

    public FreeFrame(float x, float y, float width, float height, boolean isBlur, int maskImageRes, int rotation, Gravity gravity) {
        // The "" + int concatenation turns the resource id into a String, so readers of
        // maskImagePath must parse it back to an int.
        super(x, y, width, height, isBlur, "" + maskImageRes, null);
        this.rotation = rotation;
        this.gravity = gravity;
    }

}
