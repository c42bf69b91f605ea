/*
 * Binds the grid, progress bar and empty-state text of a StickersLibFrag layout to the fragment's
 * fields. Each lookup throws if its id is missing or the view has another class. unbind() nulls
 * the three fields and throws if it is called a second time.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class StickersLibFrag_ViewBinding implements Unbinder {
  private StickersLibFrag target;

  public StickersLibFrag_ViewBinding(StickersLibFrag target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable while this.target is cleared. Clearing it is what
    // makes a repeat call throw.
    StickersLibFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.txtNoItems = null;
  }
}
