/*
 * Registers the in-app and subscription product ids with the billing library, then asks for camera
 * plus media or storage permission depending on the OS version, and once every one is granted
 * waits three seconds before opening MainActivity and finishing itself. The launcher field is null
 * until setUpLauncher registers it, so onCreate calls that before launching. The delayed start
 * goes through a Handler that onDestroy clears. A separate onRequestPermissionsResult path handles
 * request codes 101 and 102.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.example.iaplibrary.BillingImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashPage extends AppCompatActivity {
    /**
     * Delay in milliseconds passed to postDelayed, so 3000 means three seconds between the
     * permission grant and MainActivity.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    RelativeLayout parentL;
    TextView tvPhoto, tvPerfect, tvSelfie;
    /**
     * Requested on API 33 (TIRAMISU) and above.
     */
    private String[] multiPermAbove13 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};
    /**
     * Requested below API 33.
     */
    private String[] multiPermBelow13 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Calling launch before setUpLauncher assigns this would throw a NullPointerException.
     */
    public ActivityResultLauncher<String[]> mPermissionResultMultiple;
    private final android.os.Handler handler = new android.os.Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        {
            // Four one-time product ids and two subscription ids come from string resources; the
            // value build returns is discarded.
            List<String> inAppSkus = new ArrayList<>();
            inAppSkus.add(getResources().getString(R.string.adfree_sku));
            inAppSkus.add(getResources().getString(R.string.filter_sku));
            inAppSkus.add(getResources().getString(R.string.collage_sku));
            inAppSkus.add(getResources().getString(R.string.oneTime_sku));

            List<String> subsSkus = new ArrayList<>();
            subsSkus.add(getResources().getString(R.string.monthly_subs));
            subsSkus.add(getResources().getString(R.string.yearly_subs));

            BillingImpl.newBuilder(SplashPage.this)
                    .withInApp(inAppSkus)
                    .withSubs(subsSkus)
                    .build();
        }

        // The "" + turns the paid flag into a string for the log.
        Log.e("billing", "" + Utility.isPaid(SplashPage.this));


        parentL = findViewById(R.id.parentL);
        tvPhoto = findViewById(R.id.tvPhoto);
        tvPerfect = findViewById(R.id.tvPerfect);
        tvSelfie = findViewById(R.id.tvSelfie);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // Must precede the launch calls below, and registerForActivityResult has to run before the
        // activity is started.
        setUpLauncher();

        // Media permission replaces storage permission from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermissionResultMultiple.launch(multiPermAbove13);
        } else {
            mPermissionResultMultiple.launch(multiPermBelow13);
        }
    }

    private void setUpLauncher() {
        mPermissionResultMultiple = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Starts true and is ANDed with each result, so any denial makes it false:
                        // {CAMERA: true, READ_MEDIA_IMAGES: false} gives false and shows the
                        // snackbar. An empty map leaves it true and still runs performAction.
                        boolean areAllGranted = true;
                        for (final boolean b : result.values()) {
                            areAllGranted = areAllGranted && b;
                        }
                        if (areAllGranted) {
                            performAction();
                        } else {
                            // This snackbar has no action, so on denial the splash stays on screen
                            // with no path forward from this callback.
                            Snackbar.make(parentL, getString(R.string.app_storage_permission), Snackbar.LENGTH_INDEFINITE).show();
                        }
                    }
                });
    }


    public void performAction() {
        // The no-argument Handler, made with the activity on the main thread, binds to its looper,
        // so startMainActivity runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    public void startMainActivity() {
        Intent intent = new Intent(SplashPage.this, MainActivity.class);
        startActivity(intent);
        // Finishing keeps Back in MainActivity from returning here; supportFinishAfterTransition
        // first runs any shared-element exit transition.
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay opens no MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only codes 101 and 102 are handled; any other code does nothing beyond the super call.
        switch (requestCode) {

            case 101:
            case 102: {
                // Only the first grant result is checked, and an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMainActivity();
                } else {
                    Snackbar snackbar = Snackbar.make(parentL, getString(R.string.app_storage_permission), Snackbar.LENGTH_INDEFINITE);
                    // Tapping the action opens MainActivity even though the permission was denied.
                    snackbar.setAction(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startMainActivity();
                        }
                    });
                    snackbar.show();
                }
                break;
            }
        }
    }
}
