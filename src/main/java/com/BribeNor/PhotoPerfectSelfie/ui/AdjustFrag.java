package com.BribeNor.PhotoPerfectSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.google.android.material.tabs.TabLayout;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * This is the fragment class for the adjust image.
 */

public class AdjustFrag extends Fragment {

 /**
  * Views are injected by ButterKnife.bind in onCreateView, so none of them can be used before that
  * call.
  */
 @BindView(R.id.flMain)
 View flMain;
 @BindView(R.id.ivMain)
 ImageGLSurfaceView ivMain;
 @BindView(R.id.bottomToolbar)
 View bottomToolbar;
 @BindView(R.id.sbValue)
 StartPointSeekBar sbValue;
 @BindView(R.id.tlBottomLayoutAdjust)
 TabLayout tabLayout;
 @BindView(R.id.ivReset)
 ImageView ivReset;
 @BindView(R.id.seekBarsCont)
 View seekBarsCont;
 @BindView(R.id.loading_indicator_view)
 RelativeLayout progressBar;
 @BindView(R.id.ivCompare)
 ImageView ivCompare;

 private String source, destination; // This is the source and destination file path of the image that is being edited.
 private ImageUtility imageUtility; // This is the ImageUtility object to perform image based operations.
 private AppUtilityMethods appUtilityMethods; // This is the AppUtilityMethods object which contains the general methods which are used throughout the application
 private Handler handler; // This is the handler object used to post delayed work on the main thread.
 private Effect[] effects; // The loaded effects from the EffectsHelper class
 private Bitmap originalBitmap; // The bitmap of the image being edited
 private Effect selectedEffect; // The effect that is currently selected by the user.

 private StringBuilder stringBuilder; // The string builder which has the effects of the image
 private boolean surfaceCreated; // This is a flag that holds if the surface view has been created.

 /**
  * This method is used to create the arguments bundle of this Fragment.
  * @param source the source path of the image being edited.
  * @param destination the destination path of the edited image.
  * @return Bundle which has all the data needed.
  */
 public static Bundle getBundle(String source, String destination) {
  Bundle b = new Bundle();
  b.putString("source", source);
  b.putString("destination", destination);
  return b;
 }

 /**
  * This is the onCreate method of the fragment.
  * @param savedInstanceState is the saved instance state of the fragment.
  */
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // getArguments() must be the Bundle built by getBundle. Without it this line throws a
  // NullPointerException.
  source = getArguments().getString("source");
  destination = getArguments().getString("destination");
  this.imageUtility = ImageUtility.getInstance();
  this.appUtilityMethods = AppUtilityMethods.getInstance();
  handler = new Handler();
  effects = EffectsHelper.effectConfigs;
  initDefaultEffectValues();
 }

 /**
  * This is the onCreateView method of the fragment.
  * @param inflater is the LayoutInflator of the fragment.
  * @param container is the ViewGroup of the fragment.
  * @param savedInstanceState is the saved instance state of the fragment.
  * @return the view of the fragment after creating it.
  */
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  // The host activity must be a MainActivity or a SubActivity. Any other activity throws a
  // ClassCastException here.
  if(getActivity() instanceof MainActivity) ((MainActivity) getActivity()).showAdView(true);
  else ((SubActivity) getActivity()).showAdView(true);
  View view = inflater.inflate(R.layout.fragment_adjust, container, false);
  ButterKnife.bind(this, view);
  return view;
 }

 /**
  * This method is called when the view of the fragment is created.
  * @param view is the created view of the fragment.
  * @param savedInstanceState is the saved instance state of the fragment.
  */
 @Override
 public void onViewCreated(View view, Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);

  if (getActivity() instanceof SubActivity) {
   ((SubActivity) getActivity()).showActionBar();
   ((SubActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.adjust));
   ((SubActivity) getActivity()).showMenuDone(true);
  }
  // A new view brings a new GL surface, so the flag starts false until that surface's callback
  // sets it.
  surfaceCreated = false;
  ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
   @Override
   public void surfaceCreated() {
    surfaceCreated = true;
    ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
    // The surface starts with no filter until applyEffects builds the real chain. A surface that
    // comes (again) after the image has loaded gets the image and the chain here.
    ivMain.setFilterWithConfig("none");
    if (originalBitmap != null) {
     ivMain.setImageBitmap(originalBitmap);
     applyEffects();
    }
   }
  });
  sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
  sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

  tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
   @Override
   public void onTabSelected(TabLayout.Tab tab) {
    setViewsOnTabSelected(tab.getTag());
    setTabLayoutIconTint(true, tab);
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
    setTabLayoutIconTint(false, tab);
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {

   }
  });
  initTabs();
  // Slot 0 of effects is the filter and gets no tab. effects[1] is the effect behind tab 0, so the
  // seek bar matches the tab that setEnableViews selects.
  setViewsOnTabSelected(effects[1]); // The default tab that is shown is the first effect after the filter slot
  setImage(source); // This will start setting the image from the source path
 }

 private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
  @Override
  public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {
  }

  @Override
  public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
   if (seekBar == sbValue) {
    // Effects are re-rendered only when a drag ends with a changed value, not on every move during
    // the drag.
    if (selectedEffect.value != value) {
     selectedEffect.value = value;
     applyEffects();
    }
   }
  }
 };

 public Point getWidthHeight(Point original, Point pointView) {
  float width = pointView.x;
  // This fits the original aspect ratio inside the view. For a 2000x1000 image in an 800x600 view,
  // the width stays 800 and the height is 400. In an 800x300 view the height is capped at 300 and
  // the width becomes 600.
  float height = width / ((float) original.x / original.y);
  if (height > pointView.y) {
   height = pointView.y;
   width = height * ((float) original.x / original.y);
  }
  return new Point((int) width, (int) height);
 }

 private Point pointView;

 private void setWidthHeight(final View view) {
  if (view == null) return;
  ViewTreeObserver vto = view.getViewTreeObserver();
  if (!vto.isAlive())
   return;
  vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
   @Override
   public void onGlobalLayout() {
    // The listener removes itself so it measures only once. Below API 16 only the older method
    // name exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
     view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    else
     view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    pointView = new Point(view.getWidth(), view.getHeight());
    updateLayout(view);
   }
  });
 }

 private void updateLayout(final View view) {
  // Both originalBitmap and pointView must be set before this is called.
  Point point = getWidthHeight(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), pointView);
  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
  layoutParams.width = point.x;
  layoutParams.height = point.y;
  view.setLayoutParams(layoutParams);
 }

 private void initTabs() {
  tabLayout.removeAllTabs();
  // This starts at 1 because effects[0] is the filter slot. Tab index i therefore holds effects[i
  // + 1].
  for (int i = 1; i < effects.length; i++) {
   Effect effect = effects[i];
   addTab(effect.name, effect.preRes, effect);
  }
  setTabFlag();
  if (originalBitmap == null) setEnableViews(false);
  else setEnableViews(true);
 }

 private void setEnableViews(boolean enable) {
  // The image is pushed to GL only when the surface exists and a bitmap is loaded. Otherwise only
  // the tints and enabled states change.
  if (enable && surfaceCreated && originalBitmap != null) {
   ivMain.setImageBitmap(originalBitmap);
   applyEffects();
  }
  final int color;
  if (enable) color = ContextCompat.getColor(getActivity(), R.color.black);
  else color = ContextCompat.getColor(getActivity(), R.color.black);
  ivCompare.setColorFilter(color);
  ivReset.setColorFilter(color);
  for (int i = 0; i < tabLayout.getTabCount(); i++) {
   TabLayout.Tab tab = tabLayout.getTabAt(i);
   if (enable) {
    if (i == 0) {
     tab.select();
     setTabLayoutIconTint(true, tab);
    } else setTabLayoutIconTint(false, tab);
   } else setTabLayoutIconTint(tab, color);
  }
  // The TabLayout's first child is the strip that holds the tab views. Disabling those views
  // blocks taps on the tabs.
  LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
  int tabsCount = tabStrip.getChildCount();
  for (int j = 0; j < tabsCount; j++) {
   tabStrip.getChildAt(j).setEnabled(enable);
  }
 }

 private void addTab(String title, int drawableResId, Object tag) {
  TabLayout.Tab tab = tabLayout.newTab();
  tab.setCustomView(R.layout.view_tab_item);
  View view = tab.getCustomView();
  ImageView ivTab = view.findViewById(R.id.ivTab);
  TextView tvTab = view.findViewById(R.id.tvTab);
  ImageView ivFlag = view.findViewById(R.id.ivFlag);
  int color = ContextCompat.getColor(getActivity(), R.color.black);
  ivFlag.setColorFilter(color);
  tvTab.setText(title);
  ivTab.setImageResource(drawableResId);
  tab.setTag(tag);
  tabLayout.addTab(tab);
 }

 private void setTabFlag() {
  for (int i = 0; i < tabLayout.getTabCount(); i++) {
   TabLayout.Tab tab = tabLayout.getTabAt(i);
   ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);
   Object tag = tab.getTag();
   if (tag instanceof Effect) {
    Effect effect = (Effect) tag;
    if (effect.isFilter) {
     if (!TextUtils.isEmpty(effect.getConfig())) {
      ivFlag.setVisibility(View.VISIBLE);
     } else ivFlag.setVisibility(View.INVISIBLE);
    } else if (effect.value != effect.defaultValue) {
     ivFlag.setVisibility(View.VISIBLE);
    } else ivFlag.setVisibility(View.INVISIBLE);
   } else ivFlag.setVisibility(View.INVISIBLE);
  }
 }

 private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
  final int color;
  if (isSelected) color = ContextCompat.getColor(getActivity(), R.color.colorAccent);
  else color = ContextCompat.getColor(getActivity(), R.color.black);
  setTabLayoutIconTint(tab, color);
 }

 private void setTabLayoutIconTint(TabLayout.Tab tab, int color) {
  ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
  TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
  ImageView ivFlag = tab.getCustomView().findViewById(R.id.ivFlag);
  ivTab.setColorFilter(color);
  tvTab.setTextColor(color);
  ivFlag.setColorFilter(color);
 }

 private void applyEffects() {
  // One builder is reused and cleared on each call.
  if (stringBuilder == null) stringBuilder = new StringBuilder();
  else stringBuilder.delete(0, stringBuilder.length());
  for (Effect effect : effects) {
   String config = effect.getConfig();
   if (!TextUtils.isEmpty(config)) {
    stringBuilder.append(config);
    stringBuilder.append(" ");
   }
  }
  // This drops the trailing space. At least one effect must have a non-empty config here, or
  // deleteCharAt(-1) throws.
  stringBuilder.deleteCharAt(stringBuilder.length() - 1);
  ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
  // Intensity is applied only to the filter in slot 0, and only when it differs from its default.
  // Whether it targets index 0 or the whole chain depends on selectedEffect, so selectedEffect
  // must be non-null.
  Effect effect = effects[0];
  if (effect.isFilter && !TextUtils.isEmpty(effect.getConfig()))
   if (effect.value != effect.defaultValue) {
    if (selectedEffect.applyFilterIndex) {
     ivMain.setFilterIntensityForIndex(effect.value, 0);
    } else ivMain.setFilterIntensity(effect.value);
   }
  // The change markers on the tabs are refreshed after every re-render.
  setTabFlag();
 }

 private void setViewsOnTabSelected(Object tag) {
  if (tag instanceof Effect) {
   selectedEffect = (Effect) tag;
   updateSeekbar();
   showHideSeekBar(true);
  }
 }

 private void updateSeekbar() {
  sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
  setSbValueProgress();
 }

 private void setSbValueProgress() {
  sbValue.setProgress(selectedEffect.value);
 }

 private void showHideSeekBar(boolean show) {
  if (show) {
   // The seek bar shows only for an effect that has a config and applyFilterIndex set. If no
   // bitmap is loaded yet, the current visibility is left unchanged.
   if (!TextUtils.isEmpty(selectedEffect.getConfig()) && selectedEffect.applyFilterIndex) {
    if (originalBitmap != null)
     seekBarsCont.setVisibility(View.VISIBLE);
   } else seekBarsCont.setVisibility(View.GONE);
  } else seekBarsCont.setVisibility(View.GONE);
 }

 public void setImage(String source) {
  // The previous bitmap is recycled before it is replaced, so it must not be referenced elsewhere.
  if (originalBitmap != null && !originalBitmap.isRecycled()) originalBitmap.recycle();
  originalBitmap = imageUtility.getExactSizeBitmap(source, 1024, 1024);

  // The first call waits for layout to measure flMain. Later calls reuse the stored size.
  if (pointView == null)
   setWidthHeight(flMain);
  else updateLayout(flMain);

  // Views are enabled after a 500 ms delay. The step is skipped if the fragment has already been
  // detached by then.
  handler.postDelayed(new Runnable() {
   @Override
   public void run() {
    if (getActivity() == null) return;
    setEnableViews(true);
   }
  }, 500);
 }

 @OnClick({R.id.ivReset})
 void onClick(View view) {
  switch (view.getId()) {
   case R.id.ivReset:
    // Only the selected effect returns to its default; the other effects keep their values.
    selectedEffect.reset();
    setSbValueProgress();
    applyEffects();
    break;
  }
 }

 private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
  @Override
  public void get(final Bitmap bitmap) {
   if (getActivity() == null) return;
   // The result is copied into a mutable bitmap for saving, and the source bitmap is recycled
   // afterwards.
   final Bitmap newBitmap = bitmap.copy(bitmap.getConfig(), true);
   final String path = imageUtility.saveBitmapToPath(newBitmap, destination);
   bitmap.recycle();
   // UI changes are posted to the main thread.
   getActivity().runOnUiThread(new Runnable() {
    @Override
    public void run() {
     progressBar.setVisibility(View.GONE);
     // If saving returns null, the activity finishes without setting a result.
     if (path != null) {
      Intent i = new Intent(getActivity(), MainActivity.class);
      i.putExtra("PATH", path);
      getActivity().setResult(Activity.RESULT_OK, i);
     }
     getActivity().supportFinishAfterTransition();
    }
   });
  }
 };

 public void onDoneClick() {
  // A visible progress bar means a save is already running, so repeated taps are ignored.
  if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
   progressBar.setVisibility(View.VISIBLE);
   ivMain.getResultBitmap(resultBitmapCallback);
  }
 }

 private void initDefaultEffectValues() {
  // effects is the same array as EffectsHelper.effectConfigs: the resets below change that
  // shared static state for every user of it.
  for (Effect effect : effects) {
   effect.setConfig("");
   effect.reset();
  }
 }

 public void onBackPressed() {
  getActivity().supportFinishAfterTransition();
 }

 @Override
 public void onDestroy() {
  super.onDestroy();
 }
}
