/*
 * Runs the photo editing screen. A GL surface renders the loaded bitmap through a chain of filter
 * and adjustment configs, a sticker layer holds image and text stickers, and a bottom tab bar
 * switches between the filter, adjustment, sticker and text panels. setImage loads the bitmap and
 * resets every effect, while tab selection sets selectedEffect, which the seek bar and filter list
 * change before applyEffects rebuilds the whole chain. Saving snapshots the stickers, asks the GL
 * view for its result asynchronously, overlays and trims it, then hands it back to the calling
 * activity or writes a JPEG and opens the share screen.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.adapter.FilterAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.FontListAdapter;
import com.BribeNor.PhotoPerfectSelfie.adapter.StickersListPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.model.FontsHelper;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.AutoResizeTextView;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallbackResult;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends Fragment {


  /**
   * Request code used by both premium screens; onActivityResult only acts on results that carry
   * it.
   */
  private static final int PURCHASE_REQUEST = 1923;
  /**
   * The three color fields hold color resource ids, not resolved colors; setEnableViews resolves
   * normalColor or disabledColor through ContextCompat before tinting.
   */
  private final int disabledColor;
  private final int normalColor;
  private final int selectedColor;
  boolean doneclick;
  @BindView(R.id.ivCompareMain)
  LinearLayout ivCompareMain;
  @BindView(R.id.seekBarsCont)
  View seekBarsCont;
  @BindView(R.id.rvFilters)
  RecyclerView rvFilters;
  @BindView(R.id.rvDraw)
  RecyclerView rvDraw;
  @BindView(R.id.rvFonts)
  RecyclerView rvFonts;
  @BindView(R.id.flMain)
  View flMain;
  @BindView(R.id.ivMain)
  ImageGLSurfaceView ivMain;
  @BindView(R.id.ivSave)
  ImageView ivSave;
  @BindView(R.id.ivResetAll)
  ImageView ivResetAll;
  @BindView(R.id.ivCompare)
  ImageView ivCompare;
  @BindView(R.id.bottomToolbar)
  View bottomToolbar;
  @BindView(R.id.ivResetAllText)
  TextView ivResetAllText;
  @BindView(R.id.ivCompareText)
  TextView ivCompareText;
  @BindView(R.id.tvSaved)
  TextView tvSaved;
  @BindView(R.id.ivSaveText)
  TextView ivSaveText;
  @BindView(R.id.ivReset)
  ImageView ivReset;
  @BindView(R.id.purchaseFilter)
  TextView purchaseFilter;
  @BindView(R.id.tlBottomLayout)
  TabLayout tabLayout;
  @BindView(R.id.stickerLayout)
  LinearLayout stickerLayout;
  @BindView(R.id.sliding_tabs)
  TabLayout sliding_tabs;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.progress1)
  ProgressBar progress1;
  @BindView(R.id.bottomActionButtons)
  View bottomActionButtons;
  @BindView(R.id.contTextMenu)
  View contTextMenu;
  @BindView(R.id.textSelected)
  EditText textSelected;
  @BindView(R.id.sbValue)
  StartPointSeekBar sbValue;
  @BindView(R.id.colorSlider)
  ColorSeekBar mColorSeekBar;
  @BindView(R.id.stickerView)
  StickerView stickerView;
  @BindView(R.id.tvFontColorTitle)
  TextView tvFontColorTitle;
  @BindView(R.id.progressBar)
  AVLoadingIndicatorView progressBar;
  SelfieCameraApp selfieCameraApp;
  /**
   * Built at the fitted frame width in updateLayout; at save time it is merged into the output
   * when the user has not paid and showWatermark is still set.
   */
  Bitmap watermarkBitmap;
  /**
   * True while the watermark should show. onResume and onActivityResult clear it after a purchase
   * or a watched ad, and clearing it also stops the flip loop from rescheduling.
   */
  boolean showWatermark;
  /**
   * Created in setStickerAdapter and null until then, which updateAdapter checks.
   */
  StickersListPagerAdapter stickersListPagerAdapter;
  /**
   * Image file path from the "SELECTED_IMAGES" argument. Null means the bitmap comes from
   * BaseActivity.selectedFrame and the result goes back there instead of to a file.
   */
  private String path;
  /**
   * Set by the GL surface callback. The bitmap can only be pushed to ivMain once the surface
   * exists, so the callback and setEnableViews both push it, and whichever runs last succeeds.
   */
  private boolean surfaceCreated;
  /**
   * Static array from EffectsHelper.effectConfigs. Entry 0 is the filter slot and the rest are
   * adjustments, each holding its own config and value for applyEffects to join.
   */
  private Effect[] effects;
  private FilterAdapter filterAdapter;
  /**
   * Points at one entry of effects (the current tab's), so the seek bar, the reset button and the
   * filter list change that entry in place.
   */
  private Effect selectedEffect;
  /**
   * The bitmap being edited; setImage recycles it before loading a new one.
   */
  private Bitmap originalBitmap;
  private Toast toast;
  /**
   * Size of flMain measured after its first layout. Once it is known, later setImage calls fit the
   * frame at once instead of waiting for layout.
   */
  private Point pointView;
  private Handler handler;
  private AppUtilityMethods appUtilityMethods;
  /**
   * Snapshot of the sticker layer taken just before a save; the result callback stretches it over
   * the GL output.
   */
  private Bitmap stickerViewBitmap;

  private ImageView watermark_image;
  private RelativeLayout watermark_rel;
  private AutoResizeTextView watermark_text;
  /**
   * Lets refreshAfterPurchase notify the filter list only once per view; onDestroyView clears it.
   */
  private boolean purchaseRefreshDone;
  /**
   * Reused by applyEffects to build the joined config string without allocating a new builder each
   * time.
   */
  private StringBuilder stringBuilder;
  /**
   * Which side of the watermark card is showing; flipCard toggles it after starting each pair of
   * animations.
   */
  private boolean mIsBackVisible = false;
  /**
   * Decides whether Done adds a new text sticker (true) or rewrites the current one (false).
   */
  private boolean isNewText;
  /**
   * Of these sticker events, only a double tap on a text sticker and a tap outside every sticker
   * do anything.
   */
  private StickerView.OnStickerOperationListener stickerOperationListener =
      new StickerView.OnStickerOperationListener() {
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
        public void onStickerTouchedDown(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
          // Double-tapping a text sticker reopens it for editing. Its text fills the field with
          // the cursor at the end, and isNewText is cleared so Done rewrites this sticker. The
          // bottom bar moves to the last tab, which initTabs fills with the text tag.
          if (sticker != null && sticker instanceof TextSticker) {
            isNewText = false;
            String text = ((TextSticker) sticker).getText();
            textSelected.setText(text);
            textSelected.setSelection(text.length());
            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag() != getString(R.string.text)) {
              tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
            }
            showView(textSelected);
          }
        }

        @Override
        public void onClickOutside() {
          stickerView.setConstrained(false);
        }
      };
  // Applies the new value once the user releases the knob
  private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener =
      new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
          if (seekBar == sbValue) {
            // Releasing at the same value skips the re-render. Otherwise the value is written into
            // the shared effects entry that applyEffects reads.
            if (selectedEffect.value != progress) {
              selectedEffect.value = progress;
              applyEffects();
            }
          }
        }

        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {

        }
      };

  /**
   * Path of the last written JPEG; the delayed share step opens ShareActivity only when it is set.
   */
  private String savedPath = null;
  /**
   * Receives the rendered result requested by startSave or updateAfterPurchasing. It returns early
   * once the fragment has left its activity.
   */
  private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback =
      new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bmp) {
          if (getActivity() == null)
            return;

          // The sticker snapshot is drawn scaled from its own size to the full result size, so
          // stickers keep their place relative to the frame even when the two bitmaps differ in
          // pixel size.
          if (stickerViewBitmap != null) {

            Canvas canvas = new Canvas(bmp);
            Rect src = new Rect(0,
                                0,
                                stickerViewBitmap.getWidth(),
                                stickerViewBitmap.getHeight());
            Rect dest = new Rect(0,
                                 0,
                                 bmp.getWidth(),
                                 bmp.getHeight());
            canvas.drawBitmap(stickerViewBitmap, src, dest, null);
          }
          Bitmap bitmap;
          // Trimming drops the fully transparent border around the rendered picture, leaving only
          // the image and its stickers.
          bitmap = trim(bmp);
          // Without a file path the edit came from BaseActivity.selectedFrame. The result replaces
          // that bitmap and the activity finishes with RESULT_OK instead of writing a file.
          if (path == null) {
            BaseActivity.selectedFrame.bitmap = bitmap;
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().supportFinishAfterTransition();
            doneclick = false;
          } else {
            // Unpaid users whose watermark is still on get it merged into the saved image;
            // everyone else saves without it.
            if (!Utility.isPaid(getActivity())) {
              if (showWatermark) {
                bitmap = Utility.mergelogo(getActivity(),
                                           bitmap,
                                           watermarkBitmap);
              }
            }
            savedPath = imageUtility.saveBitmapToPath(bitmap,
                                                      imageUtility.getOutputMediaFile(getActivity(),
                                                                                      ".jpg").getPath());
            // The bitmap is recycled right after it is written; only the path is used afterwards.
            bitmap.recycle();
            // View updates are posted to the UI thread. There the saved notice appears, and the
            // on-screen watermark, hidden by startSave, comes back when still needed.
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                progressBar.setVisibility(View.GONE);
                tvSaved.setVisibility(View.VISIBLE);

                if (!Utility.isPaid(getActivity())) {
                  if (showWatermark) {
                    watermark_rel.setVisibility(View.VISIBLE);
                  }
                }

                // After half a second the file is added to the gallery, the share screen opens
                // with the path under "frameLayout", and an interstitial is requested. The notice
                // is then hidden unless the fragment has already left its activity.
                tvSaved.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (getActivity() == null) return;


                    if (savedPath != null) {
                      imageUtility.updateGallery(getActivity(),
                                                 savedPath);
                      Intent intent = new Intent(getActivity(),
                                                 ShareActivity.class);
                      intent.putExtra("frameLayout",
                                      savedPath);
                      intent.putExtra("isOpen",
                                      true);
                      startActivity(intent);
                      try {
                        ((BaseActivity) getActivity()).showInterstitial();
                      } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() instanceof BaseActivity) {
                          if (getActivity() != null) {
                            ((BaseActivity) getActivity()).showInterstitial();
                          }
                        }
                      }
                      doneclick = false;
                    }
                    tvSaved.setVisibility(View.GONE);
                  }
                }, 500);
              }
            });
          }

        }
      };
  private ImageUtility imageUtility;
  private AlertDialog errorDialog = null;
  private AlertDialog exitDialog = null;
  private AnimatorSet mSetRightOut;
  private AnimatorSet mSetLeftIn;
  private Toast exitToast;
  private boolean exit;

  /**
   * Stores color resource ids only; they are resolved later, once an activity is available.
   */
  public EditFrag() {
    selectedColor = R.color.colorAccent;
    normalColor = R.color.themeColor;
    disabledColor = R.color.grey_dark;
  }

  // Crops away the fully transparent border of the bitmap
  static Bitmap trim(Bitmap bmp) {


    // A pixel counts as empty only when its whole ARGB int is 0. Four scans then find, in order,
    // the first non-empty column, first row, last column and last row, and each later scan starts
    // from the bounds already found.
    int imgHeight = bmp.getHeight();
    int imgWidth = bmp.getWidth();
    int smallX = 0, largeX = imgWidth, smallY = 0, largeY = imgHeight;

    // The pixels are copied once into a row-major array, so pixel (x, y) sits at index x + y *
    // width.
    int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
    bmp.getPixels(pixels,
                  0,
                  bmp.getWidth(),
                  0,
                  0,
                  bmp.getWidth(),
                  bmp.getHeight());

    // The thrown exception only breaks out of both nested loops at the first hit; the empty catch
    // then moves on to the next scan.
    try {
      for (int i = 0; i < bmp.getWidth(); i++) {
        for (int j = 0; j < bmp.getHeight(); j++) {
          int pixel = pixels[i + j * bmp.getWidth()];
          if (pixel != 0) {
            smallX = i;

            throw new Exception("");

          }
        }
      }
    } catch (Exception ex) {

    }

    // Rows are scanned top-down starting at column smallX, because the columns left of it are
    // already known to be empty.
    try {
      for (int i = 0; i < bmp.getHeight(); i++) {
        for (int j = smallX; j < bmp.getWidth(); j++) {
          int pixel = pixels[j + i * bmp.getWidth()];
          if (pixel != 0) {
            smallY = i;
            throw new Exception("");
          }
        }
      }
    } catch (Exception ex) {

    }

    // Scanning from the right edge back to smallX, bottom row first, gives the last non-empty
    // column.
    try {
      for (int i = bmp.getWidth() - 1; i >= smallX; i--) {
        for (int j = bmp.getHeight() - 1; j >= smallY; j--) {
          int pixel = pixels[i + j * bmp.getWidth()];
          if (pixel != 0) {
            largeX = i + 1; // exclusive bound, like the default
            throw new Exception("");
          }
        }
      }
    } catch (Exception ex) {

    }

    // The same from the bottom row up gives the last non-empty row, skipping columns outside
    // smallX and rows above smallY.
    try {
      for (int i = bmp.getHeight() - 1; i >= smallY; i--) {
        for (int j = bmp.getWidth() - 1; j >= smallX; j--) {
          int pixel = pixels[j + i * bmp.getWidth()];
          if (pixel != 0) {
            largeY = i + 1;
            throw new Exception("");
          }
        }
      }
    } catch (Exception ex) {

    }

    // Example: in a 10x10 bitmap whose only non-zero pixels fill columns 2 to 5 of rows 3 to 7,
    // the scans give smallX 2, smallY 3, largeX 6 and largeY 8, and a 4x5 bitmap comes back. A
    // fully empty bitmap keeps the defaults 0, 0, width and height and is returned at full size.
    bmp = Bitmap.createBitmap(bmp,
                              smallX,
                              smallY,
                              largeX - smallX,
                              largeY - smallY);

    return bmp;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    imageUtility = ImageUtility.getInstance();
    // effects refers to EffectsHelper's static array, so the values set here and by the controls
    // live in that array, not in this fragment.
    effects = EffectsHelper.effectConfigs;
    // The first entry starts selected, at value 1 and marked paid, so the default filter starts
    // without the purchase button.
    selectedEffect = effects[0];
    selectedEffect.value = 1f;
    selectedEffect.setPaid(true);
    handler = new Handler();
    appUtilityMethods = AppUtilityMethods.getInstance();
    // A missing arguments bundle throws inside the try and leaves path null, which is the
    // frame-editing case.
    try {
      path = getArguments().getString("SELECTED_IMAGES");
    } catch (Exception e) {
    }

    // The cast requires the hosting activity's application to be a SelfieCameraApp.
    selfieCameraApp = (SelfieCameraApp) getActivity().getApplication();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // The host must be MainActivity or SubActivity. Either way its banner ad is shown and its
    // action bar hidden while this screen is up.
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).showAdView(true);
      ((MainActivity) getActivity()).getSupportActionBar().hide();
    } else {
      ((SubActivity) getActivity()).showAdView(true);
      ((SubActivity) getActivity()).getSupportActionBar().hide();
    }
    View view = inflater.inflate(R.layout.frag_edit,
                                 container,
                                 false);
    ButterKnife.bind(this,
                     view);
    tvFontColorTitle.setText(getResources().getString(R.string.color_and_opacity) + " :-");


    // The watermark starts visible only for users without a purchase; onResume and
    // onActivityResult can still turn it off later.
    if (!Utility.isPaid(getActivity())) {
      showWatermark = true;
    } else {
      showWatermark = false;
    }
    watermark_rel = view.findViewById(R.id.watermark_rel);
    watermark_image = view.findViewById(R.id.watermark_image);
    watermark_text = view.findViewById(R.id.watermark_text);


    if (!showWatermark) {
      try {
        watermark_rel.clearAnimation();
        watermark_rel.setVisibility(View.GONE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    // Releases the GL view's resources and ends the watermark's flip loop. Resetting
    // purchaseRefreshDone lets refreshAfterPurchase refresh the filter list once more after the
    // view is recreated.
    ivMain.release();
    purchaseRefreshDone = false;
    // Clears every pending post on the shared handler. That includes the watermark's next flip and
    // the delayed setEnableViews from setImage, both of which touch views that are about to go.
    handler.removeCallbacksAndMessages(null);
    // Removing the in-animation's listeners stops an animation that ends later from scheduling a
    // new flip.
    if (mSetLeftIn != null)
      mSetLeftIn.removeAllListeners();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view,
                            @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view,
                        savedInstanceState);
    // Reset for each new view, because the new GL surface must report itself before a bitmap can
    // be set on it.
    surfaceCreated = false;


    // Holding the compare area shows the untouched photo. Pressing hides the stickers and sets an
    // empty filter config; releasing brings the stickers back and rebuilds the full chain.
    // Returning true keeps the UP event arriving after DOWN.
    ivCompareMain.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v,
                             MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          stickerView.setVisibility(View.VISIBLE);
          ivCompare.setActivated(false);
          applyEffects();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
          stickerView.setVisibility(View.GONE);
          ivCompare.setActivated(true);
          ivMain.setFilterWithConfig("");
        }
        return true;
      }
    });

    // When the surface appears it gets the current bitmap, fitted to the view with its aspect
    // ratio kept. If the bitmap arrives later, setEnableViews pushes it instead.
    ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
      @Override
      public void surfaceCreated() {
        surfaceCreated = true;
        ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        ivMain.setImageBitmap(originalBitmap);
      }
    });


    rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                       LinearLayoutManager.HORIZONTAL,
                                                       false));

    // The adapter is a field that outlives view recreation, so it is built once and keeps its
    // selection.
    if (filterAdapter == null) {
      filterAdapter = new FilterAdapter(getActivity(),
                                        progressBar,
                                        EffectsHelper.effects,
                                        new ICallBack() {
                                          @Override
                                          public void onComplete(Object data) {
                                            // A picked filter copies its config, index flag and
                                            // paid flag into selectedEffect, resets the value and
                                            // re-renders. The purchase button shows only for an
                                            // unpaid filter when the user has not bought the app;
                                            // startSave then opens the premium screen instead of
                                            // saving.
                                            Effect effect = (Effect) data;
                                            selectedEffect.setConfig(effect.getConfig());
                                            selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                                            selectedEffect.reset();
                                            selectedEffect.setPaid(effect.getPaid());
                                            updateSeekbar();
                                            applyEffects();
                                            if (effect.getPaid()) {
                                              purchaseFilter.setVisibility(View.GONE);
                                            } else if (Utility.isPaid(getActivity())) {
                                              purchaseFilter.setVisibility(View.GONE);
                                            } else {
                                              purchaseFilter.setVisibility(View.VISIBLE);
                                            }

                                            showHideSeekBar(true);
                                          }
                                        });
      filterAdapter.blackText = false;
    }
    rvFilters.setAdapter(filterAdapter);

    rvDraw.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                    LinearLayoutManager.HORIZONTAL,
                                                    false));

    // Stickers are fetched only when the device is online and no sticker definition is loaded yet.
    // In that case the pager is built after the fetch, whether it succeeds or fails; otherwise it
    // is built right away.
    if (appUtilityMethods.isNetworkOnline(getActivity()) && ((BaseActivity) getActivity()).layoutDefinitionForStickers == null) {
      ((BaseActivity) getActivity()).getStickers(progress1,
                                                 new ICallbackResult() {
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


    // Fonts are shown in a two-row horizontal grid.
    rvFonts.setLayoutManager(new GridLayoutManager(getActivity(),
                                                   2,
                                                   LinearLayoutManager.HORIZONTAL,
                                                   false));
    FontListAdapter fontListAdapter = new FontListAdapter(getActivity(),
                                                          new ICallBack() {
                                                            @Override
                                                            public void onComplete(Object data) {
                                                              // The adapter hands back an asset path. The font is
                                                              // applied only when the current sticker is a text
                                                              // sticker, and replace plus invalidate redraw it.
                                                              Sticker currentSticker = stickerView.getCurrentSticker();
                                                              if (currentSticker != null && currentSticker instanceof TextSticker) {
                                                                Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(),
                                                                                                               (String) data);
                                                                ((TextSticker) currentSticker).setTypeface(customFont);
                                                                stickerView.replace(currentSticker);
                                                                stickerView.invalidate();
                                                              }
                                                            }
                                                          });
    rvFonts.setAdapter(fontListAdapter);


    OverScrollDecoratorHelper.setUpOverScroll(rvFilters,
                                              OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    OverScrollDecoratorHelper.setUpOverScroll(rvDraw,
                                              OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    OverScrollDecoratorHelper.setUpOverScroll(rvFonts,
                                              OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    // The color bar runs from 0 to 100 and starts at 0.
    mColorSeekBar.setMaxPosition(100);
    mColorSeekBar.setColorBarPosition(0);
    mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
      @Override
      public void onColorChangeListener(int colorBarPosition,
                                        int alphaBarPosition,
                                        int color) {
        // A color change tints only a current text sticker; any other current sticker is just
        // redrawn.
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker != null) {
          if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).setTextColor(mColorSeekBar.getColor());
          }
          stickerView.replace(currentSticker);
          stickerView.invalidate();
        }


      }


    });
    sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
    sbValue.setThumbColor(ContextCompat.getColor(getActivity(),
                                                 R.color.colorAccent));
    // Selecting and reselecting a tab run the same steps. A sticker tab retries the sticker fetch
    // when needed, the panels for the tab's tag are shown, and its icon is tinted as selected;
    // unselecting tints it back.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getTag().equals(getString(R.string.sticker))) {
          if (appUtilityMethods.isNetworkOnline(getActivity()) && ((BaseActivity) getActivity()).layoutDefinitionForStickers == null) {
            ((BaseActivity) getActivity()).getStickers(progress1,
                                                       new ICallbackResult() {
                                                         @Override
                                                         public void onSuccess(Object data) {
                                                           setStickerAdapter();

                                                         }

                                                         @Override
                                                         public void onFailure(String data) {
                                                           setStickerAdapter();
                                                         }
                                                       });
          }

        }
        setViewsOnTabSelected(tab.getTag());
        setTabLayoutIconTint(true,
                             tab);

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        setTabLayoutIconTint(false,
                             tab);

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getTag().equals(getString(R.string.sticker))) {
          if (appUtilityMethods.isNetworkOnline(getActivity()) && ((BaseActivity) getActivity()).layoutDefinitionForStickers == null) {
            ((BaseActivity) getActivity()).getStickers(progress1,
                                                       new ICallbackResult() {
                                                         @Override
                                                         public void onSuccess(Object data) {
                                                           setStickerAdapter();

                                                         }

                                                         @Override
                                                         public void onFailure(String data) {
                                                           setStickerAdapter();
                                                         }
                                                       });
          }

        }
        setViewsOnTabSelected(tab.getTag());
        setTabLayoutIconTint(true,
                             tab);
      }
    });

    // Order matters. The tabs need effects from onCreate, the first effect's panels are shown
    // next, and setImage runs last because its resetAll uses the filter adapter built above.
    initTabs();
    setViewsOnTabSelected(effects[0]);
    initToast();

    setImage(path);

    stickerView.setOnStickerOperationListener(stickerOperationListener);

  }

  /**
   * Returns if the fragment has left its activity, since a fetch callback can arrive after that.
   * The pager gets the activity's sticker definition, which is still null when nothing was
   * fetched, and a callback that adds the picked sticker by its path.
   */
  private void setStickerAdapter() {
    if (getActivity() == null)
      return;
    stickersListPagerAdapter = new StickersListPagerAdapter(getActivity().getSupportFragmentManager(),
                                                            getActivity(),
                                                            ((BaseActivity) getActivity()).layoutDefinitionForStickers,
                                                            new ICallBack() {
                                                              @Override
                                                              public void onComplete(Object data) {
                                                                addDrawableSticker((String) data);
                                                              }
                                                            });
    viewpager.setAdapter(stickersListPagerAdapter);
    sliding_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    sliding_tabs.setupWithViewPager(viewpager);
  }

  /**
   * Passes the sticker to each sticker page that is currently visible; nothing happens before the
   * pager adapter exists.
   */
  public void updateAdapter(com.BribeNor.PhotoPerfectSelfie.model.Sticker sticker) {
    if (stickersListPagerAdapter == null) {
      return;
    }
    for (int i = 0; i < stickersListPagerAdapter.fragments.size(); i++) {
      StickersLibFrag page = (StickersLibFrag) stickersListPagerAdapter.fragments.get(i);
      if (page.isVisible()) {
        page.updateAdapter(sticker);
      }
    }
  }

  /**
   * initTabs calls this disabled while no bitmap is loaded, and setImage's delayed post calls it
   * enabled. Enabling also pushes the bitmap to the GL view once its surface is ready.
   */
  private void setEnableViews(boolean enabled) {

    if (enabled && surfaceCreated && originalBitmap != null)
      ivMain.setImageBitmap(originalBitmap);

    // The action buttons and their labels are all tinted with the resolved normal or disabled
    // color.
    int bgColor;
    if (enabled) {
      bgColor = ContextCompat.getColor(getActivity(),
                                       normalColor);
    } else {
      bgColor = ContextCompat.getColor(getActivity(),
                                       disabledColor);

    }


    if (enabled) {
      rvFilters.setVisibility(View.VISIBLE);
      showHideSeekBar(true);
    } else {
      rvFilters.setVisibility(View.GONE);
      showHideSeekBar(false);
    }

    ivResetAll.setEnabled(enabled);
    ivCompare.setEnabled(enabled);
    ivSave.setEnabled(enabled);

    ivResetAll.setColorFilter(bgColor);
    ivResetAllText.setTextColor(bgColor);

    ivCompare.setColorFilter(bgColor);
    ivCompareText.setTextColor(bgColor);

    ivSave.setColorFilter(bgColor);
    ivSaveText.setTextColor(bgColor);

    ivReset.setColorFilter(bgColor);

    // Enabling selects the first tab, which fires the tab listener and shows its panels, and tints
    // every other tab as unselected. Disabling tints every tab with the gray.
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if(enabled) {
        if (i == 0) {
          tab.select();
          setTabLayoutIconTint(true,
                                       tab);
        } else {
          setTabLayoutIconTint(false,
                                         tab);
        }
      }else{
        setTabLayoutIconTint(tab,bgColor);
      }
    }





    // The code treats the tab layout's first child as the row of tab views and toggles each one,
    // so the tabs ignore taps while disabled.
    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      linearLayout.getChildAt(i).setEnabled(enabled);
    }

  }

  /**
   * Tints every compound drawable of the text view. color is a resource id resolved against the
   * text view's context, and SRC_IN keeps each drawable's shape while replacing its color.
   */
  private void setTextViewDrawableColor(TextView textView,
                                        int color) {
    for (Drawable drawable : textView.getCompoundDrawables()) {
      if (drawable != null) {
        drawable.setColorFilter(new
                                    PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(),
                                                                                 color),
                                                          PorterDuff.Mode.SRC_IN));
      }
    }
  }

  // Tabs usage
  private void initTabs() {
    // The tab order is the first effect, then stickers, then the remaining effects, then text; the
    // double-tap handler relies on text being the last tab.
    tabLayout.removeAllTabs();
    // This loop covers only effects[0]; the other effects follow the sticker tab.
    for (int i = 0; i < 1; i++) {
      Effect effect = effects[i];
      addTab(effect.name,
             effect.preRes,
             effect);
    }
    addTab(getString(R.string.sticker),
           R.mipmap.sticker,
           getString(R.string.sticker));
    for (int i = 1; i < effects.length; i++) {
      Effect effect = effects[i];
      addTab(effect.name,
             effect.preRes,
             effect);
    }

    addTab(getString(R.string.text),
           R.mipmap.text,
           getString(R.string.text));

    // Sets the change dots, then enables the controls only when a bitmap is already loaded.
    setTabFlag();

    if (originalBitmap == null) {
      setEnableViews(false);
    } else {
      setEnableViews(true);
    }
  }

  /**
   * Each tab uses a custom view with an icon, a label and a change dot tinted in the theme color.
   * The tag, either an Effect or a string, is what the tab listener routes on.
   */
  private void addTab(String text,
                      int icon,
                      Object tag) {
    TabLayout.Tab tab = tabLayout.newTab();
    tab.setCustomView(R.layout.view_tab_item);

    ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
    TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
    ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);
    ivFlag.setColorFilter(ContextCompat.getColor(getActivity(),
                                                 R.color.themeColor));


    tvTab.setText(text);
    ivTab.setImageResource(icon);
    tab.setTag(tag);
    tabLayout.addTab(tab);

  }

  /**
   * A dot marks a changed effect. A filter shows one when any filter config is set, and an
   * adjustment when its value differs from its default; sticker and text tabs never show one.
   */
  private void setTabFlag() {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);
      if (tab.getTag() instanceof Effect) {
        Effect effect = (Effect) tab.getTag();
        if (effect.isFilter) {
          if (!TextUtils.isEmpty(effect.getConfig())) {
            ivFlag.setVisibility(View.VISIBLE);
          } else {
            ivFlag.setVisibility(View.INVISIBLE);
          }
        } else {
          if (effect.value != effect.defaultValue) {
            ivFlag.setVisibility(View.VISIBLE);
          } else {
            ivFlag.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        ivFlag.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Selected tabs use the accent color and the others the theme color, both resolved to color ints
   * before calling the overload below.
   */
  private void setTabLayoutIconTint(boolean selected,
                                    TabLayout.Tab tab) {
    int color = 0;
    if (selected) {
      color = ContextCompat.getColor(getActivity(),
                                     R.color.colorAccent);
    } else {
      color = ContextCompat.getColor(getActivity(),
                                     R.color.themeColor);

    }
    setTabLayoutIconTint(tab,
                         color);
  }

  /**
   * color holds a resolved color int, not a resource id.
   */
  private void setTabLayoutIconTint(TabLayout.Tab tab,
                                    int color) {


    ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
    TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
    ivTab.setColorFilter(color);
    tvTab.setTextColor(color);

  }

  // Toast
  private void initToast() {
    // Builds one reusable toast whose view is a styled TextView, which showToast later reaches
    // through getView. The setTextAppearance overload without a context only exists from API 23.
    TextView textView = new TextView(getActivity());
    textView.setTextColor(ContextCompat.getColor(getActivity(),
                                                 R.color.themeColor));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      textView.setTextAppearance(R.style.textWhite12DP);
    } else {
      textView.setTextAppearance(getActivity(),
                                 R.style.textWhite12DP);
    }

    toast = Toast.makeText(getActivity(),
                           "",
                           Toast.LENGTH_SHORT);
    toast.setView(textView);
  }

  /**
   * Places the toast so its text is centered horizontally over the anchor, with its top at the
   * anchor's vertical middle. Example: an anchor at screen x 100 that is 80 wide, with text 60
   * wide, gives x = 100 + 40 - 30 = 110. Before the text view has been laid out its width reads 0.
   * Without an anchor the toast is centered on screen.
   */
  private void showToast(View anchor,
                         String text) {
    TextView tv = (TextView) toast.getView();
    tv.setText(text);
    if (anchor != null) {
      int[] location = new int[2];
      anchor.getLocationOnScreen(location);
      int x = location[0] + (anchor.getRight() - anchor.getLeft()) / 2 - tv.getWidth() / 2;
      int y = location[1] + (anchor.getBottom() - anchor.getTop()) / 2;
      toast.setGravity(Gravity.TOP | Gravity.LEFT,
                       x,
                       y);
    } else {
      toast.setGravity(Gravity.CENTER,
                       0,
                       0);
    }
    toast.show();

  }

  // Effect actions
  private void applyEffects() {
    // The whole chain is rebuilt on every call, so the order of the effects array fixes the order
    // of filters in the chain.
    if (stringBuilder == null) {
      stringBuilder = new StringBuilder();
    } else {
      stringBuilder.delete(0,
                           stringBuilder.length());
    }

    // Non-empty configs are joined with single spaces. For configs "A", "" and "B" the builder
    // holds "A B ", and the trailing space is removed before use.
    for (Effect effect : effects) {
      String config = effect.getConfig();
      if (!TextUtils.isEmpty(config)) {
        stringBuilder.append(config);
        stringBuilder.append(" ");
      }
    }
    // Remove the last space
    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    ivMain.setFilterWithConfig(String.valueOf(stringBuilder));

    // Apply FilterIntensity
    Effect effect = effects[0];
    if (effect.isFilter && !TextUtils.isEmpty(effect.getConfig())) {
      if (effect.value != effect.defaultValue) {
        if (selectedEffect.applyFilterIndex) {
          ivMain.setFilterIntensityForIndex(effect.value,
                                            0);
        } else {
          ivMain.setFilterIntensity(effect.value);
        }
      }
    }
    // Refreshes the change dots to match the new values.
    setTabFlag();
  }

  /**
   * Filters lose their config, and every effect returns to its default value through reset.
   */
  private void initDefaultEffectValues() {
    for (Effect effect : effects) {
      if (effect.isFilter) {
        effect.setConfig("");
      }
      effect.reset();

    }
  }

  /**
   * Fits src's aspect ratio inside dst, using the full width unless the height would then
   * overflow. Example: src 3000x2000 into 1080x1920 gives 1080x720. src 1000x2000 into 1080x1200
   * first gives a height of 2160, which is too tall, so the result is 600x1200. Fractions are
   * truncated.
   */
  public Point getWidthHeight(Point src,
                              Point dst) {
    float ratio = (float) src.x / (float) src.y;
    int maxWidth = dst.x;
    int maxHeight = dst.y;
    float newHeight = maxWidth / ratio;
    float newWidth = maxWidth;
    if (newHeight > maxHeight) {
      newHeight = maxHeight;
      newWidth = newHeight * ratio;
    }
    return new Point((int) newWidth,
                     (int) newHeight);
  }

  /**
   * Waits for the view's next layout to learn its size. The listener removes itself so it runs
   * only once, stores pointView, then fits the frame. If the observer is no longer alive, nothing
   * is scheduled.
   */
  private void setWidthHeight(final View view) {
    if (view == null)
      return;
    ViewTreeObserver observer = view.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated
          // name.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          }
          pointView = new Point(view.getWidth(),
                                view.getHeight());
          updateLayout(view);

        }
      });
    }
  }

  /**
   * Needs originalBitmap and pointView to be set. Resizes the view to the bitmap's fitted size
   * inside the measured area.
   */
  private void updateLayout(final View view) {
    Point fittedSize = getWidthHeight(new Point(originalBitmap.getWidth(),
                                                originalBitmap.getHeight()),
                                      pointView);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.width = fittedSize.x;
    layoutParams.height = fittedSize.y;
    view.setLayoutParams(layoutParams);


    // The watermark bitmap is built for the fitted width and pinned to the bottom-right corner
    // with a margin. Example: a fitted size of 1080x720, a 300x100 watermark and a margin of 16
    // give x 764 and y 604.
    if (showWatermark) {
      watermarkBitmap = Utility.getWatermarkBitmap(getActivity(),
                                                   fittedSize.x,
                                                   1f);

      if (watermarkBitmap != null) {
        watermark_image.setImageBitmap(watermarkBitmap);
        watermark_rel.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp =
            new FrameLayout.LayoutParams(watermarkBitmap.getWidth(),
                                         watermarkBitmap.getHeight());
        watermark_rel.setLayoutParams(lp);


        watermark_rel.setX(fittedSize.x - watermarkBitmap.getWidth() - getResources().getDimension(R.dimen.pir_watermark_margin));
        watermark_rel.setY(fittedSize.y - watermarkBitmap.getHeight() - getResources().getDimension(R.dimen.pir_watermark_margin));


        watermark_text.setText(getResources().getString(R.string.tap_to_remove));

        // Both animator sets are reloaded on each call. The in-animation's end listener drives the
        // flip loop, and the flipCard below starts it.
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                                                                   R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(),
                                                                 R.animator.in_animation);
        mSetLeftIn.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            // Each in-animation end schedules another flip one second later, so the image and the
            // "tap to remove" text keep alternating while the watermark shows; onDestroyView ends it.
            if (showWatermark) {
              handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  flipCard();
                }
              }, 1000);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {
          }

          @Override
          public void onAnimationRepeat(Animator animation) {
          }
        });

        flipCard();
      }
    } else {
      // Without a watermark, the container is hidden and its animation cleared.
      watermark_rel.clearAnimation();
      watermark_rel.setVisibility(View.GONE);
    }


  }

  /**
   * Animates the visible face out and the hidden face in at the same time, swapping which view
   * each set targets according to mIsBackVisible. updateLayout must have loaded both animator sets
   * first.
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

  @OnClick({R.id.ivBack,
            R.id.done,
            R.id.cancel,
            R.id.ivReset,
            R.id.ivResetAll,
            R.id.ivSave,
            R.id.tvAddText,
            R.id.tvFont,
            R.id.tvColors,
            R.id.purchaseFilter,
            R.id.watermark_rel})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.ivReset:
        // Resets only the selected effect, moves the seek bar back to its value and re-renders.
        selectedEffect.reset();
        setSbValueProgress();
        applyEffects();
        break;
      case R.id.ivResetAll:
        resetAll();
        break;
      case R.id.ivSave:
        onDoneClick();
        break;
      case R.id.tvAddText:
        // Marks the next Done as adding a new sticker and opens an empty text field.
        isNewText = true;
        textSelected.setText("");
        showView(textSelected);
        break;
      case R.id.done:
        // Applies the typed text, then returns to the text menu.
        addTextSticker();
        showView(contTextMenu);
        break;
      case R.id.cancel:
        // Returns to the text menu without applying the text.
        showView(contTextMenu);
        break;

      case R.id.purchaseFilter:
        showPremiumView();
        break;
      case R.id.tvFont:
        showView(rvFonts);
        break;
      case R.id.tvColors:
        showView(mColorSeekBar);
        break;
      case R.id.watermark_rel:
        showWatermarkPremiumView();
        break;
    }
  }

  /**
   * The "Watermark" extra tells the premium screen where it was opened from; the result comes back
   * through onActivityResult under PURCHASE_REQUEST.
   */
  private void showWatermarkPremiumView() {
    Intent intent = new Intent(getActivity(),
                               PurchasePremiumActivity.class);
    intent.putExtra("fromActivity",
                    "Watermark");
    startActivityForResult(intent,
                           PURCHASE_REQUEST);
  }

  /**
   * Hides every bottom panel, then shows only the requested one. The text field also brings up the
   * action buttons and the keyboard, and any other choice hides the keyboard. Passing null, or a
   * view not listed, leaves them all hidden.
   */
  private void showView(View view) {
    contTextMenu.setVisibility(View.GONE);
    textSelected.setVisibility(View.GONE);
    bottomActionButtons.setVisibility(View.GONE);
    rvFilters.setVisibility(View.GONE);
    rvFonts.setVisibility(View.GONE);
    mColorSeekBar.setVisibility(View.GONE);
    tvFontColorTitle.setVisibility(View.GONE);
    stickerLayout.setVisibility(View.GONE);

    if (view == textSelected) {
      textSelected.setVisibility(View.VISIBLE);
      bottomActionButtons.setVisibility(View.VISIBLE);
      appUtilityMethods.showKeyboard(getActivity(),
                                     textSelected);

    } else {
      appUtilityMethods.hideKeyboard(getActivity(),
                                     textSelected);
      if (view == contTextMenu) {
        contTextMenu.setVisibility(View.VISIBLE);
      } else if (view == rvFilters) {
        rvFilters.setVisibility(View.VISIBLE);
      } else if (view == stickerLayout) {
        stickerLayout.setVisibility(View.VISIBLE);
      } else if (view == rvFonts) {
        rvFonts.setVisibility(View.VISIBLE);
      } else if (view == mColorSeekBar) {
        mColorSeekBar.setVisibility(View.VISIBLE);
        tvFontColorTitle.setVisibility(View.VISIBLE);
      }
    }

  }

  /**
   * Returns every effect to its default, selects the first entry in the filter list, scrolls to
   * it, re-renders and hides the purchase button.
   */
  private void resetAll() {
    initDefaultEffectValues();
    setSbValueProgress();
    filterAdapter.setSelected(0);
    rvFilters.scrollToPosition(0);
    showHideSeekBar(true);

    applyEffects();
    if (purchaseFilter.getVisibility() == View.VISIBLE) {
      purchaseFilter.setVisibility(View.GONE);
    }
  }

  // Long click to show the toast
  @OnLongClick({R.id.ivReset,
                R.id.ivResetAll,
                R.id.ivSave})
  boolean onLongClick(View view) {
    // Long-pressing reset, reset-all or save shows that button's label as a toast near it.
    // Returning true consumes the press, so no click follows.
    switch (view.getId()) {
      case R.id.ivReset:
        showToast(view,
                  getString(R.string.reset));
        return true;
      case R.id.ivResetAll:
        showToast(view,
                  getString(R.string.resetAll));
        return true;
      case R.id.ivSave:
        showToast(view,
                  getString(R.string.save));
        return true;
    }
    return false;
  }

  /**
   * showView(null) already hides every panel, and the next lines hide the three main ones again.
   * An Effect tag becomes selectedEffect and sets the seek bar range; the filter list opens only
   * for a filter, and only once a bitmap is loaded. A String tag hides the seek bar and opens the
   * sticker pager or the text menu.
   */
  private void setViewsOnTabSelected(Object tag) {

    showView(null);
    stickerLayout.setVisibility(View.GONE);
    rvFilters.setVisibility(View.GONE);
    contTextMenu.setVisibility(View.GONE);



    // Effect
    if (tag instanceof Effect) {
      stickerLayout.setVisibility(View.GONE);
      Effect effect = (Effect) tag;

      selectedEffect = effect;
      selectedEffect.setPaid(effect.getPaid());
      updateSeekbar();
      if (selectedEffect.isFilter) {
        if (originalBitmap != null)
          rvFilters.setVisibility(View.VISIBLE);
      } else {
        rvFilters.setVisibility(View.GONE);
      }
      showHideSeekBar(true);

    } else if (tag instanceof String) { // Sticker or text
      String str = (String) tag;
      showHideSeekBar(false);
      if (str.equals(getString(R.string.sticker))) {
        stickerLayout.setVisibility(View.VISIBLE);
      } else if (str.equals(getString(R.string.text))) {
        contTextMenu.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The range and the default start point come from the selected effect, then its current value is
   * shown.
   */
  private void updateSeekbar() {
    sbValue.setAbsoluteMinMaxValue(selectedEffect.min,
                                   selectedEffect.max,
                                   selectedEffect.defaultValue);
    setSbValueProgress();
  }

  private void setSbValueProgress() {
    sbValue.setProgress(selectedEffect.value);
  }

  /**
   * The seek bar appears only when the selected effect has a config, its applyFilterIndex flag is
   * set and a bitmap is loaded. When the flag is set but no bitmap exists, the current visibility
   * is left unchanged.
   */
  private void showHideSeekBar(boolean show) {
    if (show) {
      if (!TextUtils.isEmpty(selectedEffect.getConfig())) {
        if (selectedEffect.applyFilterIndex) {
          if (originalBitmap != null)
            seekBarsCont.setVisibility(View.VISIBLE);
        } else {
          seekBarsCont.setVisibility(View.GONE);
        }
      } else {
        seekBarsCont.setVisibility(View.GONE);
      }
    } else {
      seekBarsCont.setVisibility(View.GONE);
    }
  }

  /**
   * A null path takes the bitmap held by BaseActivity.selectedFrame. Otherwise ImageUtility
   * decodes the file, with 1500 passed as both width and height.
   */
  public void setImage(String image) {
    // Any previous bitmap is recycled first, unless it has already been recycled.
    if (originalBitmap != null && !originalBitmap.isRecycled()) {
      originalBitmap.recycle();
    }
    if (image == null)
      this.originalBitmap = BaseActivity.selectedFrame.bitmap;
    else
      this.originalBitmap = imageUtility.getExactSizeBitmap(image,
                                                            1500,
                                                            1500);

    // The first call waits for a layout to measure flMain; later calls fit it at once.
    if (pointView == null) {
      setWidthHeight(flMain);
    } else {
      updateLayout(flMain);
    }

    // Each new image starts with every effect at its default.
    resetAll();

    // The controls are enabled half a second later; this is skipped if the fragment has left its
    // activity by then.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getActivity() == null)
          return;
        setEnableViews(true);
      }
    }, 500);

  }

  private void onDoneClick() {
      startSave();
  }

  /**
   * Blank text adds nothing. New stickers are black, centered and use the first font in
   * FontsHelper.fonts.
   */
  private void addTextSticker(String text) {
    if (!TextUtils.isEmpty(text)) {
      TextSticker textSticker = new TextSticker(getActivity());
      textSticker.setText(text);
      textSticker.setTextColor(Color.BLACK);
      textSticker.resizeText();
      textSticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                                       FontsHelper.fonts.get(0)));
      textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
      stickerView.addSticker(textSticker);
    }
  }

  /**
   * Done either rewrites the current text sticker's text and resizes it, or adds a new sticker,
   * depending on isNewText; the typed text is trimmed either way. When editing with no current
   * text sticker, nothing changes.
   */
  private void addTextSticker() {
    if (!isNewText) {

      Sticker currentSticker = stickerView.getCurrentSticker();
      if (currentSticker != null && currentSticker instanceof TextSticker) {
        String text = textSelected.getText().toString().trim();
        TextSticker textSticker = (TextSticker) currentSticker;
        textSticker.setText(text);
        textSticker.resizeText();
        stickerView.replace(textSticker);
        stickerView.invalidate();
      }
    } else {
      addTextSticker(textSelected.getText().toString().trim());
    }


  }

  /**
   * A path starting with "drawable" carries a resource id after its last slash, so "drawable/123"
   * loads resource 123; any other path is read as a file. A non-numeric suffix makes parseInt
   * throw, and a drawable that cannot be loaded opens the error dialog.
   */
  public void addDrawableSticker(String path) {
    Drawable drawable;
    if (path.startsWith("drawable")) {
      int slash = path.lastIndexOf("/");
      int id = Integer.parseInt(path.substring(slash + 1));
      drawable = ContextCompat.getDrawable(getActivity(),
                                           id);
    } else {
      drawable = Drawable.createFromPath(path);
    }
    if (drawable != null) {
      DrawableSticker sticker = new DrawableSticker(drawable);
      stickerView.addSticker(sticker);
    } else {
      showErrorDialog();
    }

  }

  /**
   * Shows an error dialog that back and outside taps cannot close; only its button dismisses it.
   * errorDialog is assigned before show, so the field is set by the time the button can be
   * clicked.
   */
  public void showErrorDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCancelable(false);
    LayoutInflater li = LayoutInflater.from(getActivity());
    @SuppressLint("InflateParams") View confirmDialog = li.inflate(R.layout.dialog_server_error,
                                                                   null);
    builder.setView(confirmDialog);
    final CardView ok = confirmDialog.findViewById(R.id.cancel);
    TextView tvErrorTitle = confirmDialog.findViewById(R.id.tvErrorTitle);

    tvErrorTitle.setText(getResources().getString(R.string.oops_something_wrong));

    ok.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        errorDialog.dismiss();
      }

    });
    errorDialog = builder.create();
    errorDialog.show();
  }

  /**
   * On the text tab, back first returns from the text field, font panel or color panel to the text
   * menu. After that it closes the sticker pager, then the seek bar, then the filter list, one per
   * press. Only when none of these is open does it ask to exit.
   */
  public void onBackPressed() {
    TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
    if (selectedTab.getTag() != null &&
        selectedTab.getTag() instanceof String &&
        ((String) selectedTab.getTag()).equals(getString(R.string.text)) &&
        contTextMenu.getVisibility() != View.VISIBLE) {
      showView(contTextMenu);
      return;
    }

    if (stickerLayout.getVisibility() == View.VISIBLE) {
      stickerLayout.setVisibility(View.GONE);
    } else
      if (seekBarsCont.getVisibility() == View.VISIBLE) {
        seekBarsCont.setVisibility(View.GONE);
      } else
        if (rvFilters.getVisibility() == View.VISIBLE) {
          rvFilters.setVisibility(View.GONE);
        } else {
          showExitDialog();
        }
  }

  /**
   * "yes" pops the activity's fragment back stack and cancel just closes the dialog; back and
   * outside taps do not dismiss it.
   */
  public void showExitDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCancelable(false);
    LayoutInflater li = LayoutInflater.from(getActivity());

    @SuppressLint("InflateParams") View confirmDialog = li.inflate(R.layout.dialogexit_second,
                                                                   null);
    builder.setView(confirmDialog);
    final CardView yes = confirmDialog.findViewById(R.id.yes);
    final CardView cancel = confirmDialog.findViewById(R.id.cancel);
    TextView tvBackDilaogTitle = confirmDialog.findViewById(R.id.tvBackDilaogTitle);
    tvBackDilaogTitle.setText(getResources().getString(R.string.are_u_sure_exit));

    yes.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        exitDialog.dismiss();

        getActivity().getSupportFragmentManager().popBackStack();

      }

    });
    cancel.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        exitDialog.dismiss();
      }

    });
    exitDialog = builder.create();
    exitDialog.show();
  }

  /**
   * The "NoDialog" extra tells the premium screen where it was opened from; the result comes back
   * through onActivityResult under PURCHASE_REQUEST.
   */
  private void showPremiumView() {
    Intent intent = new Intent(getActivity(),
                               PurchasePremiumActivity.class);
    intent.putExtra("fromActivity",
                    "NoDialog");
    startActivityForResult(intent,
                           PURCHASE_REQUEST);
  }

  /**
   * A visible purchase button means an unpaid filter is chosen, so saving opens the premium screen
   * instead. Otherwise a missing bitmap or a visible progress bar, which marks a save already
   * running, makes the call return.
   */
  private void startSave() {
    if (purchaseFilter.getVisibility() == View.VISIBLE) {
      showPremiumView();
    } else {
      if (originalBitmap == null || progressBar.getVisibility() == View.VISIBLE)
        return;
      // The on-screen watermark is hidden for the capture; the result callback shows it again when
      // it is still needed.
      watermark_rel.setVisibility(View.GONE);
      // The sticker layer is taken first: the callback, on the GL thread, reads it.
      stickerViewBitmap = stickerView.createBitmap();
      // Get a picture from GLSurfaceView and receive it asynchronously through the callback
      ivMain.getResultBitmap(resultBitmapCallback);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    // Leaving clears MainActivity's rewarded-video flag, so a watermark removed by watching an ad
    // appears again on the next edit.
    if (getActivity() instanceof MainActivity)
      ((MainActivity) getActivity()).setVideoWatch(false);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A purchase hides the watermark and refreshes the filter list once. A watched ad on
    // MainActivity hides the watermark too, without the refresh.
    if (Utility.isPaid(getActivity())) {
      watermark_rel.clearAnimation();
      watermark_rel.setVisibility(View.GONE);
      showWatermark = false;
      refreshAfterPurchase();
    }

    if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isVideoWatch()) {
      watermark_rel.clearAnimation();
      watermark_rel.setVisibility(View.GONE);
      showWatermark = false;
    }

  }

  @Override
  public void onActivityResult(int requestCode,
                               int resultCode,
                               Intent data) {
    // Acts only on an OK result for PURCHASE_REQUEST that carries data. The "value" extra says how
    // the premium screen ended, and a missing extra leaves it empty so neither branch runs.
    if (data != null) {
      if (requestCode == PURCHASE_REQUEST) {
        if (resultCode == Activity.RESULT_OK) {
          // The banner ad is hidden on every OK result, before the status is read.
          if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView(false);
          } else {
            ((SubActivity) getActivity()).showAdView(false);
          }
          String status = "";
          if (data.hasExtra("value")) {
            status = data.getStringExtra("value");
          }
          if (status.equalsIgnoreCase("watchAds") || status.equalsIgnoreCase("purchase")) {
            // After watchAds on MainActivity the rewarded flag is set and only the watermark is
            // hidden. Otherwise a confirmed purchase hides the watermark and, through
            // updateAfterPurchasing, saves right away.
            if (status.equalsIgnoreCase("watchAds") && getActivity() instanceof MainActivity) {
              ((MainActivity) getActivity()).setVideoWatch(true);
            }
            if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isVideoWatch()) {
              showWatermark = false;
              watermark_rel.clearAnimation();
              watermark_rel.setVisibility(View.GONE);
            } else if (Utility.isPaid(getActivity())) {
              showWatermark = false;
              watermark_rel.clearAnimation();
              watermark_rel.setVisibility(View.GONE);
              updateAfterPurchasing();
            }
          }
        }
      }
    }
  }

  /**
   * Refreshes the filter list and drops the purchase button, then starts the same capture as
   * startSave without its premium check, so returning from a purchase saves the edit. The same
   * bitmap and progress guards apply.
   */
  public void updateAfterPurchasing() {
    if (filterAdapter != null) {
      filterAdapter.notifyDataSetChanged();
    }
    purchaseFilter.setVisibility(View.GONE);
    if (originalBitmap == null || progressBar.getVisibility() == View.VISIBLE)
      return;
    // The sticker layer is taken first: the callback, on the GL thread, reads it.
    stickerViewBitmap = stickerView.createBitmap();
    // Get a picture from GLSurfaceView and receive it asynchronously through the callback
    ivMain.getResultBitmap(resultBitmapCallback);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Notifies the filter list only on the first call per view, because onResume calls this every
   * time while the user has paid; the purchase button is hidden on every call.
   */
  public void refreshAfterPurchase() {
    if (!purchaseRefreshDone) {
      purchaseRefreshDone = true;
      if (filterAdapter != null) {
        filterAdapter.notifyDataSetChanged();
      }
    }
    purchaseFilter.setVisibility(View.GONE);
  }


}
