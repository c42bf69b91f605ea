/*
 * Shows a composed picture inside a frame layout and, for unpaid users, lays a watermark over its
 * bottom-right corner that keeps flipping between an image and a "tap to remove" text. When the
 * done button is pressed, the frame is rendered to a bitmap, saved as a JPEG and its path is
 * handed to the hosting activity for editing. The showWatermark flag is shared by the layout code,
 * the flip loop, the save task and the purchase and resume checks. The watermark view is hidden
 * before capture and shown again afterwards only for unpaid users. url keeps the last saved path,
 * so repeated saves write to the same file.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.utility.AnimUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.AutoResizeTextView;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;

public class MainFrag extends MainFragParent {

    /**
     * Set from the paid check in onCreateView and later only ever cleared; once it is false, the
     * flip loop stops scheduling new flips.
     */
    boolean showWatermark = true;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ivMainFragBack)
    ImageView ivMainFragBack;
    @BindView(R.id.ivMainFragDone)
    ImageView ivMainFragDone;

    @BindView(R.id.parentL)
    RelativeLayout parentL;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    AnimationDrawable rocketAnimation;
    /**
     * Created in onCreate; carries the delayed flip runnables, all of which onDestroyView removes.
     */
    private Handler handler;
    private AnimUtils animUtils;
    /**
     * Null until the first successful save, then the saved file path, which later saves overwrite
     * and moveToEditFrag passes on.
     */
    private String url;
    /**
     * Request code that onActivityResult matches to recognise the result of the premium screen.
     */
    private static final int PURCHASE_REQUEST = 1923;



    /**
     * Runs the save on whatever thread posts it, and skips it once the fragment has no activity.
     */
    private Runnable saveRunnable = new Runnable() {

        @Override
        public void run() {
            if (getActivity() == null)
                return;
            imageSaveProcess();
        }
    };

    /**
     * Built at the frame's width in setWatermark; its size fixes the size and position of the
     * watermark container.
     */
    Bitmap watermarkBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        animUtils = AnimUtils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any host that is not MainActivity is cast to SubActivity, so the fragment expects one of
        // these two hosts.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(true);
        }
        else {
            ((SubActivity) getActivity()).showAdView(true);
        }

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View rootView = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, rootView);
        // Paid status decides the watermark here; onResume and onActivityResult can clear it
        // later, but nothing sets it back to true.
        if(!Utility.isPaid(getActivity()))
            showWatermark = true;
        else
            showWatermark=false;
        watermark_rel = rootView.findViewById(R.id.watermark_rel);
        watermark_image = rootView.findViewById(R.id.watermark_image);
        watermark_text = rootView.findViewById(R.id.watermark_text);

        // Wait for layout so the watermark can be sized and placed against the frame
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                watermark_rel.post(new Runnable() {
                    @Override
                    public void run() {
                        setWatermark();
                    }
                });
            }
        });
        // Hides the container at once for paid users, so it does not flash before the posted
        // setWatermark runs and hides it again.
        if(!showWatermark) {
            try {
                watermark_rel.clearAnimation();
                watermark_rel.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return rootView;
    }

    private ImageView watermark_image;
    private AutoResizeTextView watermark_text;
    private RelativeLayout watermark_rel;

    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;
    private boolean mIsBackVisible = false;

    /**
     * Reads the frame's width and height, so it must run after layout, when both are no longer 0.
     * It sizes the container to the bitmap, puts it at the bottom-right corner inset by the margin
     * dimension, then starts the flip loop.
     */
    private void setWatermark() {
        if (showWatermark) {
            watermarkBitmap = Utility.getWatermarkBitmap(getActivity(), frameLayout.getWidth(), 1f);
            if (watermarkBitmap != null) {

                watermark_image.setImageBitmap(watermarkBitmap);
                watermark_rel.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams (watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
                watermark_rel.setLayoutParams(lp);
                // Example: with a frame 1080 wide, a bitmap 300 wide and a 24 px margin, x = 1080
                // - 300 - 24 = 756; y is worked out the same way from the heights.
                watermark_rel.setX(frameLayout.getWidth()-watermarkBitmap.getWidth()-getResources().getDimension(R.dimen.pir_watermark_margin));
                watermark_rel.setY(frameLayout.getHeight()-watermarkBitmap.getHeight()-getResources().getDimension(R.dimen.pir_watermark_margin));
                watermark_text.setText(getResources().getString(R.string.tap_to_remove));

                // The out set hides the face now showing and the in set reveals the other;
                // flipCard retargets both sets on every flip.
                mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.out_animation);
                mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.in_animation);
                // Each finished in-animation schedules another flip 1000 ms later. This keeps the
                // image and the text alternating while the watermark shows; onDestroyView ends it.
                mSetLeftIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (showWatermark) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flipCard();
                                }
                            }, 1000);
                        }
                    }
                });
                // The first flip brings the text to the front; the listener above keeps the loop
                // going.
                flipCard();
            }

        } else {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
        }
    }

    /**
     * mIsBackVisible false means the image is in front, so the image goes out and the text comes
     * in; true does the reverse. Both animator sets must already be loaded by setWatermark.
     */
    public void flipCard() {
        if (!mIsBackVisible) {
            mSetRightOut.setTarget(watermark_image);
            mSetLeftIn.setTarget(watermark_text);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = true;
        } else {
            mSetRightOut.setTarget(watermark_text);
            mSetLeftIn.setTarget(watermark_image);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = false;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void showSnackbar() {
        Snackbar snackbar = Snackbar.make(parentL, getString(R.string.please_wait), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * The watermark container is clickable too and opens the premium screen.
     */
    @OnClick({R.id.ivMainFragBack, R.id.ivMainFragDone, R.id.watermark_rel})
    protected void onClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {

        switch (view.getId()) {

            case R.id.ivMainFragBack:
                getFragmentManager().popBackStack();
                break;
            case R.id.ivMainFragDone:
                // Hidden before capture so it is not drawn into the saved bitmap; onPostExecute
                // shows it again for unpaid users.
                watermark_rel.setVisibility(View.GONE);
                new SaveImage().execute();
                break;
            case R.id.watermark_rel:
                showWatermarkPremiumView();
                break;

        }

    }

    private void showWatermarkPremiumView() {
        // The answer comes back through onActivityResult under PURCHASE_REQUEST; the extra marks
        // the request as coming from the watermark.
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Watermark");
        startActivityForResult(intent, PURCHASE_REQUEST);
    }

    /**
     * Shows the spinner, saves in doInBackground, then hides the spinner and navigates; the UI
     * steps return early once the fragment is detached.
     */
    private class SaveImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() == null)
                return;
            spinKit.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            imageSaveProcess();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getActivity() == null)
                return;
            // Restores the watermark hidden in handleClick, unless the user has paid or it was
            // dismissed in the meantime.
            if (!Utility.isPaid(getActivity()) && showWatermark) {
                watermark_rel.setVisibility(View.VISIBLE);
            }
            spinKit.setVisibility(View.GONE);
            // Reads url as set by imageSaveProcess; if the save failed, url keeps its earlier
            // value, which can be null.
            moveToEditFrag();
        }
    }

    /**
     * Renders the frame through imageUtility.loadBitmapFromView first, and falls back to the
     * view's drawing cache. Returns without saving when neither gives a bitmap. Only
     * IllegalArgumentException is caught here.
     */
    public void imageSaveProcess() {
        try {
            Bitmap bm;
            bm = imageUtility.loadBitmapFromView(frameLayout);
            if (bm == null) {
                frameLayout.buildDrawingCache(true);
                if (frameLayout.getDrawingCache(true) != null)
                    bm = Bitmap.createBitmap(frameLayout.getDrawingCache(true));
                frameLayout.setDrawingCacheEnabled(false);
            }

            if (null == bm) {
                return;
            }
            if (bm != null) {
                String savedPath;
                // The first save creates a new .jpg through getOutputMediaFile with the ".Temp"
                // argument; later saves reuse url.
                if (url == null) {
                    String path = imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath();
                    savedPath = imageUtility.saveBitmapToPath(bm, path);
                } else {
                    savedPath = imageUtility.saveBitmapToPath(bm, url);
                }
                // The bitmap is recycled only after a successful save; on failure url stays
                // unchanged.
                if (savedPath != null) {
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                    // Registers the saved file with the gallery before url is updated for
                    // moveToEditFrag.
                    imageUtility.updateGallery(getActivity(), savedPath);
                    url = savedPath;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void moveToEditFrag() {
        // Pops this fragment first; only a MainActivity host then opens the editor with url, while
        // a SubActivity host just returns.
        getFragmentManager().popBackStack();
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).goToEdit(url);
    }

    /**
     * Crops to the bounding box of the pixels whose ARGB int is non-zero. The pixels are copied
     * into a row-major array, and each scan after the first is limited to the area that the
     * earlier scans bounded.
     */
    static Bitmap trim(Bitmap bm) {
        int i;
        int j;
        int right = bm.getWidth();
        int bottom = bm.getHeight();
        int top = 0;
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];

        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());

        // left is the leftmost column that holds a non-zero pixel. The later scans start from it.
        int left = 0;
        loop:
        for (j = 0; j < bm.getWidth(); j++) {
            for (i = 0; i < bm.getHeight(); i++) {

                // Index j + i * width addresses column j of row i in the row-major array.
                if (pixels[j + i * bm.getWidth()] != 0) {
                    left = j;
                    break loop;
                }
            }
        }

        // top is the first row holding a non-zero pixel at or to the right of column left.
        loop:
        for (i = 0; i < bm.getHeight(); i++) {
            for (j = left; j < bm.getWidth(); j++) {

                if (pixels[j + i * bm.getWidth()] != 0) {
                    top = i;
                    break loop;
                }
            }
        }

        // right ends up as the rightmost non-zero column.
        loop:
        for (j = bm.getWidth() - 1; j >= left; j--) {
            for (i = bm.getHeight() - 1; i >= top; i--) {

                if (pixels[j + i * bm.getWidth()] != 0) {
                    right = j;
                    break loop;
                }
            }
        }

        // bottom ends up as the bottom non-zero row.
        loop:
        for (i = bm.getHeight() - 1; i >= top; i--) {
            for (j = bm.getWidth() - 1; j >= left; j--) {
                if (pixels[j + i * bm.getWidth()] != 0) {

                    bottom = i;
                    break loop;
                }
            }
        }
        // Example: in a 10x10 bitmap with content in columns 2..7 and rows 3..8, left=2, top=3,
        // right=7 and bottom=8, so this returns a 5x5 crop at (2,3). If every pixel is 0, no scan
        // hits and the full-size bitmap is returned.
        return Bitmap.createBitmap(bm, left, top, right - left, bottom - top);
    }

    @Override
    public void onDestroyView() {
        // Drops pending flip runnables; together with the listener removal below, no flip is
        // scheduled after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (mSetLeftIn != null)
            mSetLeftIn.removeAllListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the watched-ad flag that onActivityResult reads, so it does not carry over to a
        // later instance.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setVideoWatch(false);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, even when it is RESULT_OK.
        if (data != null && requestCode == PURCHASE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                String value = "";
                if (data.hasExtra("value"))
                    value = data.getStringExtra("value");
                // value defaults to empty, so a missing extra matches neither case and nothing
                // changes.
                if (value.equalsIgnoreCase("watchAds") || value.equalsIgnoreCase("purchase")) // on premium buy or watched ads
                {
                    if (value.equalsIgnoreCase("watchAds") && getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).setVideoWatch(true);
                    // A watched ad hides only the watermark and leaves the ad banner; only the
                    // paid branch also hides the banner. A SubActivity host never takes this first
                    // branch.
                    if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isVideoWatch()) {
                        showWatermark = false;
                        watermark_rel.clearAnimation();
                        watermark_rel.setVisibility(View.GONE);
                    } else if (Utility.isPaid(getActivity())) {
                        showWatermark = false;
                        watermark_rel.clearAnimation();
                        watermark_rel.setVisibility(View.GONE);
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).showAdView(false);
                        }
                        else {
                            ((SubActivity) getActivity()).showAdView(false);
                        }
                    }

                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks paid status on every resume, so a purchase made elsewhere hides the watermark
        // and banner; setting showWatermark false also ends the flip loop.
        if (Utility.isPaid(getActivity())) {
            watermark_rel.clearAnimation();
            watermark_rel.setVisibility(View.GONE);
            showWatermark = false;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showAdView(false);
            }
            else {
                ((SubActivity) getActivity()).showAdView(false);
            }
        }

    }
}
