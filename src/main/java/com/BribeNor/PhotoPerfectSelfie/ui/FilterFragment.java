/*
 * Shows one image from the path argument on a GL surface, lets the user pick a filter from a
 * horizontal thumbnail strip, and returns the filtered result to the host activity as a file URI.
 * onCreate reads the path and primes selectedEffect, which is slot 0 of the static
 * EffectsHelper.effectConfigs array. onCreateView clears the filter slots, waits for the first
 * layout of fl_collage to decode the image at container size, resizes the frame to the image, then
 * loadImageToEdit loads the bitmap onto the surface. Each thumbnail pick rewrites slot 0 and
 * re-renders. Saving reads the rendered bitmap back, writes a temp file and finishes the activity,
 * unless the purchase prompt is showing.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.adapter.FilterAdapter;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.utility.FileUtil;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.utility.MyViewUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterFragment extends Fragment {
    /**
     * Neutral adjustment chain (zero brightness and sharpen, unit contrast and saturation), loaded
     * onto the surface before the selected chain is applied.
     */
    public static final String BASIC_FILTER_CONFIG = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0";

    /**
     * Request code for the purchase screen, matched again in onActivityResult.
     */
    private static final int PURCHASE_REQUEST = 1923;
    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.fl_collage)
    FrameLayout fl_collage;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    FilterAdapter filterThumbAdapter;
    @BindView(R.id.rvthumbView)
    RecyclerView rvthumbView;
    @BindView(R.id.purchaseFilter)
    TextView purchaseFilter;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    int selectedFilter;
    int selectedPosition;
    /**
     * Null until the first layout decodes it; startSave and updateAfterPurchasing only read back a
     * result once it is set, and onDestroy recycles it.
     */
    Bitmap originalBitmap;
    String path = "";
    LinearLayoutManager llmFilterItems;
    ImageUtility imageUtility;
    SelfieCameraApp selfieCameraApp;
    /**
     * Set on the UI thread after the result file is written, and read by the delayed finish
     * runnable.
     */
    Uri savedUri = null;
    Point viewsize;
    /**
     * After onCreateView this is the very array EffectsHelper.effectConfigs, so effects[0] is
     * selectedEffect.
     */
    private Effect[] effects;
    private Effect selectedEffect;
    /**
     * Reused between applyEffects calls and emptied at the start of each one.
     */
    private StringBuilder stringBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments with a SELECTED_IMAGES entry are required; without an arguments bundle this
        // line throws NullPointerException.
        path = getArguments().getString("SELECTED_IMAGES");
        imageUtility = ImageUtility.getInstance();
        selfieCameraApp = (SelfieCameraApp) getActivity().getApplication();
        // The filter slot of the shared render chain (as in EditFrag), not the first thumbnail.
        selectedEffect = EffectsHelper.effectConfigs[0];
        // Intensity that applyEffects passes to setFilterIntensity while this slot holds a filter
        // config.
        selectedEffect.value = 1;
        selectedEffect.setPaid(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity fails this cast with
        // ClassCastException.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(true);
        } else {
            ((SubActivity) getActivity()).showAdView(true);
        }
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showActionBar();
            ((SubActivity) getActivity()).showMenuDone(true);
            ((SubActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.filter));
        }
        // Filter slots are cleared here, so a config left in the static array by an earlier screen
        // is not rendered.
        effects = EffectsHelper.effectConfigs;
        initDefaultEffectValues();

        // First surface callback: fit the image to the view and render the current chain;
        // loadImageToEdit later replaces it.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                applyEffects();
            }
        });
        initHorizontalList();
        ViewTreeObserver viewTreeObserver = fl_collage.getViewTreeObserver();
        // The container must be measured before the image can be decoded to its size; the listener
        // removes itself so decoding runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean the removal method has the older name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int containerWidth = fl_collage.getMeasuredWidth();
                int containerHeight = fl_collage.getMeasuredHeight();
                // Decodes with EXIF rotation applied, bounded by the container; on null the frame
                // keeps its size and no image is loaded.
                originalBitmap = imageUtility.checkExifAndManageRotation(path, containerWidth, containerHeight);
                if (originalBitmap != null) {
                    // Fits the bitmap's aspect ratio inside the container and sizes the frame to
                    // match, so the surface matches the image shape.
                    viewsize = MyViewUtils.calculateExactSize(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), containerWidth, containerHeight);
                    fl_collage.getLayoutParams().height = viewsize.y;
                    fl_collage.getLayoutParams().width = viewsize.x;
                    fl_collage.requestLayout();
                    loadImageToEdit();
                }

            }
        });
        return view;
    }

    private void initDefaultEffectValues() {
        EffectsHelper.effectConfigs[0] = effects[0];
        for (Effect effect : effects) {
            // An empty config makes applyEffects skip this slot until a thumbnail is picked.
            if (effect.isFilter) {
                effect.setConfig("");
            }
            effect.reset();
        }
    }


    private void initHorizontalList() {
        // A thumbnail pick copies its config, filter index and paid flag into selectedEffect, the
        // slot applyEffects reads first.
        filterThumbAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Effect effect = (Effect) object;
                selectedEffect.setConfig(effect.getConfig());
                selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                selectedEffect.reset();
                selectedEffect.setPaid(effect.getPaid());
                applyEffects();
                // The prompt is shown only when the picked effect is not flagged paid and
                // Utility.isPaid is false; startSave uses this visibility as its gate.
                if (selectedEffect.isPaid) {
                    purchaseFilter.setVisibility(View.GONE);
                } else if (Utility.isPaid(getActivity())) {
                    purchaseFilter.setVisibility(View.GONE);
                } else {
                    purchaseFilter.setVisibility(View.VISIBLE);
                }
            }
        });
        filterThumbAdapter.blackText = false;
        // Horizontal, non-reversed strip of filter thumbnails.
        llmFilterItems = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvthumbView.setLayoutManager(llmFilterItems);
        rvthumbView.setAdapter(filterThumbAdapter);
    }

    /**
     * The image and neutral config are set only once the GL surface exists, replacing the earlier
     * surface callback; the picked filter's chain follows, so a re-created surface keeps it.
     */
    private void loadImageToEdit() {
        try {
            ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    ivMain.setImageBitmap(originalBitmap);
                    ivMain.setFilterWithConfig(BASIC_FILTER_CONFIG);
                    applyEffects();
                }
            });
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyEffects() {
        if (null == stringBuilder) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }
        for (Effect effect : effects) {
            String config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config).append(" ");
            }
        }
        // Drops the trailing space; the length check avoids deleteCharAt(-1) on an empty builder.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
        Effect firstEffect = effects[0];
        // Intensity is applied only when slot 0 is a filter carrying a config.
        if (firstEffect.isFilter && !TextUtils.isEmpty(firstEffect.getConfig())) {
            ivMain.setFilterIntensity(firstEffect.value);
        }

    }

    /**
     * Reads the rendered bitmap back and hands it to saveImage, which writes it and finishes the
     * activity; the purchaseFilter gate is not checked on this path.
     */
    public void saveFilteredImage() {

        ivMain.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(final Bitmap bmp) {
                new saveImage().execute(bmp);
            }
        });

    }


    public void onDoneClick() {
        startSave();
    }

    /**
     * A selection whose config is "None" just closes the screen without a result; otherwise the
     * save path runs.
     */
    public void onDoneClicked() {
        if (selectedEffect.getConfig().equals("None")) {
            onBackPressed();
        } else {
            onDoneClick();
        }
    }

    /**
     * Finishes the host, running its return transition if one is set; a detached fragment does
     * nothing.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().supportFinishAfterTransition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment is destroyed before the first layout decoded the image.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }

    }

    private void startSave() {
        // A visible purchase prompt sends the user to the purchase screen instead of saving.
        if (purchaseFilter.getVisibility() == View.VISIBLE) {
            showPremiumView();
        } else {
            // The visible progress bar serves as a busy flag, so repeated taps do not start a
            // second readback.
            if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                ivMain.getResultBitmap(resultBitmapCallback);
            }
        }
    }

    // Saves the filtered result, then returns it to the caller after a short delay
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bmp) {
            // The fragment may be detached before the readback arrives.
            if(getActivity()==null)
                return;
            final File file = FileUtil.getNewFile(getActivity(), "Perfect Selfie/.temp");
            ImageUtility.getInstance().saveBitmapToPath(bmp, file.getPath());
            imageUtility.saveBitmapToPath(bmp.copy(bmp.getConfig(), true), file.getPath());
            // The readback bitmap is not used after the writes, so it is recycled here.
            bmp.recycle();
            // The view changes are posted to the main thread because this callback is not assumed
            // to run on it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    savedUri = Uri.fromFile(file);
                    tvSaved.setVisibility(View.VISIBLE);
                    // The 500 ms delay lets the saved label show before the activity finishes; the
                    // activity is checked again since it can go away during the delay.
                    tvSaved.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;
                            if (savedUri != null) {
                                // The intent only carries the file URI; the result goes to
                                // whichever activity started the host.
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setData(savedUri);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                            }
                            getActivity().supportFinishAfterTransition();
                            tvSaved.setVisibility(View.GONE);
                        }
                    }, 500);

                }
            });
        }
    };

    private void showPremiumView() {
        // The purchase screen's result comes back to onActivityResult under PURCHASE_REQUEST.
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "NoDialog");
        startActivityForResult(intent, PURCHASE_REQUEST);
    }

    /**
     * Once purchased, the thumbnails are refreshed, the prompt hidden, and the pending save
     * proceeds exactly as startSave's save branch does.
     */
    public void updateAfterPurchasing() {
        if (filterThumbAdapter != null) {
            filterThumbAdapter.notifyDataSetChanged();
        }
        purchaseFilter.setVisibility(View.GONE);
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            ivMain.getResultBitmap(resultBitmapCallback);
        }
    }

    public void updateSeekBar() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing data intent, another request code or a cancel is ignored.
        if (data != null && requestCode == PURCHASE_REQUEST && resultCode == Activity.RESULT_OK) {
            String value = "";
            if (data.hasExtra("value")) {
                value = data.getStringExtra("value");
            }
            // A missing "value" extra leaves the empty string, so nothing happens; the paid state
            // is checked again before saving.
            if (value.equalsIgnoreCase("purchase") && Utility.isPaid(getActivity())) {
                updateAfterPurchasing();
            }
        }
    }

    @OnClick({R.id.purchaseFilter})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchaseFilter:
                showPremiumView();
                break;
        }
    }

    /**
     * Writes one bitmap on a background thread, then on the main thread sets the file URI as the
     * result and finishes the activity.
     */
    private class saveImage extends AsyncTask<Bitmap, Void, Boolean> {
        File file;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            // A null or recycled input is skipped and doInBackground returns null.
            if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
                file = FileUtil.getNewFile(getActivity(), "Perfect Selfie/.temp");
                ImageUtility.getInstance().saveBitmapToPath(bitmaps[0], file.getPath());
                bitmaps[0].recycle();
                return true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The fragment may have been detached while the file was written.
            if (getActivity() == null)
                return;
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setData(Uri.fromFile(file));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }


    }
}
