/*
 * Connects a CameraFrag to the views of its layout and sends every camera-screen button click to
 * the fragment's single onClick handler. The constructor looks up each view by resource ID inside
 * the given source view, casts it to the type the field needs and stores it on the target. It also
 * keeps its own reference to each of the eleven clickable views so their listeners can be removed
 * later. unbind reverses the work: it nulls the target's view fields and detaches the listeners.
 * It may run only once per binding.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and cleared first thing in unbind, so null
   * here means the bindings are already gone.
   */
  private CameraFrag target;

  /**
   * Private copies of the clickable views, kept only so unbind can remove their listeners; for
   * ivBack, ivGallery, ivSwitchCamera, ivCloseFilter, ivCloseFrames and ivStickers these are the
   * only stored references, since the target has no field for them.
   */
  private View ivFilterClick;
  private View ivFlashClick;
  private View ivTimerClick;
  private View ivFramesClick;
  private View purchaseFilterClick;
  private View ivBackClick;
  private View ivGalleryClick;
  private View ivSwitchCameraClick;
  private View ivCloseFilterClick;
  private View ivCloseFramesClick;
  private View ivStickersClick;

  /**
   * Every lookup searches the subtree of source and is required, so a layout lacking any of these
   * IDs, or holding a view of another type, makes construction throw instead of leaving a field
   * null.
   */
  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call; the quoted text only names the field in
    // the exception message if the lookup fails.
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.ivBrightness = Utils.findRequiredViewAsType(source, R.id.ivBrightness, "field 'ivBrightness'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.beauty = Utils.findRequiredViewAsType(source, R.id.beauty, "field 'beauty'", ImageView.class);
    target.filtername = Utils.findRequiredViewAsType(source, R.id.filtername, "field 'filtername'", TextView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    // ivCapture is stored as the found View without any cast.
    target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
    // For a view that is both a field and a click source, the one found view is stored on the
    // target and kept in ivFilterClick, so the listener added below is the one unbind later
    // removes.
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = view;
    ivFilterClick = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven listeners forward to the same target.onClick, which therefore has to tell the
        // buttons apart by the clicked view it receives.
        target.onClick(clicked);
      }
    });
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.stickerLayout = Utils.findRequiredView(source, R.id.stickerLayout, "field 'stickerLayout'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    // The view is found first as a plain View and only then cast, because the uncast reference is
    // what receives the click listener and is kept for unbind.
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    ivTimerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
    target.ivFrames = Utils.castView(view, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
    ivFramesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    view = Utils.findRequiredView(source, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
    target.purchaseFilter = Utils.castView(view, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
    purchaseFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound only for its click, so the message text names just the method and no
    // target field is written.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGallery, "method 'onClick'");
    ivGalleryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    ivSwitchCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
    ivCloseFilterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
    ivCloseFramesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStickers, "method 'onClick'");
    ivStickersClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Must follow the constructor exactly once; a second call fails at the null check below.
   */
  @Override
  public void unbind() {
    CameraFrag target = this.target;
    // A second unbind throws here rather than failing later on a null click-view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work makes any later call hit the check above.
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment object itself stays alive.
    target.progress1 = null;
    target.ivBrightness = null;
    target.viewpager = null;
    target.sliding_tabs = null;
    target.mCameraView = null;
    target.sbValue = null;
    target.stickerView = null;
    target.beauty = null;
    target.filtername = null;
    target.rvFilters = null;
    target.rvFrames = null;
    target.progressBar = null;
    target.ivClickAnimation = null;
    target.ivCapture = null;
    target.ivFilter = null;
    target.contFilter = null;
    target.stickerLayout = null;
    target.contCapture = null;
    target.contFrames = null;
    target.ivFlash = null;
    target.recordProgress = null;
    target.progressBarForTimer = null;
    target.ivTimer = null;
    target.ivFrameNumber = null;
    target.ivFrames = null;
    target.focusViewFrame = null;
    target.purchaseFilter = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the target and would otherwise keep the fragment reachable from its views.
    ivFilterClick.setOnClickListener(null);
    ivFilterClick = null;
    ivFlashClick.setOnClickListener(null);
    ivFlashClick = null;
    ivTimerClick.setOnClickListener(null);
    ivTimerClick = null;
    ivFramesClick.setOnClickListener(null);
    ivFramesClick = null;
    purchaseFilterClick.setOnClickListener(null);
    purchaseFilterClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivGalleryClick.setOnClickListener(null);
    ivGalleryClick = null;
    ivSwitchCameraClick.setOnClickListener(null);
    ivSwitchCameraClick = null;
    ivCloseFilterClick.setOnClickListener(null);
    ivCloseFilterClick = null;
    ivCloseFramesClick.setOnClickListener(null);
    ivCloseFramesClick = null;
    ivStickersClick.setOnClickListener(null);
    ivStickersClick = null;
  }
}
