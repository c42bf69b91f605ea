/*
 * Connects PhotoViewFragment's @BindView fields and @OnClick methods to the views of an inflated
 * layout using ButterKnife, and undoes that in unbind. The constructor looks up each required view
 * by id, assigns the typed ones to the fragment fields, and keeps its own reference to every
 * clickable view. unbind nulls the fragment fields and clears those listeners, and can be called
 * only once.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is nulled; a null value marks the binding as already cleared.
   */
  private PhotoViewFragment target;

  private View btnPrivacyView;
  private View btnBackView;
  private View btnInfoCloseView;
  private View btnPlayView;
  private View btnInfoView;
  private View btnSetAsView;
  private View btnEditView;
  private View btnShareView;
  private View btnDeleteView;

  public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with the quoted field description if the id is missing from the
    // layout or has the wrong type.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
    target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtWidth = Utils.findRequiredViewAsType(source, R.id.txtWidth, "field 'txtWidth'", TextView.class);
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txtSize, "field 'txtSize'", TextView.class);
    target.txtPath = Utils.findRequiredViewAsType(source, R.id.txtPath, "field 'txtPath'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.contInfo = Utils.findRequiredView(source, R.id.contInfo, "field 'contInfo'");
    // btnPrivacy is both a bound field and a click target, so the same view is cast to ImageView
    // for the field and kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "field 'btnPrivacy' and method 'onClickBtnPrivacy'");
    target.btnPrivacy = Utils.castView(view, R.id.btnPrivacy, "field 'btnPrivacy'", ImageView.class);
    btnPrivacyView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a quick double tap does not run a move or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPrivacy(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnBack(clicked);
      }
    });
    // The info-close button routes to the same back handler as btnBack.
    view = Utils.findRequiredView(source, R.id.btnInfoClose, "method 'onClickBtnBack'");
    btnInfoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "method 'onClickBtnPlay'");
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnPlay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'onClickBtnInfo'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnInfo(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetAs, "method 'onClickBtnSetAs'");
    btnSetAsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnSetAs(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClickBtnEdit'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnEdit(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClickBtnShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClickBtnDelete'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnDelete(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewFragment target = this.target;
    // A second call throws instead of nulling fields on a fragment that may have a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.toolbar = null;
    target.toolbarBottom = null;
    target.txtPhotoPos = null;
    target.txtDate = null;
    target.txtWidth = null;
    target.txtHeight = null;
    target.txtSize = null;
    target.txtPath = null;
    target.txtTitle = null;
    target.contInfo = null;
    target.btnPrivacy = null;

    // Each stored view drops its listener so it no longer holds a reference to the fragment
    // through the anonymous class.
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnInfoCloseView.setOnClickListener(null);
    btnInfoCloseView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnSetAsView.setOnClickListener(null);
    btnSetAsView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
