/*
 * Wires one app-list row holder to its views: the constructor finds the image, the cover layout
 * and the label in the row view and stores them on the holder. It also routes clicks on the cover
 * to the holder's onClick through a debouncing listener. unbind reverses this once, clearing the
 * holder's fields and the click listener; a second unbind throws IllegalStateException.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class AppListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
  private AppListAdapter.IMAGE_ITEMS target;

  /**
   * Kept so unbind can detach the click listener from the same view later.
   */
  private View coverView;

  @UiThread
  public AppListAdapter$IMAGE_ITEMS_ViewBinding(final AppListAdapter.IMAGE_ITEMS target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_water_fame_item, "field 'imageView'", ImageView.class);
    // Fetched untyped first because the same view backs both the field cast below and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_frame_cover, "field 'ivFameCover' and method 'onClick'");
    target.ivFameCover = Utils.castView(view, R.id.iv_frame_cover, "field 'ivFameCover'", LinearLayout.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    AppListAdapter.IMAGE_ITEMS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivFameCover = null;
    target.text = null;

    coverView.setOnClickListener(null);
    coverView = null;
  }
}
