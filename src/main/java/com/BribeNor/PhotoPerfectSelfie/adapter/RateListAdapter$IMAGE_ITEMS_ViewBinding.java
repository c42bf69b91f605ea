/*
 * Finds the icon, cover and label views of a RateListAdapter.IMAGE_ITEMS row in the given root and
 * assigns them to the holder's fields. Clicks on the cover go to the holder's onClick, and unbind
 * drops these references and the listener. A missing id in the row layout makes construction fail
 * at once.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class RateListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
  private RateListAdapter.IMAGE_ITEMS target;

  private View coverView;

  public RateListAdapter$IMAGE_ITEMS_ViewBinding(final RateListAdapter.IMAGE_ITEMS target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_water_fame_item, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_frame_cover, "field 'ivFameCover' and method 'onClick'");
    target.ivFameCover = Utils.castView(view, R.id.iv_frame_cover, "field 'ivFameCover'", LinearLayout.class);
    coverView = view;
    // Taps in quick succession are collapsed, so one burst of clicks selects a row only once.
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
    RateListAdapter.IMAGE_ITEMS target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivFameCover = null;
    target.text = null;

    coverView.setOnClickListener(null);
    coverView = null;
  }
}
