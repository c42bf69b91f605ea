/*
 * Butter Knife binding for PicturesFragment. The constructor looks up its views in the source view
 * and stores them in the fragment's fields, and for five views installs debouncing listeners that
 * all call target.onClick. Because every click shares that one handler, the fragment must tell
 * them apart by the clicked view. unbind nulls the fields, detaches the listeners and may run only
 * once.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.flaviofaria.kenburnsview.KenBurnsView;

/**
 * Keeps each clickable view separately so unbind can detach its listener after the fragment's
 * fields are nulled.
 */
public class PicturesFragment_ViewBinding implements Unbinder {
  private PicturesFragment target;

  private View tvGoPremiumView;

  private View btnCameraView;

  private View btnCollageView;

  private View btnEditView;

  private View galleryView;

  /**
   * Lookups fail fast: a missing id throws during construction rather than leaving a null field.
   */
  public PicturesFragment_ViewBinding(final PicturesFragment target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", KenBurnsView.class);
    view = Utils.findRequiredView(source, R.id.tvGoPremium, "field 'tvGoPremium' and method 'onClick'");
    target.tvGoPremium = Utils.castView(view, R.id.tvGoPremium, "field 'tvGoPremium'", TextView.class);
    tvGoPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topMainLayout = Utils.findRequiredViewAsType(source, R.id.topMainLayout, "field 'topMainLayout'", RelativeLayout.class);
    // btnCamera, btnCollage, btnEdit and gallery are stored as plain View with no cast, unlike
    // tvGoPremium, which is cast to TextView.
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = view;
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The view with id collage fills the btnCollage field, so the id and field names differ.
    view = Utils.findRequiredView(source, R.id.collage, "field 'btnCollage' and method 'onClick'");
    target.btnCollage = view;
    btnCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery, "field 'gallery' and method 'onClick'");
    target.gallery = view;
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four TextViews are found but get no click handling.
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.tvPerfect = Utils.findRequiredViewAsType(source, R.id.tvPerfect, "field 'tvPerfect'", TextView.class);
    target.tvSelfie = Utils.findRequiredViewAsType(source, R.id.tvSelfie, "field 'tvSelfie'", TextView.class);
    target.privacySetting = Utils.findRequiredViewAsType(source, R.id.privacySetting, "field 'privacySetting'", TextView.class);
  }

  @Override
  public void unbind() {
    PicturesFragment target = this.target;
    // Throws on a second call, since target is nulled on the first; unlike MainFrag_ViewBinding
    // there is no base binding to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.tvGoPremium = null;
    target.topMainLayout = null;
    target.btnCamera = null;
    target.btnCollage = null;
    target.btnEdit = null;
    target.gallery = null;
    target.tvPhoto = null;
    target.tvPerfect = null;
    target.tvSelfie = null;
    target.privacySetting = null;

    tvGoPremiumView.setOnClickListener(null);
    tvGoPremiumView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
  }
}
