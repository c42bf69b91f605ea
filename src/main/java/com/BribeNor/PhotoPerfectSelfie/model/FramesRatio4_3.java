/*
 * Builds the 4:3 tab's template list from the common grid shapes, with its own entries and its
 * preview drawables in cell-count order.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.util.ArrayList;

/** Collage templates for the 4:3 tab (2 to 6 cells). */
public class FramesRatio4_3 {
    public static ArrayList<DynamicLayoutParams> ratio4_3 = Frames.grids(R.drawable.collage_ratio4_3_2, R.drawable.collage_ratio4_3_3,
            R.drawable.collage_ratio4_3_4, R.drawable.collage_ratio4_3_5, R.drawable.collage_ratio4_3_6);
}
