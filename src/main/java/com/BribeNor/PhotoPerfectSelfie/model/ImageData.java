/*
 * Pairs an index and a file path with a bitmap that stays null until setBitmap() is called. The
 * nested CustomPathData carries a Path together with the width and height that the path belongs
 * to.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.graphics.Bitmap;
import android.graphics.Path;

public class ImageData {

    String path;
    Bitmap bitmap;
    int index;


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Takes only the index and path; the bitmap field is left null.
     */
    public ImageData(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public static class CustomPathData {
        public float frameHeightPath;
        public float frameWidthPath;
        /**
         * The only constructor overwrites this initial Path with the caller's Path.
         */
        public Path customPath = new Path();

       /**
        * Stores the caller's Path by reference, so later edits to that Path show up here too.
        */
       public CustomPathData(Path customPath,float width, float height) {
            this.customPath=customPath;
            this.frameWidthPath=width;
            this.frameHeightPath=height;
        }

        public Path getCustomPath() {
            return customPath;
        }

        public void setCustomPath(Path customPath) {
            this.customPath = customPath;
        }

        public float getFrameWidthPath() {
            return frameWidthPath;
        }

        public void setFrameWidthPath(float frameWidthPath) {
            this.frameWidthPath = frameWidthPath;
        }

        public float getFrameHeightPath() {
            return frameHeightPath;
        }

        public void setFrameHeightPath(float frameHeightPath) {
            this.frameHeightPath = frameHeightPath;
        }
    }

}
