/*
 * Binds the views of a StickerParentFragment's inflated layout to the fragment's fields, and later
 * clears them. The constructor looks up each view in the given source view by its id and writes it
 * into the matching field of the target. unbind() nulls those same fields and drops the target.
 * Binding must happen after the layout is inflated, and unbind() works only once per binding.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.widgets.StartPointSeekBar;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(). unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private StickerParentFragment target;

  /**
   * source must be a root view that contains every id below. findRequiredViewAsType throws if an
   * id is absent or the view is not of the requested class, and the quoted field description goes
   * into the error. So a layout edit that removes or retypes one of these views fails here, at
   * bind time, not at first use.
   */
  public StickerParentFragment_ViewBinding(StickerParentFragment target, View source) {
    this.target = target;

    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.cont_stickers = Utils.findRequiredViewAsType(source, R.id.cont_stickers, "field 'cont_stickers'", ViewGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.cont_text = Utils.findRequiredViewAsType(source, R.id.cont_text, "field 'cont_text'", LinearLayout.class);
    // Both opacity sliders are StartPointSeekBar, so the fragment's field types must accept that
    // class.
    target.sb_text_opacity = Utils.findRequiredViewAsType(source, R.id.sb_text_opacity, "field 'sb_text_opacity'", StartPointSeekBar.class);
    target.sb_drawable_opacity = Utils.findRequiredViewAsType(source, R.id.sb_drawable_opacity, "field 'sb_drawable_opacity'", StartPointSeekBar.class);
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    // The four lists (fonts, colors, shadow colors, textures) are all bound as plain RecyclerView.
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvShadowColors = Utils.findRequiredViewAsType(source, R.id.rvShadowColors, "field 'rvShadowColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
    target.btn_shadow_color = Utils.findRequiredViewAsType(source, R.id.btn_shadow_color, "field 'btn_shadow_color'", ImageView.class);
    // Everything from here to the alignment buttons is bound as RelativeLayout, apart from the
    // three ImageButtons at the end. The fragment's fields for these ids must be RelativeLayout or
    // a supertype of it.
    target.text_tool_font = Utils.findRequiredViewAsType(source, R.id.text_tool_font, "field 'text_tool_font'", RelativeLayout.class);
    target.text_tool_text_config = Utils.findRequiredViewAsType(source, R.id.text_tool_text_config, "field 'text_tool_text_config'", RelativeLayout.class);
    target.text_tool_alignment = Utils.findRequiredViewAsType(source, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
    target.text_tool_color = Utils.findRequiredViewAsType(source, R.id.text_tool_color, "field 'text_tool_color'", RelativeLayout.class);
    target.text_tool_shadow_color = Utils.findRequiredViewAsType(source, R.id.text_tool_shadow_color, "field 'text_tool_shadow_color'", RelativeLayout.class);
    target.text_tool_textures = Utils.findRequiredViewAsType(source, R.id.text_tool_textures, "field 'text_tool_textures'", RelativeLayout.class);
    target.text_tool_opacity = Utils.findRequiredViewAsType(source, R.id.text_tool_opacity, "field 'text_tool_opacity'", RelativeLayout.class);
    target.cv_font = Utils.findRequiredViewAsType(source, R.id.cv_font, "field 'cv_font'", RelativeLayout.class);
    target.cv_aligment = Utils.findRequiredViewAsType(source, R.id.cv_aligment, "field 'cv_aligment'", RelativeLayout.class);
    target.cv_text_color = Utils.findRequiredViewAsType(source, R.id.cv_text_color, "field 'cv_text_color'", RelativeLayout.class);
    target.cv_texture = Utils.findRequiredViewAsType(source, R.id.cv_texture, "field 'cv_texture'", RelativeLayout.class);
    target.cv_shadow_color = Utils.findRequiredViewAsType(source, R.id.cv_shadow_color, "field 'cv_shadow_color'", RelativeLayout.class);
    target.cv_text_opacity = Utils.findRequiredViewAsType(source, R.id.cv_text_opacity, "field 'cv_text_opacity'", RelativeLayout.class);
    target.btn_right_align = Utils.findRequiredViewAsType(source, R.id.btn_right_align, "field 'btn_right_align'", ImageButton.class);
    target.btn_left_align = Utils.findRequiredViewAsType(source, R.id.btn_left_align, "field 'btn_left_align'", ImageButton.class);
    target.btn_centre_align = Utils.findRequiredViewAsType(source, R.id.btn_centre_align, "field 'btn_centre_align'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the nulling below still has a
    // reference. Clearing the field first is what makes any later call throw.
    StickerParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here so the fragment keeps no views of a layout
    // that is being torn down. A binding added to the constructor needs a matching line in this
    // block.
    target.stickerView = null;
    target.cont_stickers = null;
    target.viewpager = null;
    target.sliding_tabs = null;
    target.progress1 = null;
    target.cont_text = null;
    target.sb_text_opacity = null;
    target.sb_drawable_opacity = null;
    target.textSelected = null;
    target.loading_indicator_view = null;
    target.rvFonts = null;
    target.rvColors = null;
    target.rvShadowColors = null;
    target.rvTextures = null;
    target.btn_shadow_color = null;
    target.text_tool_font = null;
    target.text_tool_text_config = null;
    target.text_tool_alignment = null;
    target.text_tool_color = null;
    target.text_tool_shadow_color = null;
    target.text_tool_textures = null;
    target.text_tool_opacity = null;
    target.cv_font = null;
    target.cv_aligment = null;
    target.cv_text_color = null;
    target.cv_texture = null;
    target.cv_shadow_color = null;
    target.cv_text_opacity = null;
    target.btn_right_align = null;
    target.btn_left_align = null;
    target.btn_centre_align = null;
  }
}
