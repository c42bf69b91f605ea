/*
 * Keeps at most one AdMob app-open ad loaded and shows it when the app comes to the foreground.
 * Lifecycle callbacks record the most recently started or resumed activity. On ON_START, onStart
 * shows the ad over that activity unless it is a SplashPage or ActivityFilter excludes it. fetchAd
 * must have loaded an ad before showAdIfAvailable can show one; when none is ready,
 * showAdIfAvailable starts a load instead. After the ad is dismissed, a new load begins.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.BribeNor.PhotoPerfectSelfie.ui.SplashPage;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, androidx.lifecycle.LifecycleObserver{
    /**
     * Static, so every instance and any other class see one flag; it turns true only once the ad
     * is on screen and false again on dismissal.
     */
    public static boolean isShowingAd = false;
    /**
     * Non-null means a loaded ad that has not been shown yet; it is set only by the load callback
     * and cleared after dismissal or a failed show.
     */
    private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = null;
    private com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback loadCallback ;
    /**
     * The last activity that was started or resumed, used as the host for show; destroying any
     * activity sets it to null.
     */
    private Activity currentActivity;
    private Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }

    private com.google.android.gms.ads.AdRequest createAdRequest() {
        return new com.google.android.gms.ads.AdRequest.Builder().build();
    }


    public boolean isAdAvailable() {
        return (appOpenAd != null);
    }

    public void showAdIfAvailable() {

        // When either check fails, fetchAd runs instead, and fetchAd returns at once if an ad is
        // still loaded.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            com.google.android.gms.ads.FullScreenContentCallback fullScreenCallback =
                    new com.google.android.gms.ads.FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            // Starting the next load on dismissal means an ad can be ready for the
                            // next return to the foreground.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Dropped, so the next fetchAd loads a replacement.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // This flag is set only here, when the ad actually appears, not when
                            // show is called.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenCallback);
        }
        else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();

        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

        this.currentActivity = activity;
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public void onActivityStarted(Activity activity) {

        this.currentActivity = activity;
    }

    public void onActivityStopped(Activity activity) {

    }

    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    public void onStart() {
        // Skipping the splash page and filtered activities means neither a show nor a fetch
        // happens for them.
        if(!(currentActivity instanceof SplashPage)){
            if(!ActivityFilter.isExcluded(currentActivity)){
                showAdIfAvailable();
                Log.d("AppOpenManager", "onStart");
            }
        }
    }



    public void fetchAd() {
        // Only one loaded ad is held at a time, so calls made while one is loaded do nothing.
        if (isAdAvailable()) {
            return;
        }


        loadCallback =
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
                        // A failed load only logs, so the next load is tried at the next
                        // showAdIfAvailable or dismissal.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        Log.d("AppOpenManager","error in loading");
                    }
                };
        com.google.android.gms.ads.AdRequest request = createAdRequest();
        // 1 = portrait orientation
        com.google.android.gms.ads.appopen.AppOpenAd.load(
                application, "ca-app-pub-0000000000000000/0000000000",
                request, 1, loadCallback);

    }

}
