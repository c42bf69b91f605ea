/*
 * Runs the app's single-activity flow. It gathers ad consent, sets up the banner and in-house ads,
 * then swaps fragments (pictures list, camera, editor, collage, main) in answer to menu actions
 * and picker results. checkPermission and openGallery store the chosen action and launch the
 * Matisse image picker. onActivityResult turns the returned URIs into file paths through
 * ImageUtility and routes them to the editor or to a fragment looked up by its class-name tag.
 * Back and volume keys go to whichever of those fragments is visible, and temporary files are
 * cleared on the opening action and when the activity finishes.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.Constants;
import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.ImageData;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.GoogleMobileAdsConsentManager;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.BribeNor.PhotoPerfectSelfie.widgets.AdvancedImageView;
import com.example.adslibrary.more_apps.InHousePresenterImpl;
import com.example.adslibrary.more_apps.InHousePresenterInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Also serves as the listener for the in-house ad presenter built in onCreate.
 */
public class MainActivity extends BaseActivity implements InHousePresenterInterface.InHouseViewListener {

    public static final int PHOTO_EDIT = 1011;
    public static final int CAMERA_REQUEST = 101;
    /**
     * Action strings for checkPermission and openGallery; the last one given is kept in the action
     * field so onActivityResult knows whether picked images go to the editor or the collage.
     */
    public static final String ACTION_EDIT = "EDIT";
    public static final String ACTION_CAMERA = "CAMERA";
    public static final String ACTION_GALLERY = "GALLERY";
    public static final String ACTION_COLLAGE = "COLLAGE";
    public static final String ACTION_OPEN = "OPEN";
    public static final String ACTION_SAMPLE = "SAMPLE";
    /**
     * Static, so every onCreate replaces it with a presenter tied to the newest activity instance.
     */
    public static InHousePresenterInterface inHousePresenterInterface;
    private static final String TAG = "MyActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    AdView adView;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;

    public int scrollRvForFirstTime = 0;
    public boolean isVideoWatch;
    /**
     * Lets initializeMobileAdsSdk run its body once, although both the consent callback and
     * onCreate may call it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Becomes true on the first layout pass of adContainerView; initializeMobileAdsSdk loads the
     * banner only after this point, and the layout listener loads it only on that first pass.
     */
    private AtomicBoolean initialLayoutComplete = new AtomicBoolean(false);
    public boolean isVideoWatch() {
        return isVideoWatch;
    }

    public void setVideoWatch(boolean videoWatch) {
        isVideoWatch = videoWatch;
    }

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private AppUtilityMethods appUtilityMethods;
    private ImageUtility imageUtility;
    Bundle bundle;
    private Uri uriCamera;
    private static final int PURCHASE_REQUEST = 1923;
    private String action;
    /**
     * Request code for the pickers opened by checkPermission; its results go to the editor or the
     * collage depending on the stored action.
     */
    public int REQUEST_CODE_CHOOSE = 3131;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the bound toolbar and ad container views only exist
        // once the layout is inflated.
        ButterKnife.bind(MainActivity.this);

        // Gather ad consent before initializing the Google Mobile Ads SDK.
        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback can fire after onCreate has returned. Whichever of this path and the direct
        // check below reaches initializeMobileAdsSdk second finds the flag already set and does
        // nothing.
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.e(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                    }

                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Show the privacy settings entry in the pictures screen.
                        PicturesFragment picturesFragment = (PicturesFragment) getSupportFragmentManager().
                                findFragmentByTag(PicturesFragment.class.getName());
                        // The fragment is told only when it exists and is already visible;
                        // otherwise the privacy entry is not shown from here.
                        if (picturesFragment != null && picturesFragment.isVisible())
                            picturesFragment.hideShowTV(true);
                    }
                });
        // Attempt to load ads using consent obtained in the previous session.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeMobileAdsSdk();
        }

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> {
                            // getAndSet makes only the first layout pass count. If consent exists
                            // then, the banner loads here. If consent arrives later,
                            // initializeMobileAdsSdk sees the flag already true and loads it
                            // instead, so the banner loads once either way.
                            if (!initialLayoutComplete.getAndSet(true)
                                    && googleMobileAdsConsentManager.canRequestAds()) {
                                loadBanner();
                            }
                        });

        // Registers the device ID stored in the deviceId string resource as a test device for
        // later ad requests.
        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList(
                        getString(R.string.deviceId))).build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        // Builds the in-house presenter with this activity as its view listener; loadAdData below
        // uses it.
        inHousePresenterInterface = InHousePresenterImpl.newBuilder(this, MainActivity.this).build();
        setSupportActionBar(toolbar);
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();

        // Shows the pictures list and clears the temp directory at start-up. It also sets action
        // to ACTION_OPEN, so the action.equals calls in onActivityResult never meet a null.
        checkPermission(ACTION_OPEN);
        // Lets the native filter library load images by name through mLoadImageCallback, which
        // reads them from the app's assets.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        setMatiseeAdfree();
        loadAdData();
    }
    /**
     * Initializes the SDK at most once per activity instance. It also loads the banner if layout
     * has already finished, the case where consent arrives after the first layout pass.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Load an ad.
        if (initialLayoutComplete.get()) {
            loadBanner();
        }
    }

    public GoogleMobileAdsConsentManager getGoogleMobileAdsConsentManager() {
        return googleMobileAdsConsentManager;
    }

    /**
     * Does nothing for paid users. Each call builds a new AdView and clears the container first,
     * so the container holds at most one banner; adView keeps the latest one for pause, resume and
     * destroy.
     */
    private void loadBanner() {
        if(!Utility.isPaid(this)){
            // Create the banner ad view.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));
            adView.setAdSize(AppUtilityMethods.getInstance().getAdSize(this));

            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }
    }

    /**
     * The container is visible only when checkInternet passes, visible is true and the user has
     * not paid; every other combination hides it.
     */
    public void showAdView(boolean visible) {
        if (checkInternet()) {
            if (visible) {
                if (!Utility.isPaid(this)) {
                    adContainerView.setVisibility(View.VISIBLE);
                } else adContainerView.setVisibility(View.GONE);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        }else adContainerView.setVisibility(View.GONE);
    }

    /**
     * Form errors are shown to the user as a short toast; a null error shows nothing.
     */
    public void showPrivacyOptionsForm() {
        googleMobileAdsConsentManager.showPrivacyOptionsForm(
                this,
                formError -> {
                    if (formError != null) {
                        Toast.makeText(this, formError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Paid users get neither the more-apps list nor interstitials loaded.
     */
    private void loadAdData() {
        if (!Utility.isPaid(this)) {
            inHousePresenterInterface.loadMoreAppAds();
            inHousePresenterInterface.loadInterstitialAds();
        }
    }


    /**
     * Clears the folder that ImageUtility reports as its output temp folder. This is a different
     * directory from the getTempDir one handled by deleteAllTempFiles.
     */
    public void deleteAllUnwantedFiles() {
        ImageUtility.getInstance().deleteAllFile(ImageUtility.getInstance().getOutputTempFolder());
    }

    /**
     * Opens the requested name as an asset and decodes it. It returns null if the asset cannot be
     * opened, and passes on BitmapFactory's own result, which can also be null, without checking
     * it. A failure to close the stream is only logged and does not affect the returned bitmap.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {

            Log.i("libCGE_java", "Loading file: " + name);

            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        // Recycles the bitmap as soon as the native side reports it has finished with it, so the
        // bitmap must not be used again once it has been handed over.
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            bmp.recycle();
        }
    };

    /**
     * Requests no permission itself. It stores the action and dispatches on it: EDIT opens the
     * picker for one image, COLLAGE for up to six, CAMERA shows the camera fragment, and OPEN
     * shows the pictures list and clears temp files. A null action returns without changing the
     * stored one.
     */
    public void checkPermission(String action) {
        if (action == null) return;
        // Stored before dispatching, so onActivityResult can route the picks and
        // onRequestPermissionsResult can replay the same action.
        this.action = action;
        if (action.equals(ACTION_EDIT)) {

            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Zhihu)
                    .countable(true)
                    .maxSelectable(1)
                    .originalEnable(false)
                    .showPreview(false)
                    .showSingleMediaType(true)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);

        } else if (action.equals(ACTION_CAMERA)) {
            replaceFragment(CameraFrag.class.getName(), PicturesFragment.class.getName(), null);
        } else if (action.equals(ACTION_GALLERY)) {

        } else if (action.equals(ACTION_COLLAGE)) {
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Zhihu)
                    .countable(true)
                    .maxSelectable(6)
                    .originalEnable(false)
                    .showPreview(false)
                    .showSingleMediaType(true)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);

        } else if (action.equals(ACTION_OPEN)) {

            replaceFragment(PicturesFragment.class.getName(), null, null);
            // Clears leftovers from an earlier session each time the pictures list is opened this
            // way.
            deleteAllTempFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 101 and 102 are handled. A grant replays the stored action; a denial
        // or an empty result shows a snackbar that stays until dismissed, and its button replays
        // the action again.
        if (requestCode == 101 || requestCode == 102) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                checkPermission(action);
            } else {
                Snackbar snackbar = Snackbar
                        .make(toolbar, getString(R.string.app_storage_permission), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission(action);
                    }
                });
                snackbar.show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before handing it to super, so views inflated by this activity go
        // through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for request code 20121 are dropped before super is called, so
        // super.onActivityResult never receives them.
        if (requestCode == 20121) return;
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on every result that gets past the check above, whatever its request code or
        // outcome.
        setMatiseeAdfree();
        // Code 201 resolves the image from the returned intent. Code 202 uses the URI stored in
        // uriCamera and does nothing if that is null.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            String imagePath = imageUtility.selectedImage(this, data);
            goToEdit(imagePath);


        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            if (uriCamera != null) {
                String imagePath = imageUtility.selectedImage(this, uriCamera, ".jpg");
                goToEdit(imagePath);
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            ArrayList<String> imagePaths = new ArrayList<>();
            for (Uri uri : uris
            ) {
                imagePaths.add(imageUtility.selectedImage(this, uri, ".jpg"));
            }
            if (imagePaths.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("SELECTED_IMAGES", imagePaths);
                if (action.equals(ACTION_EDIT)) {
                    goToEdit(imagePaths.get(0));
                    showInterstitial();
                } else if (action.equals(ACTION_COLLAGE)) {
                    replaceFragment(GridCollageFragment.class.getName(), PicturesFragment.class.getName(), bundle);
                    showInterstitial();
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_SINGLE_IMAGE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            ArrayList<String> imagePaths = new ArrayList<>();
            for (Uri uri : uris
            ) {
                imagePaths.add(imageUtility.selectedImage(this, uri, ".jpg"));
            }
            if (imagePaths.size() > 0) {
                GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                if (gridCollageFragment != null)
                    gridCollageFragment.resumeImageView(imagePaths.get(0));
            }
        } else if (requestCode == Constants.REQUEST_CODE_BG_IMAGE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            ArrayList<String> imagePaths = new ArrayList<>();
            for (Uri uri : uris
            ) {
                imagePaths.add(imageUtility.selectedImage(this, uri, ".jpg"));
            }
            if (imagePaths.size() > 0) {
                GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                if (gridCollageFragment != null)
                    gridCollageFragment.addImageToBg(imagePaths.get(0));
            }
        } else if (requestCode == Constants.REQUEST_CODE_FILTER_IMAGE_BG && resultCode == RESULT_OK) {
            String imagePath = imageUtility.selectedImage(this, data.getData(), ".jpg");
            GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
            if (gridCollageFragment != null)
                gridCollageFragment.resumeImageView(imagePath);
        } else if (requestCode == Constants.REQUEST_CODE_FILTER_IMAGE_Sticker && resultCode == RESULT_OK) {
            String imagePath = imageUtility.selectedImage(this, data.getData(), ".jpg");
            GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
            if (gridCollageFragment != null)
                gridCollageFragment.replacePhotoSticker(imagePath);
        } else if (requestCode == Constants.REQUEST_CODE_ADJUST_IMAGE_BG && resultCode == RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("PATH")) {
                String imagePath = (String) data.getExtras().get("PATH");
                GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                if (gridCollageFragment != null)
                    gridCollageFragment.resumeImageView(imagePath);
            }
        } else if (requestCode == Constants.REQUEST_CODE_ADJUST_IMAGE_Sticker && resultCode == RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().containsKey("PATH")) {
                String imagePath = (String) data.getExtras().get("PATH");
                GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                if (gridCollageFragment != null)
                    gridCollageFragment.replacePhotoSticker(imagePath);
            }
        } else if (requestCode == Constants.REQUEST_CODE_GRID_STICKER && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            ArrayList<String> imagePaths = new ArrayList<>();
            for (Uri uri : uris
            ) {
                imagePaths.add(imageUtility.selectedImage(this, uri, ".jpg"));
            }
            if (imagePaths.size() > 0) {
                GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                if (gridCollageFragment != null)
                    gridCollageFragment.addNewImage(imagePaths.get(0));
            }
        } else if (requestCode == PURCHASE_REQUEST && resultCode == RESULT_OK) {

            if (data == null) {
                Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            // Defaults to an empty string so the equalsIgnoreCase checks below run when the value
            // extra is absent.
            String operation = "";
            if (data.hasExtra("value")) {
                operation = data.getStringExtra("value");
            }
            PicturesFragment picturesFragment = (PicturesFragment) (getSupportFragmentManager().findFragmentByTag(PicturesFragment.class.getName()));

            EditFrag editFrag = (EditFrag) (getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName()));
            GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
            MainFrag mainFrag = (MainFrag) (getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName()));
            if (operation.equalsIgnoreCase("watchAds") || operation.equalsIgnoreCase("purchase")) {
                if (editFrag != null && editFrag.isVisible())
                    editFrag.onActivityResult(requestCode, resultCode, data);
                else if (gridCollageFragment != null && gridCollageFragment.isVisible() && operation.equalsIgnoreCase("purchase"))
                    gridCollageFragment.onActivityResult(requestCode, resultCode, data);
                else if (mainFrag != null && mainFrag.isVisible() && (operation.equalsIgnoreCase("purchase") || operation.equalsIgnoreCase("watchAds")))
                    mainFrag.onActivityResult(requestCode, resultCode, data);
                else if (picturesFragment != null && picturesFragment.isVisible() && (operation.equalsIgnoreCase("purchase") || operation.equalsIgnoreCase("watchAds")))
                    picturesFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
    }


    /**
     * Picks the fragment that back returns to: the camera if a CameraFrag is registered in the
     * manager, even when not visible, otherwise the pictures list. A null path is ignored.
     */
    public void goToEdit(String imagePath) {
        if (imagePath == null) return;
        CameraFrag cameraFrag = (CameraFrag) (getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName()));
        if (cameraFrag != null)
            goToEdit(imagePath, CameraFrag.class.getName());
        else
            goToEdit(imagePath, PicturesFragment.class.getName());

    }

    /**
     * Puts the single path under SELECTED_IMAGES, the key the collage uses for a list, then shows
     * an interstitial.
     */
    public void goToEdit(String imagePath, String backFragName) {
        if (imagePath == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", imagePath);
        replaceFragment(EditFrag.class.getName(), backFragName, bundle);
        showInterstitial();
    }

    /**
     * Back goes to the first visible fragment in the order camera, editor, pictures, collage, and
     * that fragment handles it. The activity's own back handling runs only when none of them is
     * visible; forceClose calls it directly.
     */
    @Override
    public void onBackPressed() {
        CameraFrag cameraFrag = (CameraFrag) (getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName()));
        EditFrag editFrag = (EditFrag) (getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName()));
        PicturesFragment picturesFragment = (PicturesFragment) (getSupportFragmentManager().findFragmentByTag(PicturesFragment.class.getName()));
        GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
        if (cameraFrag != null && cameraFrag.isVisible())
            cameraFrag.onBackPressed();
        else if (editFrag != null && editFrag.isVisible())
            editFrag.onBackPressed();
        else if (picturesFragment != null && picturesFragment.isVisible())
            picturesFragment.onBackPressed();
        else if (gridCollageFragment != null && gridCollageFragment.isVisible())
            gridCollageFragment.onBackPressed();
        else {
            super.onBackPressed();
        }
    }

    public void forceClose() {
        super.onBackPressed();
    }

    /**
     * The layout goes in as an int, so a null layout fails when it is unboxed by putInt.
     */
    public void goToMainFrag(ArrayList<String> imagesPath, Integer layout) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", layout);
        bundle.putStringArrayList("SELECTED_IMAGES", imagesPath);
        replaceFragment(MainFrag.class.getName(), CameraFrag.class.getName(), bundle);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(adView != null) adView.pause();
        // Temp files are deleted only when the activity is finishing, not when it is merely sent
        // to the background.
        if (isFinishing()) deleteAllTempFiles();
    }

    /**
     * Deletes only the files directly inside the temp directory, then the directory itself.
     * File.delete does not remove a non-empty directory, so a nested folder keeps the directory in
     * place. Any exception, such as listFiles returning null, is caught and logged.
     */
    private void deleteAllTempFiles() {
        try {
            File dir = imageUtility.getTempDir();
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    for (File file : dir.listFiles()) {
                        file.delete();
                    }
                }
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both volume keys are always consumed, so the system volume never changes while this activity
     * is in front. Volume down captures only on key-down, so its key-up is swallowed without a
     * second shot. The local action here is the key event's action, not the stored picker action.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Consumed without any action.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume down captures a photo when the camera is showing.
                if (action == KeyEvent.ACTION_DOWN) {
                    CameraFrag cameraFrag = (CameraFrag) (getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName()));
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
    public void onInHouseAdsError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created by loadBanner, if one was ever built.
        if(adView!= null) adView.destroy();
        Log.d("OnDestroyActivity","yes");
    }

    /**
     * Forwards to the collage fragment when it is registered; otherwise the call has no effect.
     */
    public void rebuildView(ImageData imageData, AdvancedImageView liveImageView, boolean isFixView) {
        GridCollageFragment gridCollageFragment = (GridCollageFragment) (getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
        if (gridCollageFragment != null)
            gridCollageFragment.rebuildView(imageData, liveImageView, isFixView);
    }

    public void copyAndReplaceView(ImageView originalImageView) {
    }

    public void hideActionBar() {
        // getSupportActionBar is not null here because onCreate installs the toolbar as the action
        // bar.
        getSupportActionBar().hide();
    }

    public void showActionBar() {
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setActionBarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Unlike the pickers in checkPermission, this one offers only JPEG and PNG and lets the caller
     * set the maximum count. The request code passed in decides which onActivityResult branch
     * handles the picks. The action is stored too, because the REQUEST_CODE_CHOOSE branch reads
     * it.
     */
    public void openGallery(String action, int maxSelect, int code) {
        this.action = action;
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(maxSelect)
                .showSingleMediaType(true)
                .showPreview(false)
                .originalEnable(false)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView stays null until the first banner is built, which is why it is checked here.
        if(adView != null) {
            adView.resume();
        }
    }
}
