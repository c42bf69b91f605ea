/*
 * Runs the camera screen: a live GL preview filtered by the selected effect config, with an
 * optional beautify config in front of it. Shots are collected into temporary JPEG files for the
 * chosen frame layout. onCreate loads the effects and the first category's layouts, and
 * onViewCreated wires the adapters, gestures and buttons. capture() then takes a picture, merges
 * it with the sticker overlay, trims and saves it, and adds its path to imagesList. When the
 * layout's framesCount is reached, control passes to the host MainActivity's edit or collage
 * screen. selectedEffect, selectedLayoutDef, imagesList, beautyvalue, visibleView and timeInterval
 * are shared by the callbacks, and showView swaps the bottom panels.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.adapter.FilterAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.LayoutDefAdapterCamera;
import com.BribeNor.PhotoPerfectSelfie.adapter.StickersListPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.FocusView;
import com.BribeNor.PhotoPerfectSelfie.listeners.OnSwipeTouchListener;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinitionCamera;
import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializable;
import com.BribeNor.PhotoPerfectSelfie.utility.AnimUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallbackResult;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag extends Fragment {

    public static final String LOG_TAG = "libCGE_java";
    public static final String PROVIDE_RESULT = "PROVIDE_RESULT";
    /**
     * Request code sent with the purchase screen intent; onActivityResult acts only on results
     * carrying this code.
     */
    private static final int PURCHASE_REQUEST = 1923;
    /**
     * contFrames, contFilter, contCapture and stickerLayout are the bottom panels that showView
     * slides in and out; visibleView records which one is up.
     */
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.contCapture)
    View contCapture;

    /**
     * GL preview that renders each frame through the filter config string and also performs
     * takePicture.
     */
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    StickersListPagerAdapter stickersListPagerAdapter;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.progressBarForTimer)
    ProgressBar progressBarForTimer;
    @BindView(R.id.filtername)
    TextView filtername;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.stickerLayout)
    View stickerLayout;
    @BindView(R.id.stickerView)
    StickerView stickerView;

    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.ivBrightness)
    ImageView ivBrightness;
    @BindView(R.id.purchaseFilter)
    TextView purchaseFilter;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ivFrames)
    ImageView ivFrames;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    SelfieCameraApp selfieCameraApp;
    @BindView(R.id.beauty)
    ImageView beauty;
    /**
     * Index into flashModes of the next mode to try; it persists across taps, so each tap moves on
     * from where the last one stopped.
     */
    int flashIndex = 0;
    /**
     * Number of rejected modes within one tap; onClick resets it to zero before setFlash so the
     * recursion in setFlash stays bounded.
     */
    int flashTries;
    /**
     * Cycle order used by setFlash: auto, on, torch, off, then back to auto.
     */
    String[] flashModes = new String[]{Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF};
    private Effect[] effects;
    private FilterAdapter filterAdapter;
    private LayoutDefAdapterCamera defAdapter;
    /**
     * Effect currently applied; its value field holds the intensity from 0 to 1 that the seek bar
     * edits.
     */
    private Effect selectedEffect;
    private ArrayList<LayoutDefinitionCamera> layoutDefinitions;
    /**
     * Layout whose framesCount decides how many shots are taken before leaving the screen; its
     * frames list supplies the focus frame and the hint image for the next shot.
     */
    public LayoutDefinitionCamera selectedLayoutDef;
    private ImageUtility imageUtility;
    private AnimUtils animUtils;
    /**
     * Panel currently shown; null until the first showView call, which treats null as the initial
     * state.
     */
    private View visibleView;
    private Handler mHandler;
    /**
     * Paths of the shots saved so far for the current layout, in capture order; size() is also the
     * index of the next frame to fill.
     */
    private ArrayList<String> imagesList;
    private ShowPictureTakenRunnable showPictureTakenRunnable;
    private CountDownTimer countDownTimer;
    /**
     * Self-timer delay in milliseconds, cycled through 0, 1000 and 3000 by the timer button.
     */
    private int timeInterval;
    private boolean isImage;
    Handler handler;
    boolean beautycheck = true;
    /**
     * Config prefix placed before every effect config; the beauty button sets it to an empty
     * string when beautify is off.
     */
    String beautyvalue = "@beautify face 1.5 480 640 ";
    /**
     * Maps seek bar progress 0 to 100 onto an intensity of 0 to 1, e.g. progress 75 gives 0.75.
     * The camera view is only updated when the value actually changed, so setProgress(100) after a
     * filter change does not resend an unchanged intensity.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                float value = seekBar.getProgress() / 100f;
                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    mCameraView.setFilterIntensity(selectedEffect.value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Passed to takePicture; plays the system key click through AudioManager when the shutter
     * fires, so it needs an attached activity.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };
    /**
     * Every callback is empty; the listener is registered on stickerView only after the first
     * layout pass.
     */
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {

        }

        @Override
        public void onStickerTouchedDown(@NonNull Sticker sticker) {

        }

        @Override
        public void onClickOutside() {

        }
    };

    /**
     * Picks effects[0] at full intensity and marks it paid, so the default effect never shows the
     * purchase banner. Also takes the first layout of the first frame category, so that category
     * must not be empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUtility = ImageUtility.getInstance();
        animUtils = AnimUtils.getInstance();

        effects = EffectsHelper.effects;
        selectedEffect = effects[0];
        selectedEffect.value = 1.0f;
        selectedEffect.setPaid(true);

        mHandler = new Handler();

        layoutDefinitions = SaveSerializable.getInstance().getFrameList(getActivity()).categories.get(0).layoutDefinitions;
        selectedLayoutDef = layoutDefinitions.get(0);
        imagesList = new ArrayList<>();
        handler = new Handler();

        // The Application must be a SelfieCameraApp; its one-time and filter purchase flags gate
        // locked effects.
        selfieCameraApp = (SelfieCameraApp) getActivity().getApplication();
    }

    /**
     * Hides the ad banner in the host, which must be either MainActivity or SubActivity because
     * any other host fails the cast. Also hides the action bar before inflating and binding the
     * views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getActivity() instanceof MainActivity)
            ((MainActivity) this.getActivity()).showAdView(false);
        else
            ((SubActivity) this.getActivity()).showAdView(false);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();


        View view = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows the effect name and hides it again 300 ms later; the posted runnable checks
     * getActivity() so it does nothing after the fragment detaches.
     */
    private void setFiltername(String name) {
        filtername.setText(name);
        filtername.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                filtername.setVisibility(View.GONE);
            }
        }, 300);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shots from an earlier view of this fragment are dropped, so a new view always starts at
        // frame 0 of the selected layout.
        imagesList.clear();

        visibleView = null;

        ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));

        mCameraView.presetCameraForward(false);

        manageSeekBar();
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapters are kept on the fragment and only built on the first view creation. A
        // recreated view reattaches them with their selection intact.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Resets the previous effect and switches to the tapped one, re-applying the
                    // config with the current beautify prefix. It then sets full intensity and
                    // shows the purchase banner only when the effect is unpaid and neither
                    // purchase flag on the app is valid.
                    Effect effect = (Effect) object;
                    selectedEffect.reset();
                    selectedEffect = effect;
                    setFilterConfig();
                    sbValue.setProgress(100);
                    selectedEffect.value = 1;
                    selectedEffect.setPaid(effect.getPaid());
                    manageSeekBar();
                    if (selectedEffect.isPaid) {
                        purchaseFilter.setVisibility(View.GONE);
                    } else {
                        if (selfieCameraApp.getOneTimeValid() || selfieCameraApp.getFilterValid()) {
                            purchaseFilter.setVisibility(View.GONE);
                        } else {
                            purchaseFilter.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            filterAdapter.blackText = false;
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (defAdapter == null) {
            defAdapter = new LayoutDefAdapterCamera(getActivity(), layoutDefinitions, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Shots taken for the previous layout are discarded, because frame positions
                    // differ between layouts.
                    imagesList.clear();
                    selectedLayoutDef = (LayoutDefinitionCamera) object;

                    setIvFrames();
                    setCollagePreImage();

                }
            });
        }
        rvFrames.setAdapter(defAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Initial sync of the timer icon, layout preview and first-frame hint with the current
        // state.
        setIVTimer();
        setIvFrames();
        setCollagePreImage();
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        // Toggles beautify by switching beautyvalue between the beautify prefix and an empty
        // string, and immediately re-applies the combined config to the preview.
        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautycheck) {
                    beautycheck = false;
                    beauty.setImageResource(R.mipmap.beautyoff);
                    beautyvalue = "";
                     mCameraView.setFilterWithConfig(beautyvalue + selectedEffect.getConfig());

                } else {
                    beautycheck = true;
                    beautyvalue = "@beautify face 1.5 480 640 ";
                    beauty.setImageResource(R.mipmap.beautyon);
                     mCameraView.setFilterWithConfig(beautyvalue + selectedEffect.getConfig());

                }

            }
        });
        // Capture fires on release rather than on press. Returning true consumes every touch
        // event, so the view's normal click handling does not run for ivCapture and onClick never
        // sees it.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isImage = true;
                        mHandler = new Handler();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (isImage) {
                            capture();
                        }

                        break;
                }
                return true;
            }
        });
        // Recording and picture size are both fixed at 720 by 1280, which is the size the overlay
        // merge in capture() scales from.
        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(720, 1280, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        manageFlashButton();
        setShouldFit(true);

        // Filters can only be set once the GL surface exists, so the selected config is applied
        // here on success; a failure is only logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(LOG_TAG, "view create OK");
                    setFilterConfig();
                } else {
                    Log.e(LOG_TAG, "view create failed!");
                }
            }
        });
        // Runs once after the first layout pass, then removes itself, using the older removal
        // method below SDK 16. After a 100 ms delay it shows the capture panel and registers the
        // sticker listener, skipping both if the fragment has detached.
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16)
                            viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mCameraView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null)
                                    return;
                                if (getActivity() != null && contCapture != null)
                                    showView(contCapture);

                                stickerView.setOnStickerOperationListener(stickerOperationListener);
                            }
                        }, 100);

                    }
                });
        mCameraView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                // Moves to the next effect by identity in the effects array, wrapping to 0. For
                // example, with 5 effects and the current one at index 4, selectedPos becomes 0.
                // If selectedEffect is not found, position 0 is used.
                int selectedPos = 0;
                if (selectedEffect == null)
                    selectedEffect = effects[0];
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        selectedPos = i < effects.length - 1 ? i + 1 : 0;
                        break;
                    }
                }
                filterAdapter.setSelectedPos(selectedPos);
                rvFilters.scrollToPosition(selectedPos);
            }

            @Override
            public void onSwipeRight() {
                // Moves to the previous effect, wrapping from index 0 to effects.length - 1; if
                // selectedEffect is not found, the last position is used.
                int selectedPos = effects.length - 1;
                if (selectedEffect == null)
                    selectedEffect = effects[0];
                for (int i = 0; i < effects.length; i++) {
                    if (selectedEffect == effects[i]) {
                        selectedPos = i != 0 ? i - 1 : effects.length - 1;
                        break;
                    }
                }
                filterAdapter.setSelectedPos(selectedPos);
                rvFilters.scrollToPosition(selectedPos);
            }

            // Acts as a toggle: any panel other than the capture panel goes back to capture, and
            // from the capture panel the filter panel is shown.
            @Override
            public void onSwipeTop() {
                if (visibleView != contCapture)
                    showView(contCapture);
                else if (visibleView != contFilter)
                    showView(contFilter);
            }

            @Override
            public void onSwipeBottom() {
                switchCamera();
            }

            // A tap on the preview turns off the sticker view's constrained mode.
            @Override
            public void onClick() {
                if (stickerView != null)
                    stickerView.setConstrained(false);
            }
        });
    }

    /**
     * The next frame to fill is at index imagesList.size(). For example, with a 4-frame layout and
     * 2 shots taken, frame 2 becomes the focus frame and supplies the hint image. Once every frame
     * is filled, the focus frame keeps its last value and the hint is cleared with resource 0.
     */
    private void setCollagePreImage() {
        if (imagesList.size() < selectedLayoutDef.frames.size()) {
            focusViewFrame.setFrame(selectedLayoutDef.frames.get(imagesList.size()));
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        if (selectedLayoutDef.frames.size() > imagesList.size())
            ivFrameNumber.setImageResource(selectedLayoutDef.frames.get(imagesList.size()).preImageForCapture);
        else
            ivFrameNumber.setImageResource(0);
    }

    /**
     * previewPath must hold a drawable resource id as a decimal string; anything else makes
     * parseInt throw NumberFormatException.
     */
    public void setIvFrames() {
        if (ivFrames != null)
            ivFrames.setImageResource(Integer.parseInt(selectedLayoutDef.previewPath));
    }

    /**
     * Any timeInterval other than the three cycled values leaves the icon unchanged.
     */
    private void setIVTimer() {
        if (timeInterval == 0)
            ivTimer.setImageResource(R.mipmap.timer_none);
        else if (timeInterval == 1000)
            ivTimer.setImageResource(R.mipmap.timer_1);
        else if (timeInterval == 3000)
            ivTimer.setImageResource(R.mipmap.timer_3);
    }

    /**
     * Posted to the UI thread because it is also called from the GL create callback; getActivity()
     * must be non-null when it runs.
     */
    private void setFilterConfig() {
        // apply the filter config on the UI thread
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraView.setFilterWithConfig(beautyvalue + selectedEffect.getConfig());
            }
        });
    }

    /**
     * The shared CameraInstance is stopped and the view released before super.onPause, so the
     * camera is freed whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            CameraInstance.getInstance().stopCamera();
            Log.i(LOG_TAG, "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview surface is resumed on every onResume, including the first one after
        // onViewCreated.
        mCameraView.onResume();
    }

    /**
     * Handles the buttons listed in the annotation, dispatching on the view id through the R.id
     * constants.
     */
    @OnClick({2131362237, 2131362251, 2131362264, 2131362248, 2131362246, 2131362241, 2131362242, 2131362250,
            2131362263, 2131362266, 2131362425})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGallery:
                // The gallery button only works in MainActivity; in any other host it does
                // nothing.
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).checkPermission("EDIT");
                break;
            case R.id.ivCapture:
                capture();
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.ivFlash:
                flashTries = 0;
                setFlash();
                break;
            case R.id.ivBack:
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
                onBackPressed();
                break;
            // Cycles 0, 1000, 3000 ms and rebuilds the countdown for the new interval with a 1 ms
            // tick, so progress shows the elapsed time. The timer is only started from capture(),
            // after a shot, to chain the remaining frames.
            case R.id.ivTimer:
                if (timeInterval == 0)
                    timeInterval = 1000;
                else if (timeInterval == 1000)
                    timeInterval = 3000;
                else if (timeInterval == 3000)
                    timeInterval = 0;

                setIVTimer();

                countDownTimer = new CountDownTimer(timeInterval, 1) {
                    public void onTick(long millisUntilFinished) {
                        progressBarForTimer.setProgress((int) (timeInterval - millisUntilFinished));
                    }

                    // Finishing the countdown takes the next shot, which may start the timer again
                    // and so continues the chain until the layout is full.
                    public void onFinish() {
                        if (getActivity() == null)
                            return;
                        capture();
                        progressBarForTimer.setVisibility(View.INVISIBLE);
                    }
                };
                break;
            case R.id.ivFilter:
                showView(contFilter);
                break;
            case R.id.ivFrames:
                showView(contFrames);
                break;
            case R.id.ivStickers:
                // As in the editor, the list is fetched once and the pager is built on success and
                // failure alike.
                if (((BaseActivity) getActivity()).layoutDefinitionForStickers == null) {
                    ((BaseActivity) getActivity()).getStickers(progress1, new ICallbackResult() {
                        @Override
                        public void onSuccess(Object data) {
                            setStickerAdapter();
                        }

                        @Override
                        public void onFailure(String data) {
                            setStickerAdapter();
                        }
                    });
                } else {
                    setStickerAdapter();
                }
                // The sticker panel slides in straight away, while the list fetch finishes later
                // and builds the pager in its callback.
                showView(stickerLayout);
                break;
            case R.id.purchaseFilter:
                // The result comes back to onActivityResult with PURCHASE_REQUEST.
                Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, PURCHASE_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As in MainFrag: only a confirmed purchase unlocks the filters and removes the ads.
        if (data != null && requestCode == PURCHASE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Defaults to an empty string so equalsIgnoreCase has a non-null receiver when the
            // extra is missing.
            String value = "";
            if (data.hasExtra("value"))
                value = data.getStringExtra("value");
            if (value.equalsIgnoreCase("purchase") && Utility.isPaid(getActivity())) {
                updateAdFree();
                updateFilters();
            }
        }
    }

    public void setShouldFit(boolean fit) {
        mCameraView.setFitFullView(fit);
    }


    /**
     * Flash visibility depends on which camera faces forward, so the button is refreshed after
     * every switch.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        manageFlashButton();
    }


    /**
     * On the first call, when visibleView is null, the filter, frames and sticker panels slide out
     * and the capture panel slides in, whatever view is passed. Later calls slide out the recorded
     * panel and slide in the requested one. In both cases the passed view becomes visibleView.
     */
    private void showView(View view) {
        if (visibleView == null) {
            animUtils.slideOutDownAnimation(contFilter, null);
            animUtils.slideOutDownAnimation(contFrames, null);
            animUtils.slideOutDownAnimation(stickerLayout, null);
            animUtils.slideInUpAnimation(contCapture, null);
        } else {
            if (view == contCapture) {
                animUtils.slideOutDownAnimation(visibleView, null);
                animUtils.slideInUpAnimation(contCapture, null);
            } else if (view == contFilter) {
                animUtils.slideOutDownAnimation(visibleView, null);
                animUtils.slideInUpAnimation(contFilter, null);
            } else if (view == contFrames) {
                animUtils.slideOutDownAnimation(visibleView, null);
                animUtils.slideInUpAnimation(contFrames, null);
            } else if (view == stickerLayout) {
                animUtils.slideOutDownAnimation(visibleView, null);
                animUtils.slideInUpAnimation(stickerLayout, null);
            }
        }
        visibleView = view;

    }

    private void manageFlashButton() {
        // Flash is offered only for the back camera and only on SDK levels up to Q; above Q the
        // button is hidden even for the back camera.
        if (mCameraView.isCameraBackForward()) {
            ivFlash.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ivFlash.setVisibility(View.GONE);
            } else {
                ivFlash.setVisibility(View.VISIBLE);
            }
        } else {
            ivFlash.setVisibility(View.GONE);
        }
    }

    private void manageSeekBar() {
        // An empty config means no effect, so the intensity slider and its icon are hidden; the
        // views stay in the layout because INVISIBLE keeps their space.
        if (selectedEffect.getConfig().equals("")) {
            sbValue.setVisibility(View.INVISIBLE);
            ivBrightness.setVisibility(View.INVISIBLE);
        } else {
            sbValue.setVisibility(View.VISIBLE);
            ivBrightness.setVisibility(View.VISIBLE);
        }
    }

    private void setFlash() {
        if (mCameraView.isCameraBackForward()) {
            // Modes cycle auto, on, torch, off. The index moves on before the result is checked,
            // so a mode the camera rejects is skipped by the recursive call; a tap tries each mode
            // at most once.
            String flashMode = flashModes[flashIndex];
            boolean set = mCameraView.setFlashLightMode(flashMode);
            flashIndex++;
            flashIndex %= flashModes.length;
            if (!set) {
                // For example, with flashIndex at 0 and auto rejected, the index moves to 1 and
                // flashTries becomes 1. The call then repeats with "on", up to four attempts in
                // total, after which the icon is left unchanged.
                if (++flashTries < flashModes.length)
                    setFlash();
            } else {
                switch (flashMode) {
                    case Camera.Parameters.FLASH_MODE_AUTO:
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case Camera.Parameters.FLASH_MODE_ON:
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case Camera.Parameters.FLASH_MODE_TORCH:
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                }

                // The toast shows the raw mode string of the mode that was accepted.
                Toast.makeText(getActivity(), flashMode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes one shot and routes it. The try covers only the synchronous setup; the callback runs
     * later and handles its own errors.
     */
    public void capture() {
        try {
            animUtils.pulseAnimation(ivCapture, null);
            // Re-applies the current config so the preview matches what takePicture is asked to
            // render.
            mCameraView.setFilterWithConfig(beautyvalue + selectedEffect.getConfig());

            mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                @Override
                public void takePictureOK(final Bitmap img) {
                    if (getActivity() == null)
                        return;
                    Bitmap bitmap = null;
                    Bitmap trimBitmap = null;

                    // Two specific device models deliver the image upside down on one camera, so
                    // the bitmap is rotated 180 degrees for them; all others get 0.
                    int degree = 0;
                    if ((mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) ||
                            (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))) {
                        degree = 180;
                    }

                    if (img != null) {
                        // A zero-sized image ends the callback here, so neither the timer chain
                        // nor the frame hint is updated for that shot.
                        if (img.getWidth() == 0 || img.getHeight() == 0)
                            return;
                        bitmap = imageUtility.rotateBitmap(img, degree);
                        if (img != null && !img.isRecycled()) {
                            img.recycle();
                        }

                        try {
                            // The sticker overlay is rendered at the sticker view's size, and the
                            // photo is scaled to match its height below.
                            Bitmap overlaybitmap = stickerView.createBitmap();

                            // Scales the photo to the sticker overlay's height while keeping the
                            // photo's aspect ratio. offsetX is half the width difference and is
                            // the horizontal offset passed to mergeBitmap. For example, a 720x1280
                            // photo (0.5625) over a 1080x1600 overlay scales to 900x1600, giving
                            // (900 - 1080) / 2 = -90.
                            float ratio = ((float) bitmap.getWidth() / bitmap.getHeight());
                            int offsetX = ((int) (ratio * overlaybitmap.getHeight()) - overlaybitmap.getWidth()) / 2;
                            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, (int) (ratio * overlaybitmap.getHeight()), overlaybitmap.getHeight(), true);
                            Bitmap mergedBitmap = imageUtility.mergeBitmap(resizeBitmap, overlaybitmap, offsetX);
                            // The intermediate bitmaps are recycled as soon as the merge is done,
                            // to keep native memory down during multi-shot layouts.
                            if (resizeBitmap != null && !resizeBitmap.isRecycled()) {
                                resizeBitmap.recycle();
                            }
                            if (overlaybitmap != null && !overlaybitmap.isRecycled()) {
                                overlaybitmap.recycle();
                            }
                            trimBitmap = trim(mergedBitmap);
                            showPictureTakenAnimation(trimBitmap);
                            if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
                                mergedBitmap.recycle();
                            }

                        } catch (IllegalArgumentException e) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                trimBitmap = bitmap.copy(bitmap.getConfig(), true);
                            }

                        } catch (RuntimeException e) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                trimBitmap = bitmap.copy(bitmap.getConfig(), true);
                            }

                        } catch (Exception e) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                trimBitmap = bitmap.copy(bitmap.getConfig(), true);
                            }
                        }
                        // The rotated photo is no longer needed after the merge or the copy, since
                        // trimBitmap is a separate bitmap in both paths.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // The final bitmap is written to a new temporary .jpg path, and that path
                        // is what the edit and collage screens receive.
                        String path = imageUtility.saveBitmapToPath(trimBitmap, imageUtility.getOutputMediaFile(null, ".Temp", ".jpg").getPath());
                        if (getActivity() != null)
                            ivClickAnimation.setImageBitmap(null);
                        if (trimBitmap != null && !trimBitmap.isRecycled()) {
                            trimBitmap.recycle();
                        }

                        // A single-frame layout opens the editor with the one path; a multi-frame
                        // layout opens the collage screen once the shot count equals framesCount.
                        // With a locked effect and no valid purchase the path is still stored, but
                        // nothing opens until updateFilters runs.
                        imagesList.add(path);
                        if (selectedEffect.isPaid) {

                            if (getActivity() instanceof MainActivity && imagesList.size() == 1 && selectedLayoutDef.framesCount == 1) {
                                ((MainActivity) getActivity()).goToEdit(imagesList.get(0), CameraFrag.class.getName());
                            } else if (getActivity() instanceof MainActivity && imagesList.size() == selectedLayoutDef.framesCount && selectedLayoutDef.framesCount > 1) {
                                ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
                            }
                        } else {
                            if (selfieCameraApp.getOneTimeValid() || selfieCameraApp.getFilterValid()) {
                                if (getActivity() instanceof MainActivity && imagesList.size() == 1 && selectedLayoutDef.framesCount == 1) {
                                    ((MainActivity) getActivity()).goToEdit(imagesList.get(0), CameraFrag.class.getName());
                                } else if (getActivity() instanceof MainActivity && imagesList.size() == selectedLayoutDef.framesCount && selectedLayoutDef.framesCount > 1) {
                                    ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
                                }
                            }
                        }

                    }
                    // For layouts with layoutID above 2 and a timer set, the countdown restarts
                    // while frames remain. For example, with a 3-frame layout after the first
                    // shot, 1 < 3, so the next shot comes timeInterval ms later.
                    if (timeInterval != 0 && selectedLayoutDef != null && selectedLayoutDef.layoutID > 2) {
                        progressBarForTimer.setMax(timeInterval);
                        progressBarForTimer.setProgress(0);
                        if (imagesList.size() < selectedLayoutDef.framesCount) {
                            progressBarForTimer.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }
                    }
                    // Advances the focus frame and hint to the next empty frame, or clears the
                    // hint once the layout is full.
                    setCollagePreImage();
                }
            }, shutterCallback, beautyvalue + selectedEffect.getConfig(), selectedEffect.value, true);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Crops the bitmap to the bounding box of its non-transparent pixels. For example, in a 100x80
     * bitmap whose opaque pixels lie only in columns 10 to 89 and rows 5 to 74, smallX is 10,
     * smallY is 5, largeX is 90 and largeY is 75, so the result is 80x70 starting at (10,5). A
     * fully transparent bitmap keeps smallX and smallY at 0 and largeX and largeY at the full
     * size, so the whole image comes back.
     */
    static Bitmap trim(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        // Pixels are read row by row, so the pixel at column c of row r is at index imgWidth * r +
        // c.
        int[] bmpData = new int[imgWidth * imgHeight];
        bmp.getPixels(bmpData, 0, imgWidth, 0, 0, imgWidth, imgHeight);
        //==== FIND LEFT BOUNDARY
        int smallX = 0;
        boolean foundX = false;
        while (smallX < imgWidth && !foundX) {
            for (int i = 0; i < imgHeight; i++) {
                // Only an ARGB value of exactly 0 counts as empty; a pixel with zero alpha but
                // nonzero colour bits counts as content.
                if (bmpData[imgWidth * i + smallX] != Color.TRANSPARENT) {
                    foundX = true;
                    break;
                }
            }
            if (!foundX) {
                smallX++;
            }
        }
        // With no content at all the left edge stays at 0, so the whole width is kept.
        if (!foundX) {
            smallX = 0;
        }
        //==== FIND TOP BOUNDARY
        int smallY = 0;
        boolean foundY = false;
        while (smallY < imgHeight && !foundY) {
            // Columns left of smallX are already known to be empty, so the top scan starts at
            // smallX.
            for (int i = smallX; i < imgWidth; i++) {
                if (bmpData[imgWidth * smallY + i] != Color.TRANSPARENT) {
                    foundY = true;
                    break;
                }
            }
            if (!foundY) {
                smallY++;
            }
        }
        if (!foundY) {
            smallY = 0;
        }
        //==== FIND RIGHT BOUNDARY
        int largeX = imgWidth;
        int x = imgWidth - 1;
        foundX = false;
        // The right scan stops at smallX and ignores rows above smallY, since both are outside the
        // content box.
        while (x >= smallX && !foundX) {
            for (int i = imgHeight - 1; i >= smallY; i--) {
                if (bmpData[imgWidth * i + x] != Color.TRANSPARENT) {
                    largeX = x + 1; // exclusive bound, like the default
                    foundX = true;
                    break;
                }
            }
            if (!foundX) {
                x--;
            }
        }
        //==== FIND BOTTOM BOUNDARY
        int largeY = imgHeight;
        int y = imgHeight - 1;
        foundY = false;
        while (y >= smallY && !foundY) {
            // The bottom scan checks columns from the right edge down to smallX only.
            for (int i = imgWidth - 1; i >= smallX; i--) {
                if (bmpData[imgWidth * y + i] != Color.TRANSPARENT) {
                    largeY = y + 1;
                    foundY = true;
                    break;
                }
            }
            if (!foundY) {
                y--;
            }
        }
        // Width and height are exclusive bound minus start, so they are always at least 1 for a
        // non-empty bitmap.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX, largeY - smallY);
    }

    /**
     * Grabs the current preview frame rather than a full capture and posts the fly-out animation
     * to the UI thread, reusing one runnable instance.
     */
    private void shoot() {
        mCameraView.takeShot(new CameraGLSurfaceView.TakePictureCallback() {
            public void takePictureOK(Bitmap bmp) {
                if (bmp != null) {
                    if (showPictureTakenRunnable == null)
                        showPictureTakenRunnable = new ShowPictureTakenRunnable();
                    showPictureTakenRunnable.bitmap = bmp;
                    getActivity().runOnUiThread(showPictureTakenRunnable);
                }
            }
        });
    }

    /**
     * Carries the bitmap from the GL callback to the UI thread; the field is overwritten before
     * each post.
     */
    private class ShowPictureTakenRunnable implements Runnable {
        Bitmap bitmap;

        @Override
        public void run() {
            showPictureTakenAnimation(bitmap);
        }
    }

    /**
     * Shows the shot in ivClickAnimation and plays the rotate-out animation; when it completes,
     * the image is cleared if the fragment and view are still there.
     */
    private void showPictureTakenAnimation(final Bitmap bmp) {
        if (getActivity() == null)
            return;
        if (bmp != null) {
            ivClickAnimation.setImageBitmap(bmp);
        }
        animUtils.rotateOutUpLeftAnimation(ivClickAnimation, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                if (getActivity() != null && ivClickAnimation != null)
                    ivClickAnimation.setImageBitmap(null);
            }
        });
    }


    /**
     * A back press from any other panel returns to the capture panel; only from the capture panel
     * is the fragment popped.
     */
    public void onBackPressed() {

        if (visibleView != contCapture)
            showView(contCapture);
        else
            getFragmentManager().popBackStack();
    }

    /**
     * Does nothing until the host has a sticker list. Once it does, the pager is built with the
     * activity's fragment manager, and each picked sticker string is added to the sticker view.
     */
    private void setStickerAdapter() {
        if (getActivity() == null || ((BaseActivity) getActivity()).layoutDefinitionForStickers == null)
            return;
        stickersListPagerAdapter = new StickersListPagerAdapter(getActivity().getSupportFragmentManager(),
                getActivity(), ((BaseActivity) getActivity()).layoutDefinitionForStickers, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                String url = (String) object;
                addDrawableSticker(url);
            }
        });
        viewpager.setAdapter(stickersListPagerAdapter);
        sliding_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        sliding_tabs.setupWithViewPager(viewpager);

    }

    /**
     * Forwards the selected sticker only to the pager pages that are visible; every page must be a
     * StickersLibFrag or the cast fails.
     */
    public void updateAdapter(com.BribeNor.PhotoPerfectSelfie.model.Sticker selectedSticker) {
        if (stickersListPagerAdapter == null)
            return;
        for (int i = 0; i < stickersListPagerAdapter.fragments.size(); i++) {
            StickersLibFrag frag = (StickersLibFrag) stickersListPagerAdapter.fragments.get(i);
            if (frag.isVisible()) {
                frag.updateAdapter(selectedSticker);
            }
        }
    }

    /**
     * Strings starting with "drawable" carry a resource id after the last slash, so "drawable/123"
     * loads resource 123; any other string is read as a file path.
     */
    public void addDrawableSticker(String url) {
        Drawable drawable = null;
        if (url.startsWith("drawable")) {
            int id = Integer.parseInt(url.substring(url.lastIndexOf("/") + 1));
            drawable = ContextCompat.getDrawable(getActivity(), id);
        } else {
            drawable = Drawable.createFromPath(url);
        }
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    /**
     * Starts the current layout over from frame 0, discarding the stored shot paths.
     */
    public void resetFrames() {
        imagesList.clear();
        setIvFrames();
        setCollagePreImage();
    }

    /**
     * Hides the ad banner in the host activity, which must be MainActivity or SubActivity.
     */
    public void updateAdFree() {
        if (this.getActivity() instanceof MainActivity)
            ((MainActivity) this.getActivity()).showAdView(false);
        else
            ((SubActivity) this.getActivity()).showAdView(false);
    }

    /**
     * Refreshes the filter list so unlocked effects show as available and hides the banner. If the
     * stored shots already equal framesCount, it opens the collage screen with them, even for a
     * one-frame layout.
     */
    public void updateFilters() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
            if (this.getActivity() instanceof MainActivity)
                ((MainActivity) this.getActivity()).showAdView(false);
            else
                ((SubActivity) this.getActivity()).showAdView(false);
        }
        purchaseFilter.setVisibility(View.GONE);
        if (getActivity() instanceof MainActivity && imagesList.size() == selectedLayoutDef.framesCount) {
            ((MainActivity) getActivity()).goToMainFrag(imagesList, selectedLayoutDef.layoutID);
        }
    }
}
