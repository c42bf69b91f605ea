/*
 * Binds PicturesFragment's fastScroller to the R.id.fast_scroller view, throwing through Utils if
 * it is missing or of the wrong type; unbind clears the field.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.component.CustomFastScroller;

public class PicturesFragment_ViewBinding implements Unbinder {
  private PicturesFragment target;

  @UiThread
  public PicturesFragment_ViewBinding(PicturesFragment target, View source) {
    this.target = target;

    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", CustomFastScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fastScroller = null;
  }
}
