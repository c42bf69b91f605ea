/*
 * Sets viewPager and tabLayout from the fragment view that ButterKnife.bind(this, v) passes in,
 * and nulls them on unbind. A missing id or a wrong view type throws during binding, and calling
 * unbind a second time throws IllegalStateException.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.google.android.material.tabs.TabLayout;

public class GalleryTabFragment_ViewBinding implements Unbinder {
  private GalleryTabFragment target;

  @UiThread
  public GalleryTabFragment_ViewBinding(GalleryTabFragment target, View source) {
    this.target = target;

    // Requires the layout to hold a ViewPager and a TabLayout under these ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryTabFragment target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
