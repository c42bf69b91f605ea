/*
 * Connects a BaseMainFragment's two frame-layout fields to their views; a missing id fails in the
 * constructor.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class BaseMainFragment_ViewBinding implements Unbinder {
  private BaseMainFragment target;

  public BaseMainFragment_ViewBinding(BaseMainFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseMainFragment target = this.target;
    // unbind works once; later calls throw because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.frameLayoutCollage = null;
  }
}
