/*
 * Looks up the row views of a LayoutDefAdapterCamera.ViewHolder inside the given root view, stores
 * them in the holder's fields and sends clicks on the frame to the holder's onClick, which unbind
 * later reverses. Each lookup is required, so a row layout missing one of these ids fails here at
 * once rather than leaving a null field.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class LayoutDefAdapterCamera$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapterCamera.ViewHolder target;

  private View frameView;

  public LayoutDefAdapterCamera$ViewHolder_ViewBinding(final LayoutDefAdapterCamera.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // The debouncing listener collapses taps in quick succession, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  public void unbind() {
    LayoutDefAdapterCamera.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.tvSaperator = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
