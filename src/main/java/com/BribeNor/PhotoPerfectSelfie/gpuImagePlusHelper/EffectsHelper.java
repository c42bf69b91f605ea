/*
 * Holds two static arrays of Effect objects shared by the whole process: the preset filters, and
 * the render chain of one filter slot followed by four adjustments. The arrays and their Effect
 * objects can be changed, so any value or config set on them lasts for every caller until it is
 * changed or reset.
 */
package com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper;

import com.BribeNor.PhotoPerfectSelfie.R;

/**
 * The filters (thumbnail strip) and the render chain. effectConfigs[0] is the filter slot, its
 * own object, that takes the picked filter's config; effectConfigs[1..] are the adjustments.
 */
public class EffectsHelper {

    /**
     * Presets at strength 1; by Effect's meaning of isPaid, Original, Mono and Vivid are free
     * while Fade, Warm, Cool and Punch are not.
     */
    public static Effect[] effects = {
            new Effect("Original", R.drawable.edit_filter_original, "", true),
            new Effect("Mono", R.drawable.edit_filter_mono, "@adjust saturation 0", true),
            new Effect("Vivid", R.drawable.edit_filter_vivid, "@adjust saturation 1.7", true),
            new Effect("Fade", R.drawable.edit_filter_fade, "@curve RGB(0, 40)(255, 215)", false),
            new Effect("Warm", R.drawable.edit_filter_warm, "@curve R(0, 0)(128, 150)(255, 255)B(0, 0)(128, 105)(255, 255)", false),
            new Effect("Cool", R.drawable.edit_filter_cool, "@curve R(0, 0)(128, 105)(255, 255)B(0, 0)(128, 150)(255, 255)", false),
            new Effect("Punch", R.drawable.edit_filter_punch, "@adjust contrast 1.5", false)
    };

    public static Effect[] effectConfigs = {
            new Effect("Filter", R.drawable.edit_ic_filter, "", true),
            new Effect("Brightness", R.drawable.edit_ic_brightness, "@adjust brightness", -1f, 1f, 0f),
            new Effect("Contrast", R.drawable.edit_ic_contrast, "@adjust contrast", 0.5f, 1.5f, 1f),
            new Effect("Saturation", R.drawable.edit_ic_saturation, "@adjust saturation", 0f, 2f, 1f),
            new Effect("Sharpen", R.drawable.edit_ic_sharpen, "@adjust sharpen", 0f, 5f, 0f)
    };
}
