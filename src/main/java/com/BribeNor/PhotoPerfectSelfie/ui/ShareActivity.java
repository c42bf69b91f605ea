/*
 * Shows the image whose location arrives in the "frameLayout" extra, shares it, and collects a
 * three-level rating that opens either a feedback email chooser or the app's Play Store listing.
 * Each rating tap stores its index in ratePosition, which picks the entries from the DataListClass
 * arrays and the action of the rate button. Unpaid users get a banner and an in-house native view
 * taken from MainActivity.inHousePresenterInterface. Returning from a feedback intent stores the
 * "helpAndFeedback" preference, and setAppLayout reads it on every resume and after that result to
 * decide which bottom layouts are visible.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.DataListClass;
import com.BribeNor.PhotoPerfectSelfie.utility.AnimUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ShareActivity extends BaseActivity {
    /**
     * The email chooser and the Play Store intent both start with this code, and onActivityResult
     * matches it to record that feedback was given.
     */
    public static final int FEEDBACK_REQUEST_CODE = 9999;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAskTitle)
    TextView tvAskTitle;
    @BindView(R.id.information1)
    TextView information1;
    @BindView(R.id.information2)
    TextView information2;
    @BindView(R.id.rateimage)
    ImageView rateImage;
    @BindView(R.id.rateText)
    TextView rateText;

    @BindView(R.id.badImage)
    ImageView badImage;
    @BindView(R.id.badText)
    TextView badText;

    @BindView(R.id.goodImage)
    ImageView goodImage;
    @BindView(R.id.goodText)
    TextView goodText;
    @BindView(R.id.excellentImage)
    ImageView excellentImage;
    @BindView(R.id.excellentText)
    TextView excellentText;

    @BindView(R.id.rateClick)
    LinearLayout rateclick;
    LinearLayoutCompat lay_helpAndFeedback;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;

    @BindView(R.id.more_apps)
    TextView more_apps;
    @BindView(R.id.lay_native)
    RelativeLayout lay_native;
    @BindView(R.id.lay_bottom)
    LinearLayoutCompat lay_bottom;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;

    /**
     * Taken from prefs in onCreate and used only to write the "helpAndFeedback" flag.
     */
    SharedPreferences.Editor edit;
    SharedPreferences prefs;

    /**
     * Read from the "isOpen" extra and false when the extra is absent.
     */
    boolean isOpen = false;
    /**
     * Image location from the "frameLayout" extra; Glide displays it and shareImage sends the same
     * value.
     */
    private String url;

    //Adview
    AdView adView;

    //Pulse AnimUtils
    private AnimUtils animUtils;

    /**
     * 0 is bad, 1 is good and 2 is excellent; it indexes the DataListClass arrays and selects the
     * rateClick action, and it starts at 0 while the rate button is still hidden.
     */
    int ratePosition = 0;
    private AppUtilityMethods appUtilityMethods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must follow setContentView, because the bound views exist only after the layout
        // is inflated, and must precede any use of the annotated fields.
        ButterKnife.bind(this);
        // SRC_IN keeps the icon's shape but paints it white.
        rateImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        url = getIntent().getStringExtra("frameLayout");
        isOpen = getIntent().getBooleanExtra("isOpen", false);

        appUtilityMethods = AppUtilityMethods.getInstance();
        animUtils = AnimUtils.getInstance();

        // These two views are not annotated, so they are looked up by hand.
        adView = findViewById(R.id.adView);
        lay_helpAndFeedback = findViewById(R.id.lay_helpAndFeedback);

        // The banner is requested only for unpaid users, and showAdView still hides it when the
        // device is offline.
        if (!Utility.isPaid(ShareActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            showAdView(true);
        } else {
            showAdView(false);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();
        fabDone.setImageResource(R.mipmap.home);
        tvTitle.setText(R.string.share);
        // DiskCacheStrategy.NONE makes Glide read the url again each time instead of using its
        // disk cache; the placeholder shows while loading and the error drawable if loading fails.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loaderror).into(imageView);

        // The native view belongs to a presenter held statically by MainActivity; any exception
        // from attaching it, such as addView on a view that still has another parent, is caught
        // and printed, leaving lay_native without it.
        if (!Utility.isPaid(ShareActivity.this)) {
            try {
                if (MainActivity.inHousePresenterInterface != null) {
                    if (lay_native.getChildCount() > 0) {
                        lay_native.removeAllViews();
                    }
                    lay_native.addView(MainActivity.inHousePresenterInterface.getView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The rating details and rate button stay hidden until a rating is chosen.
        setVisibilityButtons(false);

        int delay = 90;
        // Posted to run 90 ms later on the UI thread; all three faces then pulse without end.
        badImage.postDelayed(new Runnable() {
            public void run() {
                animUtils.pulseAnimationInfinite(badImage, null);
                animUtils.pulseAnimationInfinite(goodImage, null);
                animUtils.pulseAnimationInfinite(excellentImage, null);

            }
        }, delay);
    }

    /**
     * The banner is visible only when showAdView is true and the network is online; for example,
     * an unpaid user who is offline gets GONE.
     */
    public void showAdView(boolean showAdView) {
        Boolean isInternet = (AppUtilityMethods.getInstance().isNetworkOnline(ShareActivity.this));
        if (isInternet) {
            if (showAdView) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * The two information texts and the rate button always change visibility together.
     */
    private void setVisibilityButtons(boolean visible) {
        if (visible) {
            information1.setVisibility(View.VISIBLE);
            information2.setVisibility(View.VISIBLE);
            rateclick.setVisibility(View.VISIBLE);
        } else {
            information1.setVisibility(View.GONE);
            information2.setVisibility(View.GONE);
            rateclick.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                goToHome();
                break;
        }
    }

    @OnClick({R.id.share, R.id.bad, R.id.good, R.id.excellent, R.id.rateClick, R.id.more_apps})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.good:
                ratePosition = 1;
                setImageAndText();
                setVisibilityButtons(true);
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);
                break;
            case R.id.bad:
                ratePosition = 0;
                setImageAndText();
                setVisibilityButtons(true);
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);
                break;
            case R.id.excellent:
                ratePosition = 2;
                setImageAndText();
                setVisibilityButtons(true);
                information1.setText(DataListClass.rateText[ratePosition]);
                information2.setText(DataListClass.detailRateText[ratePosition]);
                rateImage.setImageResource(DataListClass.rateIcons[ratePosition]);
                rateText.setText(DataListClass.rateTextButton[ratePosition]);
                rateclick.setBackgroundResource(DataListClass.rateButtons[ratePosition]);
                break;
            case R.id.share:
                // The image is shared first; the interstitial follows only for unpaid users.
                appUtilityMethods.shareImage(ShareActivity.this, url);
                if (!Utility.isPaid(ShareActivity.this)) {
                    showInterstitial();
                }
                break;
            case R.id.rateClick:
                // Positions 0 and 1 both open an email chooser, differing only in body text and
                // chooser title, and position 2 opens the Play Store listing.
                switch (ratePosition) {
                    case 0:
                        shareUsingEmail(ShareActivity.this, getString(R.string.app_name) + " ", "Please give your suggestions, how can we improve the app..", getString(R.string.emailSupport), "Help");
                        break;
                    case 1:
                        shareUsingEmail(ShareActivity.this, getString(R.string.app_name) + " ", "Please give your feedback here..", getString(R.string.emailSupport), "Suggestion");
                        break;
                    case 2:
                        showAppInPlayStore(ShareActivity.this);
                        break;
                }
                break;
            case R.id.more_apps:
                moreApps();
                break;
            default:
                break;
        }
    }

    /**
     * The mailto URI with ACTION_SENDTO limits handlers to email apps; when no activity can handle
     * the intent, the exception is printed and nothing opens.
     */
    public void shareUsingEmail(Context context, final String subject, final String message, final String email, String intentTitle) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivityForResult(Intent.createChooser(emailIntent, intentTitle), FEEDBACK_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showAppInPlayStore(Context context) {
        // The listing URL is built at runtime from the package name; any failure to start it is
        // printed.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(goToMarket, FEEDBACK_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FEEDBACK_REQUEST_CODE) {
            putPreferenceAndHideLayouts();
        }
    }

    private void putPreferenceAndHideLayouts() {
        // apply writes the preference in the background, while setAppLayout reads the new value at
        // once from prefs.
        edit.putBoolean("helpAndFeedback", true);
        edit.apply();
        setAppLayout();
    }

    private void moreApps() {
        // The developer id comes from the moreApp string resource.
        String url = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApp);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void goToHome() {
        Intent i = new Intent(ShareActivity.this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task, this screen included.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * All three faces are first reset to their plain drawables and white text, and then only the
     * one matching ratePosition gets its highlighted drawable and box color.
     */
    private void setImageAndText() {
        badImage.setImageResource(R.drawable.badsmile);
        goodImage.setImageResource(R.drawable.good);
        excellentImage.setImageResource(R.drawable.excellent);
        badText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.white));
        goodText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.white));
        excellentText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.white));

        if (ratePosition == 0) {
            badImage.setImageResource(R.drawable.badsmile1);
            badText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.box1));
        } else if (ratePosition == 1) {
            goodImage.setImageResource(R.drawable.good1);
            goodText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.box2));
        } else if (ratePosition == 2) {
            excellentImage.setImageResource(R.drawable.excellent1);
            excellentText.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.box3));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory(); // always call super class onlowmemory
        // Garbage collection and finalization are only requested here; the runtime decides when
        // they actually run.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onDestroy() {
        // adView is set in onCreate, so it is non-null here, and it is destroyed before the
        // superclass teardown.
        adView.destroy();
        super.onDestroy();
        try {
            // Removing the children detaches the shared presenter view, so another screen can add
            // it to its own layout.
            lay_native.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the presenter reports a false call status, its more-apps and interstitial ads are
        // loaded again on each resume.
        if (MainActivity.inHousePresenterInterface != null) {
            if (!MainActivity.inHousePresenterInterface.getMoreNewtorkCallStatus()) {
                MainActivity.inHousePresenterInterface.loadMoreAppAds();
                MainActivity.inHousePresenterInterface.loadInterstitialAds();
            }
        }

        // The layouts are recomputed on every resume, because the preference, the network state
        // and the presenter can all change while this screen is paused.
        setAppLayout();
    }

    /**
     * With no feedback given, unpaid users see lay_bottom and the help layout but not the native
     * view. With feedback given, lay_bottom and the native view show only when the user is unpaid,
     * online, the presenter is non-null and its status is true, and the help layout is hidden.
     * Paid users see none of the three.
     */
    private void setAppLayout() {
        if (prefs.getBoolean("helpAndFeedback", false)) {
            if (!Utility.isPaid(ShareActivity.this)) {
                if (AppUtilityMethods.getInstance().isNetworkOnline(ShareActivity.this)) {
                    if (MainActivity.inHousePresenterInterface == null) {
                        lay_bottom.setVisibility(View.GONE);
                        lay_native.setVisibility(View.GONE);
                        lay_helpAndFeedback.setVisibility(View.GONE);
                    } else {
                        if (MainActivity.inHousePresenterInterface.getMoreNewtorkCallStatus()) {
                            lay_bottom.setVisibility(View.VISIBLE);
                            lay_native.setVisibility(View.VISIBLE);
                            lay_helpAndFeedback.setVisibility(View.GONE);
                        } else {
                            lay_bottom.setVisibility(View.GONE);
                            lay_native.setVisibility(View.GONE);
                            lay_helpAndFeedback.setVisibility(View.GONE);
                        }
                    }
                } else {
                    lay_bottom.setVisibility(View.GONE);
                    lay_native.setVisibility(View.GONE);
                    lay_helpAndFeedback.setVisibility(View.GONE);
                }
            } else {
                lay_bottom.setVisibility(View.GONE);
                lay_native.setVisibility(View.GONE);
                lay_helpAndFeedback.setVisibility(View.GONE);
            }
        } else {
            if (!Utility.isPaid(ShareActivity.this)) {
                lay_bottom.setVisibility(View.VISIBLE);
                lay_native.setVisibility(View.GONE);
                lay_helpAndFeedback.setVisibility(View.VISIBLE);
            } else {
                lay_bottom.setVisibility(View.GONE);
                lay_native.setVisibility(View.GONE);
                lay_helpAndFeedback.setVisibility(View.GONE);
            }

        }
    }
}
