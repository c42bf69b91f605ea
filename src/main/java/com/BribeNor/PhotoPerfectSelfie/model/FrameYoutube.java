/*
 * Builds the YouTube tab's template list from the common grid shapes, with its own entries and its
 * preview drawables in cell-count order.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.util.ArrayList;

/** Collage templates for the YouTube tab (2 to 6 cells). */
public class FrameYoutube {
    public static ArrayList<DynamicLayoutParams> youtube = Frames.grids(R.drawable.collage_youtube_2, R.drawable.collage_youtube_3,
            R.drawable.collage_youtube_4, R.drawable.collage_youtube_5, R.drawable.collage_youtube_6);
}
