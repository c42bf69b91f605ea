/*
 * Connects the layout views of an EditFrag to its fields and routes their clicks to it, in the way
 * ButterKnife bindings do. The constructor looks up each view under source by id and stores it in
 * the matching target field. For clickable views it also installs listeners that forward to
 * target.onClick or target.onLongClick. Views that get listeners are kept in private fields, so
 * unbind can later detach those listeners, clear every target field, and refuse a second call.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.google.android.material.tabs.TabLayout;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private EditFrag target;

  /**
   * References to every view that got a listener, kept so unbind can remove those listeners.
   * ivReset, ivResetAll and ivSave carry both click and long-click listeners; the rest carry a
   * click listener only.
   */
  private View ivResetView;

  private View ivResetAllView;

  private View ivSaveView;

  private View purchaseFilterView;

  private View ivBackView;

  private View tvAddTextView;

  private View tvFontView;

  private View tvColorsView;

  private View doneView;

  private View cancelView;

  private View watermarkRelView;

  /**
   * source must be the root view that contains every id below. Any id that is not found, or is
   * found with a different view type, makes the lookup throw, so the fragment never ends up with a
   * partly filled set of fields. The quoted text in each call is used only in that error message.
   */
  public EditFrag_ViewBinding(final EditFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View and is used where the field is typed View; the AsType
    // calls also cast to the class given.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.stickerLayout, "field 'stickerLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.ivCompareText = Utils.findRequiredViewAsType(source, R.id.ivCompareText, "field 'ivCompareText'", TextView.class);
    target.ivCompareMain = Utils.findRequiredViewAsType(source, R.id.ivCompareMain, "field 'ivCompareMain'", LinearLayout.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    // The field name and the id differ here: tabLayout is bound to tlBottomLayout, and
    // mColorSeekBar below is bound to colorSlider.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
    // view is reused for each lookup that needs a listener: the view is found once, cast into the
    // field, saved for unbind, and then given its listeners.
    view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset', method 'onClick', and method 'onLongClick'");
    target.ivReset = Utils.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
    ivResetView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the main thread
    // has finished handling the current one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // The fragment's return value is passed through unchanged. Returning true consumes the
        // long press, so Android does not also deliver a click for it.
        return target.onLongClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivResetAll, "field 'ivResetAll', method 'onClick', and method 'onLongClick'");
    target.ivResetAll = Utils.castView(view, R.id.ivResetAll, "field 'ivResetAll'", ImageView.class);
    ivResetAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onLongClick(clicked);
      }
    });
    target.ivResetAllText = Utils.findRequiredViewAsType(source, R.id.ivResetAllText, "field 'ivResetAllText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave', method 'onClick', and method 'onLongClick'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.onLongClick(clicked);
      }
    });
    target.ivSaveText = Utils.findRequiredViewAsType(source, R.id.ivSaveText, "field 'ivSaveText'", TextView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.rvDraw = Utils.findRequiredViewAsType(source, R.id.rvDraw, "field 'rvDraw'", RecyclerView.class);
    target.tvFontColorTitle = Utils.findRequiredViewAsType(source, R.id.tvFontColorTitle, "field 'tvFontColorTitle'", TextView.class);
    target.contTextMenu = Utils.findRequiredView(source, R.id.contTextMenu, "field 'contTextMenu'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'mColorSeekBar'", ColorSeekBar.class);
    // purchaseFilter gets a click listener but no long-click listener, unlike the three image
    // buttons above.
    view = Utils.findRequiredView(source, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
    target.purchaseFilter = Utils.castView(view, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
    purchaseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // ivBack and the views after it are bound only for their click. No fragment field receives
    // them, so this class holds the only reference used to unbind them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddText, "method 'onClick'");
    tvAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFont, "method 'onClick'");
    tvFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvColors, "method 'onClick'");
    tvColorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.watermark_rel, "method 'onClick'");
    watermarkRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * target is read and cleared first, so a second call sees null and throws instead of touching
   * the views again.
   */
  @Override
  public void unbind() {
    EditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // itself stays alive.
    target.flMain = null;
    target.progress1 = null;
    target.stickerLayout = null;
    target.viewpager = null;
    target.sliding_tabs = null;
    target.ivMain = null;
    target.ivCompare = null;
    target.ivCompareText = null;
    target.ivCompareMain = null;
    target.bottomToolbar = null;
    target.sbValue = null;
    target.tabLayout = null;
    target.ivReset = null;
    target.ivResetAll = null;
    target.ivResetAllText = null;
    target.ivSave = null;
    target.ivSaveText = null;
    target.seekBarsCont = null;
    target.rvFilters = null;
    target.progressBar = null;
    target.stickerView = null;
    target.rvDraw = null;
    target.tvFontColorTitle = null;
    target.contTextMenu = null;
    target.textSelected = null;
    target.bottomActionButtons = null;
    target.rvFonts = null;
    target.mColorSeekBar = null;
    target.purchaseFilter = null;
    target.tvSaved = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from the views.
    ivResetView.setOnClickListener(null);
    ivResetView.setOnLongClickListener(null);
    ivResetView = null;
    ivResetAllView.setOnClickListener(null);
    ivResetAllView.setOnLongClickListener(null);
    ivResetAllView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView.setOnLongClickListener(null);
    ivSaveView = null;
    purchaseFilterView.setOnClickListener(null);
    purchaseFilterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddTextView.setOnClickListener(null);
    tvAddTextView = null;
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    tvColorsView.setOnClickListener(null);
    tvColorsView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    watermarkRelView.setOnClickListener(null);
    watermarkRelView = null;
  }
}
