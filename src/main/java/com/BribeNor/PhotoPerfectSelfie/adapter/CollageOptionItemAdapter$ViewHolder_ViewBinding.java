/*
 * Connects a collage option row holder to its views: the constructor stores the preview image, the
 * frame layout and the viewServer image on the holder. It routes debounced clicks on the frame to
 * the holder's onClick. unbind clears those fields and the frame's listener once; calling it again
 * throws IllegalStateException.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class CollageOptionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollageOptionItemAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View frameView;

  @UiThread
  public CollageOptionItemAdapter$ViewHolder_ViewBinding(
      final CollageOptionItemAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    // Looked up once untyped because it backs both the frame field and the click listener.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewServer = Utils.findRequiredViewAsType(source, R.id.viewServer, "field 'viewServer'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollageOptionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.viewServer = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
