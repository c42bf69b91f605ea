/*
 * Shows a promotional image with a visible progress bar; tapping the image opens the advertised
 * package's store listing and closes the screen, while the cross button only closes it. Views and
 * click handlers are injected by ButterKnife in onCreate, and the same slide animations play on
 * entry and on exit.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.InterAds;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;

public class InterstitialActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imageView)
    ImageView  imageView;
    AppUtilityMethods  appUtilityMethods;
    InterAds           interAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only on SDK levels below 26; from 26 up the orientation is not set
        // here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        setContentView(R.layout.ad_activity);
        // Binding must come after setContentView, since the lookups throw when a required view id
        // is absent from the current layout.
        ButterKnife.bind(this);
        appUtilityMethods = AppUtilityMethods.getInstance();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing separates a real exit from being covered by another screen, so the exit
        // animation is applied only when the activity is going away.
        if (isFinishing()) {
            this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @OnClick({R.id.imageView, R.id.cross})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                // A tap on the image does nothing while interAds is null; the package name is
                // trimmed of surrounding whitespace before the store lookup.
                if (interAds != null) {
                    appUtilityMethods.showAppInPlayStore(this, interAds.getPackageName().trim());
                    onBackPressed();
                }
                break;
            case R.id.cross:
                onBackPressed();
                break;
        }
    }
}
