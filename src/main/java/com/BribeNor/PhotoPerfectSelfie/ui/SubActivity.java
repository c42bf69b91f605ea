/*
 * Hosts one screen chosen by the launching intent's action, together with a toolbar, a banner ad
 * and hardware-key routing. onCreate sets the layout, binds the views, installs the toolbar, then
 * calls replaceFragment with the action as tag and the intent extras. For unpaid users it also
 * loads a banner into adContainerView. The stored tag later decides whether onPrepareOptionsMenu
 * shows the toolbar and done item. Volume-down presses, back presses and purchase results are
 * forwarded to CameraFrag, AdjustFrag or FilterFragment when that fragment is visible.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SubActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Request code that onActivityResult matches for purchase results.
     */
    private static final int PURCHASE_REQUEST = 1923;


    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    AdView adView;

    /**
     * Action of the launching intent. onPrepareOptionsMenu calls tag.equals on it, so the intent
     * must carry an action.
     */
    private String tag;
    /**
     * Wraps the base context through ViewPump so its interceptors apply to every view inflated in
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * getSupportActionBar() has a value only after setSupportActionBar runs in onCreate, so call
     * this and showActionBar after that point.
     */
    public void hideActionBar() {
        getSupportActionBar().hide();

    }

    public void showActionBar() {
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setActionBarTitle(String title) {
        toolbar.setTitle(title);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked to portrait only below API level 26. Newer versions keep whatever
        // the manifest or system decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        toolbar.setTitleTextColor(Color.BLACK);
        tag = getIntent().getAction();
        Bundle bundle = getIntent().getExtras();

        // The hosted screen is chosen before the ad setup, so it appears even if the ad fails.
        replaceFragment(tag, null, bundle);

        // Paid users get no AdView, and adView stays null for them.
        if (!Utility.isPaid(this)) {

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));
            adView.setAdSize(AppUtilityMethods.getInstance().getAdSize(this));
            adContainerView.removeAllViews(); // Clean up the existing views

            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }

        setMatiseeAdfree();
    }

    /**
     * The container is visible only when show is true and the user is not paid. Every other
     * combination hides it.
     */
    public void showAdView(boolean show) {
        if (show) {
            if (Utility.isPaid(this)) {
                adContainerView.setVisibility(View.GONE);
            } else
                adContainerView.setVisibility(View.VISIBLE);

        } else
            adContainerView.setVisibility(View.GONE);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // Only the AdjustFrag and FilterFragment screens force the toolbar visible with the done
        // item. Returning true keeps the menu displayed for every tag.
        if (tag.equals(AdjustFrag.class.getName())|| tag.equals(FilterFragment.class.getName())) {
            showActionBar();

            showMenuDone(true);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Volume up is consumed and does nothing.
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down captures only on ACTION_DOWN, so one press takes one photo. The
                // matching ACTION_UP is still consumed by the return below.
                if (action == KeyEvent.ACTION_DOWN) {
                    CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
                    if (cameraFrag != null && cameraFrag.isVisible()) {
                        cameraFrag.capture();
                    }
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }

    }


    @Override
    public void onBackPressed() {
        // Back goes first to a visible AdjustFrag, then to a visible FilterFragment, and falls
        // through to the default only when neither is showing.
        AdjustFrag adjustFrag = (AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());
        FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        if (adjustFrag != null && adjustFrag.isVisible()) {
            adjustFrag.onBackPressed();
        } else if (filterFragment != null && filterFragment.isVisible()) {
            filterFragment.onBackPressed();
        } else
            super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20121) {

        } else if (requestCode == PURCHASE_REQUEST && resultCode == Activity.RESULT_OK) {
            // An OK purchase result without data shows an error toast and stops.
            if (data == null) {
                Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }

            // Defaults to the empty string so that the equalsIgnoreCase calls below have a value
            // when the "value" extra is absent.
            String value = "";
            if (data.hasExtra("value"))
                value = data.getStringExtra("value");

            FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());

            // Only a "purchase" value is passed on to a visible FilterFragment. A "watchAds" value
            // passes this check but triggers nothing further here.
            if (value.equalsIgnoreCase("watchAds") || (value.equalsIgnoreCase("purchase"))) {
                if (filterFragment != null && filterFragment.isVisible()) {
                    if (value.equalsIgnoreCase("purchase")) {
                        filterFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }


        } else {

            // Other request codes, and purchase results that are not RESULT_OK, go to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);

        }
    }



}
