/*
 * Hosts the gallery screen. On create it reads the selection options from the launching intent and
 * asks for the media permission that fits the OS level. Only once every requested permission is
 * granted does it hide the splash and load the tab fragment. A banner ad sits in a container whose
 * visibility depends on connectivity and the application's two purchase flags. Fragments are
 * swapped through replaceFragment, which tags each one with its class name, and onBackPressed
 * later uses those tags to send the back press to whichever known fragment is visible.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.gallery.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Map;

public class GalleryActivity extends BaseActivity {
    public static final int MULTI_IMAGE_SELECT = 501;
    /**
     * Keys for the intent extras; onCreate reads the first three from the launching intent.
     */
    public static final String IS_MULTI_SELECT = "is_multi_select";
    public static final String MAX_SELECTION_PHOTOS = "max_select_images";
    public static final String EXACT_SELECTION_PHOTOS = "exact_select_images";
    public static final String SELECTED_IMAGES = "selected_images";

    public final boolean SHOW_GIF = false;
    public final boolean SHOW_PNG = true;
    public final boolean SHOW_VIDEOS = false;

    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 101;

    /**
     * Stays 1 unless the intent supplies the extra, and onPrepareOptionsMenu shows the done item
     * only when multi-select is on and this is above 1.
     */
    public int maxSelectionPhotos = 1;
    /**
     * Stays 0 when the launching intent has no exact_select_images extra.
     */
    public int exactSelectionPhotos;
    public boolean isMultiSelect;

    /**
     * Android 13 (TIRAMISU) and newer use READ_MEDIA_IMAGES, while older versions ask for
     * WRITE_EXTERNAL_STORAGE; onCreate picks the array by SDK level.
     */
    private String[] multiPermAbove13 = {android.Manifest.permission.READ_MEDIA_IMAGES};
    private String[] multiPermBelow13 = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Registered in setUpLauncher during onCreate, because AndroidX requires
     * registerForActivityResult before the activity is started.
     */
    public ActivityResultLauncher<String[]> mPermissionResultMultiple;

    private Toolbar toolbar;

    /**
     * Stays visible with the action bar hidden when a permission is denied; goToPhotosFragment
     * hides it once access is granted.
     */
    @BindView(R.id.splash) View splash;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    /**
     * Built in code rather than bound, then placed inside adContainerView.
     */
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must run before anything touches splash or adContainerView, including the permission
        // callback and showAdView.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.gallery);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Needs toolbar assigned and the title already set, since it reflects on the toolbar's
        // title view.
        setActionBarStyle();
        // Each extra overrides its field only when present; for example is_multi_select=true with
        // max_select_images=5 makes the done menu item visible.
        if (getIntent() != null && getIntent().hasExtra(IS_MULTI_SELECT)) {
            isMultiSelect = getIntent().getBooleanExtra(IS_MULTI_SELECT, false);
        }
        if (getIntent() != null && getIntent().hasExtra(MAX_SELECTION_PHOTOS)) {
            maxSelectionPhotos = getIntent().getIntExtra(MAX_SELECTION_PHOTOS, 1);
        }
        if (getIntent() != null && getIntent().hasExtra(EXACT_SELECTION_PHOTOS)) {
            exactSelectionPhotos = getIntent().getIntExtra(EXACT_SELECTION_PHOTOS, 0);
        }

        // The launcher must exist before launch is called on the next lines.
        setUpLauncher();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            mPermissionResultMultiple.launch(multiPermAbove13);
        else
            mPermissionResultMultiple.launch(multiPermBelow13);

        // The ad unit id comes from a string resource, and whether the container shows is decided
        // separately by showAdView.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_id));
        adContainerView.addView(adView);

        AppUtilityMethods.getInstance().loadBanner(this, adView);
        showAdView();
    }

    private void setUpLauncher() {
        mPermissionResultMultiple = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Starts true and any false entry flips it, so an empty result map also counts as
                // granted and opens the gallery.
                boolean areAllGranted = true;
                for (Map.Entry<String, Boolean> resultEntry : result.entrySet()) {
                    if (!resultEntry.getValue()) {
                        areAllGranted = false;
                    }
                }
                if (areAllGranted) {
                    goToPhotosFragment();

                } else {
                    // A denial leaves the splash in place with no action bar, and no new request
                    // is made from here.
                    splash.setVisibility(View.VISIBLE);
                    getSupportActionBar().hide();
                }
            }
        });
    }

    /**
     * Shows the banner only when the device is online and neither the ad-free flag nor the
     * one-time flag is valid; online with ad-free valid gives GONE, and offline gives GONE
     * whatever the flags.
     */
    public void showAdView() {
        if (checkInternet()) {
            if (!((SelfieCameraApp) getApplication()).getAdFreeValid() && !((SelfieCameraApp) getApplication()).getOneTimeValid()) {
                adContainerView.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }

    }

    /**
     * Same flag check as showAdView(), but the caller's isShow takes the place of the connectivity
     * test.
     */
    public void showAdView(boolean isShow) {
        if (isShow) {
            if (!((SelfieCameraApp) getApplication()).getAdFreeValid() && !((SelfieCameraApp) getApplication()).getOneTimeValid()) {
                adContainerView.setVisibility(View.VISIBLE);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        } else {
            adContainerView.setVisibility(View.GONE);
        }

    }
    /**
     * Only ConnectivityManager.TYPE_MOBILE and TYPE_WIFI are checked. Any other connected network
     * type counts as offline here.
     */
    public boolean checkInternet() {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type, so the null check must
        // come before reading its state.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
            HaveConnectedMobile = true;
        }
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            HaveConnectedWifi = true;
        }
        // One connected transport is enough; wifi down with mobile connected still returns true.
        return HaveConnectedWifi || HaveConnectedMobile;
    }

    /**
     * Undoes the denial state (splash shown, action bar hidden) and loads the tab fragment with no
     * back stack entry.
     */
    private void goToPhotosFragment() {
        splash.setVisibility(View.GONE);
        getSupportActionBar().show();
        replaceFragment(GalleryTabFragment.class.getName(), null, null);
    }

    // Reads the toolbar's private title view via reflection to set its typeface
    protected TextView setActionBarStyle() {
        // Stays null if reflection fails, and onCreate ignores the returned view.
        TextView mTitleTextView = null;

        try {
            // getDeclaredField looks only at the runtime class itself, so a toolbar subclass would
            // throw NoSuchFieldException; that, like a null title view, ends in the catch below.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            mTitleTextView = (TextView) f.get(toolbar);
            mTitleTextView.setTypeface(Typeface.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTitleTextView;
    }

    @Override
    public void replaceFragment(String fragName, String addToBackStack, Bundle bundle) {
        // Any fragment already under this tag is removed in its own transaction first, so the
        // lookup tag keeps naming a single, fresh instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragName);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        // The bundle becomes the new fragment's arguments, and instantiation needs a public
        // no-argument constructor on the named class.
        fragment = Fragment.instantiate(this, fragName, bundle);
        // A back stack entry is added only when a name is given; commitAllowingStateLoss lets the
        // commit proceed even after the activity's state has been saved.
        if (addToBackStack != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragName)
                    .addToBackStack(addToBackStack).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, fragName)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Tags equal class names as set by replaceFragment, which is what lets each lookup be cast
        // to its own class.
        GalleryTabFragment tabFragment = (GalleryTabFragment) getSupportFragmentManager().findFragmentByTag(GalleryTabFragment.class.getName());
        AlbumsFragment albumsFragment = (AlbumsFragment) getSupportFragmentManager().findFragmentByTag(AlbumsFragment.class.getName());
        PhotoViewFragment photoViewFragment = (PhotoViewFragment) getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName());

        // The first visible fragment in this order handles the press; if none is visible, the
        // default back behaviour runs.
        if (tabFragment != null && tabFragment.isVisible()) {
            tabFragment.onBackPressed();
        } else if (albumsFragment != null && albumsFragment.isVisible()) {
            albumsFragment.onBackPressed();
        } else if (photoViewFragment != null && photoViewFragment.isVisible()) {
            photoViewFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 101 and checks only the first grant result; a denial returns
        // RESULT_CANCELED to the caller and closes the screen.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goToPhotosFragment();
                } else {
                    Toast.makeText(this, "Please allow permission to access app.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED, new Intent());
                    supportFinishAfterTransition();
                }
                return;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // For example, multi-select with a maximum of 1 hides the done item, while a maximum of 3
        // shows it.
        showMenuDone((isMultiSelect && maxSelectionPhotos > 1));
        return true;
    }
}
