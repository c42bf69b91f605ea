/*
 * Connects a CollageOptionItemFragment to its layout by finding its recyclerView and progressBar
 * by ID, typed and required, and nulls both fields on unbind. unbind may run only once; a second
 * call throws because the stored target is already cleared.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class CollageOptionItemFragment_ViewBinding implements Unbinder {
  private CollageOptionItemFragment target;

  public CollageOptionItemFragment_ViewBinding(CollageOptionItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CollageOptionItemFragment target = this.target;
    // A repeated unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
