/*
 * Keeps one app-wide interstitial ad loaded and ready to show. The first getInstance call fixes
 * the context and starts a load; the load callback stores the ad in interstitial, and
 * showInterstitialAd shows it if one is present. Callbacks attached to each loaded ad clear the
 * field after it is dismissed or fails to show, and start loading the next ad when it is dismissed
 * or clicked.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.app.Activity;
import android.content.Context;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialSingleton {
    private static volatile InterstitialSingleton instance;
    /**
     * The context passed to the first getInstance call; contexts passed to later calls are not
     * used for loading.
     */
    Context context;
    /**
     * The ready ad, or null while none is loaded; each successful load replaces it.
     */
    InterstitialAd interstitial;

    private InterstitialSingleton(Context context) {
        this.context = context;

        loadInterstitialAd(context);

    }

    private void loadInterstitialAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();


        // The ad unit ID is read from a string resource.
        InterstitialAd.load(context, context.getResources().getString(R.string.add_idntra), adRequest,
                new InterstitialAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // After a failed load, a new load starts immediately whenever
                        // AppUtilityMethods reports the network online, with no delay and no retry
                        // limit; while offline the slot stays empty.
                        interstitial = null;
                        if (AppUtilityMethods.getInstance().isNetworkOnline(context))
                            loadInterstitialAd(context);

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial = interstitialAd;


                        // The callback belongs to this particular ad, so interstitialAd in the
                        // handlers below still refers to it after interstitial has been replaced.
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();

                                // Starts loading the next ad while this one is still on screen;
                                // when that ad arrives it replaces interstitial, and the dismissal
                                // check below detects the change.
                                loadInterstitialAd(context);

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // Clears the shown ad so it cannot be shown twice, then preloads
                                // the next one, unless a click already loaded it.
                                if (interstitial == interstitialAd) {
                                    interstitial = null;
                                    loadInterstitialAd(context);
                                }

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);

                                // Clears the ad without starting a new load.
                                interstitial = null;


                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }


                        });



                    }
                });


    }


    /**
     * Synchronized, and the field is volatile, so concurrent first calls create a single instance;
     * the context is used only on that first call.
     */
    public static synchronized InterstitialSingleton getInstance(Context context) {
        if (instance == null) {
            instance =
                    new InterstitialSingleton(context);
        }
        return instance;
    }

    /**
     * Returns true only when an ad was ready and show was called. The context must be an Activity
     * or the cast throws ClassCastException. The ad is not cleared here; the content callbacks do
     * that.
     */
    public boolean showInterstitialAd(Context context) {

        if (interstitial != null) {
            interstitial.show((Activity) context);
            return true;
        }


        return false;
    }

}
