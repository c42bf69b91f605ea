/*
 * Binds a StickerListAdapter.ViewHolder to its row. It finds the frame, image, progress bar and
 * viewServer icon in the root view, stores them in the holder and forwards frame clicks to the
 * holder's onClick. unbind reverses the binding and can succeed only once, since a second call
 * throws.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class StickerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerListAdapter.ViewHolder target;

  private View frameView;

  public StickerListAdapter$ViewHolder_ViewBinding(final StickerListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // Taps in quick succession are collapsed by the debouncing listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredViewAsType(source, R.id.viewServer, "field 'viewServer'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;

    // The listener is removed through the kept frame reference, so the released row no longer
    // calls into the holder.
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
