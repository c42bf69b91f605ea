/*
 * Collects app-wide helpers behind a singleton created on first use. Network checks, display
 * metrics, dp conversion, snackbars and image sharing are passed on to Utility or the gallery's
 * Utils. Action-bar height, keyboard control, adaptive banner sizing and loading, and opening the
 * store page are done here. The instance holds no state, so each call works only from its
 * arguments.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * General helpers used across the app: network state, screen metrics, keyboard, banners, sharing
 * and the store page. Those the gallery's Utils already holds are handed to it.
 */
public class AppUtilityMethods {
    private static AppUtilityMethods instance;

    private AppUtilityMethods() {
    }

    /**
     * The object has no fields, so any instance behaves the same as another.
     */
    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }

    public boolean isNetworkOnline(Context context) {
        return Utility.isNetworkAvailable(context);
    }

    public DisplayMetrics getDisplayMatrics(Context context) {
        return Utils.getInstance().getDisplayMatrics(context);
    }

    public int dipToPixels(Context context, float dipValue) {
        return Utils.getInstance().dipToPixels(context, dipValue);
    }

    /**
     * Height of the theme's action bar in pixels, or 0 when the theme defines none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // The true argument makes resolveAttribute follow theme references until it reaches the
        // final dimension value.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // The dimension is turned into whole pixels, e.g. 56 dp at density 3 gives 168 px.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public void showSnakeBar(View view, CharSequence msg) {
        // msg becomes a String first, so any styling spans in it are dropped, and a null msg
        // throws here.
        Utils.getInstance().showSnakeBar(view, msg.toString());
    }

    public void showKeyboard(Activity activity, View view) {
        // Focus is requested first because the input method opens for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token; flags 0 hides the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An anchored adaptive banner as wide as the screen, in dp.
     */
    public AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = getDisplayMatrics(activity);
        // Screen width in dp, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBanner(Activity activity, AdView adView) {
        // The size is set before the request is made, because loadAd needs it.
        adView.setAdSize(getAdSize(activity));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void shareImage(Activity activity, String filePath) {
        Utils.getInstance().shareImage(activity, filePath, null);
    }

    public void showAppInPlayStore(Activity activity, String packageName) {
        try {
            // Opens the store page in any app that handles this web link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
