package com.example.smarttablayout;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tab strip styles: the layout holding the SmartTabLayout (id viewpager_tab) and how it is set up.
 */
public enum Demo {
    BASIC(R.layout.collage_tabs, new int[]{R.string.insta_square, R.string.insta_story, R.string.four_by_three,
            R.string.three_by_four, R.string.fb_post, R.string.youtube}),
    // sticker categories come from the server, so this style names no tabs of its own
    STICKER_TABS(R.layout.collage_tabs, new int[0]);

    public final int layoutResId;
    private final int[] tabTitles;

    Demo(int layoutResId, int[] tabTitles) {
        this.layoutResId = layoutResId;
        this.tabTitles = tabTitles;
    }

    /** Dark text and an accent indicator on the light (colorPrimary) strip the callers give it. */
    public void setup(SmartTabLayout layout) {
        layout.setDefaultTabTextColor(ContextCompat.getColor(layout.getContext(), R.color.textPrimary));
        layout.setSelectedIndicatorColors(ContextCompat.getColor(layout.getContext(), R.color.colorAccent));
        layout.setDividerColors(Color.TRANSPARENT);
    }

    /** String ids of this style's tab titles. */
    public int[] tabs() {
        return tabTitles;
    }
}
