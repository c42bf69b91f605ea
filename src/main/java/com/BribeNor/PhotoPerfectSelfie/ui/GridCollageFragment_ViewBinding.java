/*
 * Binds the views of a collage-editing layout to fields of GridCollageFragment and routes taps on
 * a set of those views to the fragment's single onClick method. The constructor first lets
 * StickerParentFragment_ViewBinding bind the inherited fields. It then looks up each view in the
 * source hierarchy, casts it to the field's declared type and attaches a debounced click listener
 * where needed. It keeps a reference to every clickable view so that unbind can clear the
 * fragment's fields, detach the listeners and finally release the parent's bindings, in that
 * order.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;

/**
 * Each instance serves one inflated fragment view and can be used once, because unbind sets target
 * to null and a second call then throws.
 */
public class GridCollageFragment_ViewBinding extends StickerParentFragment_ViewBinding {
  /**
   * Holds the fragment from construction until unbind. Unbind checks it to detect a repeated call
   * and sets it to null to drop the reference to the fragment.
   */
  private GridCollageFragment target;

  /**
   * Every view that gets a click listener is cached in one of these fields, even when the fragment
   * also holds it. Unbind clears the fragment's fields first, so it needs this cache to reach each
   * view and remove its listener.
   */
  private View contCollageView;

  private View purchaseFilterView;

  private View contCategory1View;

  private View contCategory2View;

  private View contCategory3View;

  private View cvCropView;

  private View cvFiltersView;

  private View cvOpacityView;

  private View cvAdjustView;

  private View cvVFlipView;

  private View cvHFlipView;

  private View cvRotateView;

  private View cvDeleteView;

  /**
   * The fragment has no field for this view or for any view cached below it. The listener is the
   * only reason these views are looked up, and these cache fields are the only references unbind
   * has to them.
   */
  private View c2SubToolsView;

  private View cvStickerView;

  private View cvTextView;

  private View ivBgBackView;

  private View ivTextCancelView;

  private View ivTextDoneView;

  private View btnRightAlignView;

  private View btnLeftAlignView;

  private View btnCentreAlignView;

  private View cvBgImageView;

  private View cvBgColorView;

  private View cvBgTextureView;

  private View cvEditTextView;

  private View ibHideTextToolView;

  private View cvFontView;

  private View cvTextConfigView;

  private View cvAligmentView;

  private View cvTextColorView;

  private View cvShadowColorView;

  private View cvTextOpacityView;

  private View cvTextureView;

  private View cvEditAdjustView;

  private View cvEditFilterView;

  private View cvLayoutView;

  private View cvBackgroundView;

  private View cvBorderView;

  private View watermarkRelView;

  /**
   * Utils throws IllegalStateException if any listed id is missing from source, or if a view is
   * not of the expected class. The quoted description goes into the message. Nothing is rolled
   * back, so a failure part-way through leaves the earlier fields of target already set.
   */
  public GridCollageFragment_ViewBinding(GridCollageFragment target, View source) {
    // The parent binding runs first, so inherited fields are bound before this class binds its
    // own. Unbind reverses this order.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup feeds the cast,
    // the cache field and setOnClickListener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call for views that only need a
    // field. For example, construction fails unless the layout declares a RelativeLayout under
    // this id.
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    // The description names both the field and onClick, so an error message shows that the view
    // was needed for both roles.
    view = Utils.findRequiredView(source, R.id.cont_collage, "field 'cont_collage' and method 'onClick'");
    target.cont_collage = Utils.castView(view, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
    contCollageView = view;
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. It then
    // clears the flag and sets it again from a posted main-thread message, so a second tap on any
    // debounced view in the same pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same onClick with the tapped view. The
        // fragment must therefore tell the sources apart by the view itself, for example by its
        // id.
        target.onClick(clicked);
      }
    });
    // This view is cast to TextView rather than to a layout container. If the layout changes its
    // type, the field type must change too, or the cast fails.
    view = Utils.findRequiredView(source, R.id.purchaseFilter, "field 'purchaseFilter' and method 'onClick'");
    target.purchaseFilter = Utils.castView(view, R.id.purchaseFilter, "field 'purchaseFilter'", TextView.class);
    purchaseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only category containers 1 to 3 are wired to onClick. Categories 4 and 5 are bound further
    // down as plain fields.
    view = Utils.findRequiredView(source, R.id.cont_category1, "field 'cont_category1' and method 'onClick'");
    target.cont_category1 = Utils.castView(view, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
    contCategory1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // parentL, and the views from cont_category4 through clg_bg, are bound without listeners. Only
    // the fragment's own code reads or changes them.
    target.parentL = Utils.findRequiredViewAsType(source, R.id.parentL, "field 'parentL'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cont_category2, "field 'cont_category2' and method 'onClick'");
    target.cont_category2 = Utils.castView(view, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
    contCategory2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cont_category3, "field 'cont_category3' and method 'onClick'");
    target.cont_category3 = Utils.castView(view, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
    contCategory3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // cont_category4 and cont_category5 get fields but no click listener, so taps on them do not
    // reach onClick through this binding.
    target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
    target.cont_category5 = Utils.findRequiredViewAsType(source, R.id.cont_category5, "field 'cont_category5'", ConstraintLayout.class);
    target.sub_tool_2 = Utils.findRequiredViewAsType(source, R.id.sub_tool_2, "field 'sub_tool_2'", RelativeLayout.class);
    target.sub_tool_1 = Utils.findRequiredViewAsType(source, R.id.sub_tool_1, "field 'sub_tool_1'", RelativeLayout.class);
    target.sub_tool_3 = Utils.findRequiredViewAsType(source, R.id.sub_tool_3, "field 'sub_tool_3'", RelativeLayout.class);
    // ll_bg is cast to RecyclerView, like rv_bg_color. The cast checks the class the layout
    // actually inflates, so the layout must declare a RecyclerView for both ids.
    target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
    target.sub_tool_4 = Utils.findRequiredViewAsType(source, R.id.sub_tool_4, "field 'sub_tool_4'", RelativeLayout.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
    target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
    target.fl_dynamic = Utils.findRequiredViewAsType(source, R.id.fl_dynamic, "field 'fl_dynamic'", FrameLayout.class);
    // StartPointSeekBar is the app's own widget class. The cast passes only if the layout inflates
    // that class or a subclass of it.
    target.sb_border_value = Utils.findRequiredViewAsType(source, R.id.sb_border_value, "field 'sb_border_value'", StartPointSeekBar.class);
    target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
    // The tools from cv_crop through cv_delete follow the same three steps as above: the field is
    // set, the view is cached and a debounced onClick listener is attached.
    view = Utils.findRequiredView(source, R.id.cv_crop, "field 'cv_crop' and method 'onClick'");
    target.cv_crop = Utils.castView(view, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
    cvCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_filters, "field 'cv_filters' and method 'onClick'");
    target.cv_filters = Utils.castView(view, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
    cvFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_opacity, "field 'cv_opacity' and method 'onClick'");
    target.cv_opacity = Utils.castView(view, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
    cvOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_adjust, "field 'cv_adjust' and method 'onClick'");
    target.cv_adjust = Utils.castView(view, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
    cvAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_v_flip, "field 'cv_v_flip' and method 'onClick'");
    target.cv_v_flip = Utils.castView(view, R.id.cv_v_flip, "field 'cv_v_flip'", LinearLayout.class);
    cvVFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_h_flip, "field 'cv_h_flip' and method 'onClick'");
    target.cv_h_flip = Utils.castView(view, R.id.cv_h_flip, "field 'cv_h_flip'", LinearLayout.class);
    cvHFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_rotate, "field 'cv_rotate' and method 'onClick'");
    target.cv_rotate = Utils.castView(view, R.id.cv_rotate, "field 'cv_rotate'", LinearLayout.class);
    cvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_delete, "field 'cv_delete' and method 'onClick'");
    target.cv_delete = Utils.castView(view, R.id.cv_delete, "field 'cv_delete'", LinearLayout.class);
    cvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The background views, cv_edit_tool, cv_collage_tool and tvSaved are bound as fields only and
    // get no listener.
    target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
    target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
    target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
    target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
    target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
    target.cv_edit_tool = Utils.findRequiredViewAsType(source, R.id.cv_edit_tool, "field 'cv_edit_tool'", LinearLayout.class);
    target.cv_collage_tool = Utils.findRequiredViewAsType(source, R.id.cv_collage_tool, "field 'cv_collage_tool'", LinearLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    // From here to the end of the constructor, each description names only the method, because no
    // fragment field receives these views. Each one gets a listener, and its cache field is the
    // only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.c2_sub_tools, "method 'onClick'");
    c2SubToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_sticker, "method 'onClick'");
    cvStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text, "method 'onClick'");
    cvTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onClick'");
    ivBgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_cancel, "method 'onClick'");
    ivTextCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_done, "method 'onClick'");
    ivTextDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each alignment button has its own listener instance, yet all three reach the same onClick.
    // The fragment must tell them apart from the view it is passed.
    view = Utils.findRequiredView(source, R.id.btn_right_align, "method 'onClick'");
    btnRightAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_align, "method 'onClick'");
    btnLeftAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_centre_align, "method 'onClick'");
    btnCentreAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The image, color and texture background choices are separate tap targets. Like iv_bg_back
    // above, they exist in this binding only as listener targets.
    view = Utils.findRequiredView(source, R.id.cv_bg_image, "method 'onClick'");
    cvBgImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_bg_color, "method 'onClick'");
    cvBgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_bg_texture, "method 'onClick'");
    cvBgTextureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_edit_text, "method 'onClick'");
    cvEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hide_text_tool, "method 'onClick'");
    ibHideTextToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_font, "method 'onClick'");
    cvFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_config, "method 'onClick'");
    cvTextConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_aligment, "method 'onClick'");
    cvAligmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_color, "method 'onClick'");
    cvTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_shadow_color, "method 'onClick'");
    cvShadowColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_text_opacity, "method 'onClick'");
    cvTextOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_texture, "method 'onClick'");
    cvTextureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_edit_adjust, "method 'onClick'");
    cvEditAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_edit_filter, "method 'onClick'");
    cvEditFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_layout, "method 'onClick'");
    cvLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_background, "method 'onClick'");
    cvBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_border, "method 'onClick'");
    cvBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This is the last listener. Any new clickable view added here needs a matching cache field
    // and a detach step in unbind, or its listener stays attached after unbinding.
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
   * Call unbind at most once, and only after the constructor has finished. A second call fails the
   * null check before it touches any view.
   */
  @Override
  public void unbind() {
    // Copying target into a local lets the method set this.target to null at once while still
    // writing nulls into the fragment's fields.
    GridCollageFragment target = this.target;
    // A repeated unbind fails loudly with this exception instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the fragment's references to the views of the discarded
    // layout. The fragment's code must not use these fields after unbind.
    target.loading_indicator_view = null;
    target.cont_collage = null;
    target.purchaseFilter = null;
    target.cont_category1 = null;
    target.parentL = null;
    target.cont_category2 = null;
    target.cont_category3 = null;
    target.cont_category4 = null;
    target.cont_category5 = null;
    target.sub_tool_2 = null;
    target.sub_tool_1 = null;
    target.sub_tool_3 = null;
    target.rv_bg_color = null;
    target.sub_tool_4 = null;
    target.ll_bg = null;
    target.fl_collage = null;
    target.fl_dynamic = null;
    target.sb_border_value = null;
    target.clg_bg = null;
    target.cv_crop = null;
    target.cv_filters = null;
    target.cv_opacity = null;
    target.cv_adjust = null;
    target.cv_v_flip = null;
    target.cv_h_flip = null;
    target.cv_rotate = null;
    target.cv_delete = null;
    target.iv_bg_color = null;
    target.tv_bg_color = null;
    target.iv_bg_texture = null;
    target.tv_bg_texture = null;
    target.sub_tool_opacity = null;
    target.cv_edit_tool = null;
    target.cv_collage_tool = null;
    target.tvSaved = null;

    // Each anonymous listener captured the constructor's target parameter and so holds the
    // fragment. Removing the listener breaks the link from the view back to the fragment, and then
    // the cached view is released.
    contCollageView.setOnClickListener(null);
    contCollageView = null;
    purchaseFilterView.setOnClickListener(null);
    purchaseFilterView = null;
    contCategory1View.setOnClickListener(null);
    contCategory1View = null;
    contCategory2View.setOnClickListener(null);
    contCategory2View = null;
    contCategory3View.setOnClickListener(null);
    contCategory3View = null;
    cvCropView.setOnClickListener(null);
    cvCropView = null;
    cvFiltersView.setOnClickListener(null);
    cvFiltersView = null;
    cvOpacityView.setOnClickListener(null);
    cvOpacityView = null;
    cvAdjustView.setOnClickListener(null);
    cvAdjustView = null;
    cvVFlipView.setOnClickListener(null);
    cvVFlipView = null;
    cvHFlipView.setOnClickListener(null);
    cvHFlipView = null;
    cvRotateView.setOnClickListener(null);
    cvRotateView = null;
    cvDeleteView.setOnClickListener(null);
    cvDeleteView = null;
    // Views without a fragment field are detached the same way, because only this cache can reach
    // them.
    c2SubToolsView.setOnClickListener(null);
    c2SubToolsView = null;
    cvStickerView.setOnClickListener(null);
    cvStickerView = null;
    cvTextView.setOnClickListener(null);
    cvTextView = null;
    ivBgBackView.setOnClickListener(null);
    ivBgBackView = null;
    ivTextCancelView.setOnClickListener(null);
    ivTextCancelView = null;
    ivTextDoneView.setOnClickListener(null);
    ivTextDoneView = null;
    btnRightAlignView.setOnClickListener(null);
    btnRightAlignView = null;
    btnLeftAlignView.setOnClickListener(null);
    btnLeftAlignView = null;
    btnCentreAlignView.setOnClickListener(null);
    btnCentreAlignView = null;
    cvBgImageView.setOnClickListener(null);
    cvBgImageView = null;
    cvBgColorView.setOnClickListener(null);
    cvBgColorView = null;
    cvBgTextureView.setOnClickListener(null);
    cvBgTextureView = null;
    cvEditTextView.setOnClickListener(null);
    cvEditTextView = null;
    ibHideTextToolView.setOnClickListener(null);
    ibHideTextToolView = null;
    cvFontView.setOnClickListener(null);
    cvFontView = null;
    cvTextConfigView.setOnClickListener(null);
    cvTextConfigView = null;
    cvAligmentView.setOnClickListener(null);
    cvAligmentView = null;
    cvTextColorView.setOnClickListener(null);
    cvTextColorView = null;
    cvShadowColorView.setOnClickListener(null);
    cvShadowColorView = null;
    cvTextOpacityView.setOnClickListener(null);
    cvTextOpacityView = null;
    cvTextureView.setOnClickListener(null);
    cvTextureView = null;
    cvEditAdjustView.setOnClickListener(null);
    cvEditAdjustView = null;
    cvEditFilterView.setOnClickListener(null);
    cvEditFilterView = null;
    cvLayoutView.setOnClickListener(null);
    cvLayoutView = null;
    cvBackgroundView.setOnClickListener(null);
    cvBackgroundView = null;
    cvBorderView.setOnClickListener(null);
    cvBorderView = null;
    watermarkRelView.setOnClickListener(null);
    watermarkRelView = null;

    // The parent's unbind runs last, mirroring the constructor, where super ran first. This
    // class's own bindings are therefore cleared before the inherited ones.
    super.unbind();
  }
}
