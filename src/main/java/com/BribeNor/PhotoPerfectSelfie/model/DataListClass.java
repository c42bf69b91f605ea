/*
 * Supplies five parallel three-entry arrays, where index i in each array describes the same rating
 * option: a heading, a detail line, a button label, an icon and a button background. The strings
 * are resolved from resources once, when the class is initialized, so they keep the locale that
 * was in effect at that moment.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;

public class DataListClass {
    /**
     * Entry 0 matches entry 0 of detailRateText, rateTextButton, rateIcons and rateButtons, and
     * likewise for entries 1 and 2; keep all five arrays the same length and order.
     */
    public static String [] rateText ={ SelfieCameraApp.getContext().getResources().getString(R.string.need_help),
            SelfieCameraApp.getContext().getResources().getString(R.string.give_suggestions),
            SelfieCameraApp.getContext().getResources().getString(R.string.thank_you)};

    public static String [] detailRateText ={ SelfieCameraApp.getContext().getResources().getString(R.string.feedback),
            SelfieCameraApp.getContext().getResources().getString(R.string.feature),
            SelfieCameraApp.getContext().getResources().getString(R.string.fivestars)};

    public static String [] rateTextButton ={ SelfieCameraApp.getContext().getResources().getString(R.string.ask_for_help),
            SelfieCameraApp.getContext().getResources().getString(R.string.send),
            SelfieCameraApp.getContext().getResources().getString(R.string.give_five_stars)};

    /**
     * These hold resource ids rather than images, so callers must resolve them before drawing.
     */
    public static int[] rateIcons={R.mipmap.info,R.mipmap.send,R.mipmap.star};

    public static int[] rateButtons={R.drawable.box1,R.drawable.box2,R.drawable.box3};
}
