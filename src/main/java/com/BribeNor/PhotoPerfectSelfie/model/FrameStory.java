/*
 * Builds the story and FB post template lists from the shared grid shapes. Each call to
 * Frames.grids makes its own objects, so the two lists share no entries even though their shapes
 * match.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.util.ArrayList;

/** Collage templates for the story and FB post tabs (2 to 6 cells each). */
public class FrameStory {
    public static ArrayList<DynamicLayoutParams> story = Frames.grids(R.drawable.collage_story_2, R.drawable.collage_story_3,
            R.drawable.collage_story_4, R.drawable.collage_story_5, R.drawable.collage_story_6);
    public static ArrayList<DynamicLayoutParams> fb_post = Frames.grids(R.drawable.collage_fb_post_2, R.drawable.collage_fb_post_3,
            R.drawable.collage_fb_post_4, R.drawable.collage_fb_post_5, R.drawable.collage_fb_post_6);
}
