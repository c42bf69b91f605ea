package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A collage tab: its title and its layout templates. Also holds the texture tiles used for
 * collage backgrounds and text patterns.
 */
public class Category {
    /** Texture tiles (bitmap drawables). */
    public static Integer[] bgs = {R.drawable.collage_texture_1, R.drawable.collage_texture_2,
            R.drawable.collage_texture_3, R.drawable.collage_texture_4};

    private String title;
    private ArrayList<DynamicLayoutParams> dynamicLayoutParams;

    public Category(String title, ArrayList<DynamicLayoutParams> dynamicLayoutParams) {
        this.title = title;
        this.dynamicLayoutParams = dynamicLayoutParams;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<DynamicLayoutParams> getDynamicLayoutParams() {
        return dynamicLayoutParams;
    }

    public static List<Integer> getBackgroundImages() {
        return Arrays.asList(bgs);
    }
}
