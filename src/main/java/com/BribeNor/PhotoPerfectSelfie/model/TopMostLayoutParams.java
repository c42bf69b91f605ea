/*
 * Holds the parsed description of one frame layout: a numeric frame id, an optional scale size
 * with frame dimensions and axis offsets, the list of children, and optional constraint and link
 * values. String ids from the input are turned into ints by removing a letter prefix and adding a
 * fixed offset: 1000 for frames, 10000000 for children and 100000 for multi-character constraint
 * targets. These offsets keep each kind of id in its own numeric range. A Child can wrap one
 * nested Child. ChildFramePadding derives symmetric padding that keeps an item's aspect ratio.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.graphics.Point;

import java.util.ArrayList;

public class TopMostLayoutParams {

    /**
     * Only the second constructor sets _link and constraintSetParam, and only the first sets
     * scaleSize and the frame sizes and axes, so the unset ones stay null or 0.
     */
    LinkToConstraintSetParam _link;
    Point scaleSize;
    int frameId;
    float frameWidth, frameHeight, axisX, axisY;
    ArrayList<Child> childArrayList;
    ConstraintSetParam constraintSetParam;

    /**
     * Every "F" in frameId is removed before parsing, so the remainder must be a plain integer or
     * parseInt throws NumberFormatException.
     */
    public TopMostLayoutParams(String frameId, int width, int height,
                               float axisX, float axisY, float frameWidth, float frameHeight, ArrayList<Child> childArrayList) {
        this.scaleSize = new Point(width, height);
        // For example, "F12" becomes 12 + 1000 = 1012.
        this.frameId = Integer.parseInt(frameId.replace("F", "")) + 1000;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.axisX = axisX;
        this.axisY = axisY;
        this.childArrayList = childArrayList;

    }

    /**
     * Uses the same frame id rule as the first constructor; scaleSize stays null and the float
     * dimensions stay 0.
     */
    public TopMostLayoutParams(String frameId, ArrayList<Child> childArrayList, ConstraintSetParam constraintSetParam, LinkToConstraintSetParam link) {
        this.frameId = Integer.parseInt(frameId.replace("F", "")) + 1000;
        this.childArrayList = childArrayList;
        this.constraintSetParam = constraintSetParam;
        this._link = link;
    }

    public Point getScaleSize() {
        return scaleSize;
    }

    public LinkToConstraintSetParam get_link() {
        return _link;
    }

    public int getFrameId() {
        return frameId;
    }

    public float getFrameWidth() {
        return frameWidth;
    }

    public float getFrameHeight() {
        return frameHeight;
    }

    public float getAxisX() {
        return axisX;
    }

    public float getAxisY() {
        return axisY;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this object.
     */
    public ArrayList<Child> getChildArrayList() {
        return childArrayList;
    }

    public ConstraintSetParam getConstraintSetParam() {
        return constraintSetParam;
    }

    /**
     * Child starts as FRAME_LAYOUT; its constructors set only IMAGE_VIEW or FRAME_LAYOUT, and the
     * other values can only come from setChildType.
     */
    public enum ChildType {
        IMAGE_VIEW, FRAME_LAYOUT, LINEAR_LAYOUT, CUSTOM_LINEAR_LAYOUT, CONSTRAINT_LAYOUT
    }

    /**
     * Keeps four edge targets as raw ints, with none of the prefix or offset conversion that
     * ConstraintSetParam applies.
     */
    public static class LinkToConstraintSetParam {
        int _linkWithStart, _linkWithTop, _linkWithBottom, _linkWithEnd;

        public LinkToConstraintSetParam(int _linkWithStart, int _linkWithTop, int _linkWithBottom, int _linkWithEnd) {
            this._linkWithStart = _linkWithStart;
            this._linkWithTop = _linkWithTop;
            this._linkWithBottom = _linkWithBottom;
            this._linkWithEnd = _linkWithEnd;
        }

        public int get_linkWithStart() {
            return _linkWithStart;
        }

        public void set_linkWithStart(int _linkWithStart) {
            this._linkWithStart = _linkWithStart;
        }

        public int get_linkWithTop() {
            return _linkWithTop;
        }

        public void set_linkWithTop(int _linkWithTop) {
            this._linkWithTop = _linkWithTop;
        }

        public int get_linkWithBottom() {
            return _linkWithBottom;
        }

        public void set_linkWithBottom(int _linkWithBottom) {
            this._linkWithBottom = _linkWithBottom;
        }

        public int get_linkWithEnd() {
            return _linkWithEnd;
        }

        public void set_linkWithEnd(int _linkWithEnd) {
            this._linkWithEnd = _linkWithEnd;
        }
    }

    public static class Child {
        /**
         * This default is overwritten by every constructor, but it still applies if a subclass or
         * future constructor skips the assignment.
         */
        ChildType childType = ChildType.FRAME_LAYOUT;
        int childId;
        int childShape;
        String bitmapPath;
        String path;
        Child newChild;
        int resDrawableId;

        /**
         * Only the drawable is set; childId stays 0 and path stays null.
         */
        public Child(int resDrawableId) {
            this.childType = ChildType.IMAGE_VIEW;
            this.resDrawableId = resDrawableId;
        }

        public Child(String imageId, int imageShape, String path, int resDrawableId) {
            this.childType = ChildType.IMAGE_VIEW;
            // Every "img" is removed and 10000000 is added, so "img7" becomes 10000007.
            this.childId = Integer.parseInt(imageId.replace("img", "")) + 10000000;
            this.childShape = imageShape;
            this.path = path;
            this.resDrawableId = resDrawableId;
        }

        /**
         * Marks a wrapper child that holds one nested child; resDrawableId stays 0.
         */
        public Child(String imageId, int imageShape, String path,Child newChild) {
            this.childType = ChildType.FRAME_LAYOUT;
            this.childId = Integer.parseInt(imageId.replace("img", "")) + 10000000;
            this.childShape = imageShape;
            this.path = path;
            this.newChild = newChild;
        }

        public Child getNewChild() {
            return newChild;
        }

        public ChildType getChildType() {
            return this.childType;
        }

        public void setChildType(ChildType childType) {
            this.childType = childType;
        }

        public int getChildId() {
            return childId;
        }

        public void setChildId(int childId) {
            this.childId = childId;
        }

        public int getChildShape() {
            return childShape;
        }

        public void setChildShape(int childShape) {
            this.childShape = childShape;
        }

        public String getBitmapPath() {
            return bitmapPath;
        }

        public void setBitmapPath(String bitmapPath) {
            this.bitmapPath = bitmapPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getResDrawableId() {
            return resDrawableId;
        }

        public void setResDrawableId(int resDrawableId) {
            this.resDrawableId = resDrawableId;
        }
    }

    public static class ConstraintSetParam {
        int start, top, bottom, end;

        /**
         * Each side is trimmed before parsing, so " G3 " is read the same as "G3".
         */
        public ConstraintSetParam(String start, String top, String bottom, String end) {

            setStart(start.trim());
            setTop(top.trim());
            setBottom(bottom.trim());
            setEnd(end.trim());

        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        /**
         * A one-character value is parsed as is, so "0" gives 0. Longer values lose every "G" and
         * gain 100000, so "G3" gives 100003. A two-digit value such as "12" also goes through this
         * branch and gives 100012. An empty string throws NumberFormatException.
         */
        public void setStart(String start) {
            if (start.length() == 1) {
                this.start = Integer.parseInt(start);
            } else {
                this.start = Integer.parseInt(start.replace("G", "")) + 100000;
            }
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        /**
         * Same one-character versus offset rule as setStart.
         */
        public void setTop(String top) {
            if (top.length() == 1) {
                this.top = Integer.parseInt(top);
            } else {
                this.top = Integer.parseInt(top.replace("G", "")) + 100000;
            }
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        /**
         * Same one-character versus offset rule as setStart.
         */
        public void setBottom(String bottom) {
            if (bottom.length() == 1) {
                this.bottom = Integer.parseInt(bottom);
            } else {
                this.bottom = Integer.parseInt(bottom.replace("G", "")) + 100000;
            }
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * Same one-character versus offset rule as setStart.
         */
        public void setEnd(String end) {
            if (end.length() == 1) {
                this.end = Integer.parseInt(end);
            } else {
                this.end = Integer.parseInt(end.replace("G", "")) + 100000;
            }
        }
    }

    public static class ChildFramePadding {
        /**
         * start and end are never set by the constructor, so they stay 0 unless their setters are
         * called.
         */
        int left, right, top, bottom, start, end;

        /**
         * Left and right are the horizontal inset, and top and bottom are chosen so the inner area
         * keeps the item's width-to-height ratio.
         */
        public ChildFramePadding(float itemWidth, float actualItemHeight, float remainingWidth) {

            this.left = Math.round(remainingWidth);
            this.right = Math.round(remainingWidth);

            // The inner width is itemWidth minus both side insets, scaled to a height by the
            // item's ratio; half of the height that is left over goes on each side. For itemWidth
            // 100, actualItemHeight 200 and remainingWidth 10, this gives an inner width of 80 and
            // an inner height of 80 * 200 / 100 = 160, so top and bottom are (200 - 160) / 2 = 20.
            float top_bottom = (actualItemHeight - ((itemWidth - (remainingWidth * 2)) * actualItemHeight) / itemWidth) / 2;

            this.top = Math.round(top_bottom);
            this.bottom = Math.round(top_bottom);
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }


}
