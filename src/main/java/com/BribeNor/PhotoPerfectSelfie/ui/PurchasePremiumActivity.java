/*
 * Shows a premium purchase screen built by an in-app purchase presenter and, unless the caller
 * passed "NoDialog" as the "fromActivity" extra, offers a rewarded video ad instead when the user
 * closes or backs out of that screen. The ad starts loading in onCreate. The fields rewardedAd,
 * isLoading and showLoadingAdDialog are shared between the load callbacks and the dialog buttons,
 * so a "watch" tap made while the ad is still loading is completed when loading ends. Outcomes go
 * back to the caller through setResult(RESULT_OK) with a "value" extra of "purchase", "watchAds"
 * or "noThanks"; the NoDialog paths that finish set RESULT_OK with no intent.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.example.iaplibrary.viewPresenterImpl.PremiumPresenterImpl;
import com.example.iaplibrary.viewPresenterImpl.PremiumPresenterInterface;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Receives the presenter's close and purchase callbacks through PremiumPresenterListener.
 */
public class PurchasePremiumActivity extends Activity implements PremiumPresenterInterface.PremiumPresenterListener {
    /**
     * Built in onCreate and released in onDestroy; it stays null until onCreate runs.
     */
    private PremiumPresenterInterface premiumPresenterInterface = null;
    /**
     * Holds only the loading or error dialog from showDialog. The offer dialog in
     * remove_watermark_video_dialog is a local variable of the same name and never touches this
     * field.
     */
    private Dialog dialog = null;
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show, so each
     * loaded ad is shown at most once.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the start of loadRewardedVideoAd until either load callback runs.
     */
    private boolean isLoading = false;
    /**
     * Set when the user asks to watch while the ad is still loading, so the load callbacks finish
     * that request. Each exit path clears it, so a late callback does not act on a finishing
     * activity.
     */
    private boolean showLoadingAdDialog = false;
    /**
     * Empty by default, so the equals checks below work when the intent carries no extras.
     */
    private String fromActivity = "";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump intercept view inflation for everything this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_purchase_premium);
        // Android 8.0 (API 26) gets an unspecified orientation; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //init object
        premiumPresenterInterface = PremiumPresenterImpl.newBuilder(this, this)
                .withSKU_PREMIUM_MONTHLY_SUBSCRIPTION(getResources().getString(R.string.monthly_subs))
                .withSKU_PREMIUM_YEARLY_SUBSCRIPTION(getResources().getString(R.string.yearly_subs))
                .withSKU_INAPP_ITEM(getResources().getString(R.string.oneTime_sku))
                .withLogoName("icon1")
                .withFont("fonts/HelveticaNeueLTStd_Lt.otf", "fonts/HelveticaNeueLTStd_Lt.otf")
                .build();
        // The presenter supplies the whole purchase UI. Later, hiding this container is what
        // reveals the ad offer.
        View view = premiumPresenterInterface.createView();
        RelativeLayout container = findViewById(R.id.premiumViewContainer);
        container.addView(view);

        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
        }

        // Loading starts at once so the ad may be ready before the user asks for it. NoDialog
        // callers never see the offer, so nothing is loaded for them.
        if (!fromActivity.equals("NoDialog")) {
            loadRewardedVideoAd();
        }
    }

    @Override
    public void onCloseButtonClicked() {
        // In offer mode, closing does not finish the activity. It hides the purchase view and
        // opens the watch-ad dialog.
        if (!fromActivity.equals("NoDialog")) {
            findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
            remove_watermark_video_dialog();
        } else {
            showLoadingAdDialog = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!fromActivity.equals("NoDialog")) {
            // The first back press behaves like close. A second press, with the purchase view
            // already hidden, finishes with "noThanks".
            if (findViewById(R.id.premiumViewContainer).getVisibility() == View.VISIBLE) {
                findViewById(R.id.premiumViewContainer).setVisibility(View.GONE);
                remove_watermark_video_dialog();
            } else {
                showLoadingAdDialog = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else {
            showLoadingAdDialog = false;
            setResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void onItemPurchasedSuccessfully() {
        // Acts only when Utility reports the paid state; otherwise the activity stays open.
        if (Utility.isPaid(this)) {
            if (!fromActivity.equals("NoDialog")) {
                showLoadingAdDialog = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "purchase");
                // Echoes the caller's fromActivity so the caller can tell which feature the
                // purchase came from.
                returnIntent.putExtra("from", fromActivity);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                showLoadingAdDialog = false;
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its resources before the activity is torn down.
        premiumPresenterInterface.onDestroy();
        super.onDestroy();
    }

    private void loadRewardedVideoAd() {
        isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callbacks run later. Their effect depends on whether the user is already waiting in
        // the loading dialog (showLoadingAdDialog).
        RewardedAd.load(this, getResources().getString(R.string.rewarded_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                        isLoading = false;
                        // Only a user who is waiting sees the failure. Otherwise the failure is
                        // remembered as rewardedAd null with isLoading false, and the watch button
                        // reports it later.
                        if (showLoadingAdDialog) {
                            showLoadingAdDialog = false;
                            showDialog(ErrorDialogType.FAILED_LOADING);
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        // Clearing rewardedAd on dismiss or show failure means the next watch tap
                        // will not reuse a spent ad.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdImpression() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedAd = null;
                            }
                        });
                        isLoading = false;
                        // The user tapped watch during loading, so the loading dialog is closed
                        // and the ad is shown right away.
                        if (showLoadingAdDialog) {
                            showLoadingAdDialog = false;

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            showRewardedAd();
                        }
                    }
                });
    }

    private void showRewardedAd() {
        // Without a loaded ad this finishes as "noThanks" instead of leaving the user on a hidden
        // screen.
        if (rewardedAd != null) {

            // Only an earned reward finishes with "watchAds". Closing the ad early leaves the
            // activity open, and the content callback has already cleared rewardedAd.
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    showLoadingAdDialog = false;
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("value", "watchAds");
                    returnIntent.putExtra("from", fromActivity);
                    // The caller always receives an empty "path" extra.
                    returnIntent.putExtra("path", "");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        } else {
            showLoadingAdDialog = false;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("value", "noThanks");
            returnIntent.putExtra("from", fromActivity);
            returnIntent.putExtra("path", "");
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Builds one of three messages in a shared layout. Only the "no" button stays visible, and it
     * always finishes with "noThanks".
     */
    private void showDialog(ErrorDialogType type) {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(false);

        // Copies the window's current attributes and widens them to full width. They are applied
        // after show so the size and dim take effect.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView header = dialog.findViewById(R.id.header_text);
        RelativeLayout header_rel = dialog
                .findViewById(R.id.header_rel);
        TextView exit_txt = dialog.findViewById(R.id.msg);
        Button yes = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);
        Resources res = getResources();
        // The label defaults to OK; only the LOADING case changes it to cancel.
        no.setText(res.getString(R.string.ok));

        if (type == ErrorDialogType.INTERNET) {

            header.setText(res.getString(R.string.no_network));
            exit_txt.setText(getResources().getString(R.string.check_internet));
            yes.setVisibility(View.GONE);

        } else if (type == ErrorDialogType.LOADING) {

            header.setText(res.getString(R.string.txt_loading_ad));
            exit_txt.setText(getResources().getString(R.string.txt_loading_ad_des));
            yes.setVisibility(View.GONE);
            no.setText(res.getString(R.string.cancel));
        } else if (type == ErrorDialogType.FAILED_LOADING) {

            header.setText(res.getString(R.string.txt_failedloading_ad));
            exit_txt.setText(getResources().getString(R.string.txt_failedloading_ad_des));
            yes.setVisibility(View.GONE);
        }

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Also clears the field, so the load callbacks will not try to dismiss a closed
                // dialog.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                showLoadingAdDialog = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        wlp.dimAmount = 0.7f;
        Window dialogwindow = dialog.getWindow();

        dialogwindow.getAttributes().windowAnimations = R.style.DialogAnimation_;
        // The dialog was just created, so it is not yet showing and show is always reached.
        if (dialog != null) {
            if (dialog.isShowing()) {

                dialog.dismiss();
            }
            dialog.show();

        }

        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Offers a rewarded video as the free alternative to buying. The header and message say remove
     * watermark when fromActivity is "Watermark", and use the sticker text for any other value.
     */
    public void remove_watermark_video_dialog() {

        final Dialog dialog = new Dialog(PurchasePremiumActivity.this,
                android.R.style.Theme_DeviceDefault_Dialog);
        //setting custom layout to dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_watermark_dialog);
        dialog.setCancelable(false);

        // Same full-width, dimmed window setup as showDialog, applied after show.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;



        TextView header =  dialog.findViewById(R.id.headertext);
        TextView msgText =  dialog.findViewById(R.id.remove_watermark_msg);
        Button no_thanks =  dialog.findViewById(R.id.no_thanks);
        Button watch_ad =  dialog.findViewById(R.id.watch_ad);

        if (fromActivity.equals("Watermark")) {
            header.setText(getResources().getString(R.string.remove_watermark));
            msgText.setText(getResources().getString(R.string.remove_watermark_vid_msg));
        } else {
            header.setText(getResources().getString(R.string.useart));
            msgText.setText(getResources().getString(R.string.remove_sticker_vid_msg));
        }

        no_thanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Declining the offer finishes with "noThanks" and no "from" extra.
                showLoadingAdDialog = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        watch_ad.setText(getResources().getString(R.string.watchnow));
        watch_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Chosen in order: an ad is ready, so show it; the ad is still loading, so show
                // the loading dialog and set the flag so the callback continues; loading failed
                // while the network is up, so show the failure dialog; there is no network, so
                // show the internet dialog.
                if (rewardedAd != null) {
                    showRewardedAd();
                } else if (isLoading) {
                    showDialog(ErrorDialogType.LOADING);
                    showLoadingAdDialog = true;
                } else if (Utility.isNetworkAvailable(PurchasePremiumActivity.this)) {
                    showDialog(ErrorDialogType.FAILED_LOADING);
                } else {
                    showDialog(ErrorDialogType.INTERNET);
                }
            }
        });

        wlp.dimAmount = 0.7f;
        Window dialogwindow = dialog.getWindow();

        dialogwindow.getAttributes().windowAnimations = R.style.DialogAnimation_;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Selects the header, message and button text that showDialog uses.
     */
    public enum ErrorDialogType {INTERNET, LOADING, FAILED_LOADING}
}
