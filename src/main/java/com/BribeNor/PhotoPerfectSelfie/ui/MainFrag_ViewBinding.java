/*
 * Butter Knife binding for MainFrag. The constructor lets the base binding run first, then looks
 * up the back and done buttons, spinner, parentL and frameLayout in the source view and stores
 * them in the fragment's fields. Clicks on back, done and watermark_rel go to target.onClick
 * through debouncing listeners. unbind clears these fields and listeners, then the base binding's,
 * and may run only once.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class MainFrag_ViewBinding extends BaseMainFragment_ViewBinding {
  private MainFrag target;

  private View ivMainFragBackView;

  private View ivMainFragDoneView;

  private View watermarkRelView;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field in
    // that error.
    view = Utils.findRequiredView(source, R.id.ivMainFragBack, "field 'ivMainFragBack' and method 'onClick'");
    target.ivMainFragBack = Utils.castView(view, R.id.ivMainFragBack, "field 'ivMainFragBack'", ImageView.class);
    ivMainFragBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.parentL = Utils.findRequiredViewAsType(source, R.id.parentL, "field 'parentL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMainFragDone, "field 'ivMainFragDone' and method 'onClick'");
    target.ivMainFragDone = Utils.castView(view, R.id.ivMainFragDone, "field 'ivMainFragDone'", ImageView.class);
    ivMainFragDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // watermark_rel has a click handler but no field, so only this reference keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.watermark_rel, "method 'onClick'");
    watermarkRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainFragBack = null;
    target.spinKit = null;
    target.parentL = null;
    target.ivMainFragDone = null;
    target.frameLayout = null;

    ivMainFragBackView.setOnClickListener(null);
    ivMainFragBackView = null;
    ivMainFragDoneView.setOnClickListener(null);
    ivMainFragDoneView = null;
    watermarkRelView.setOnClickListener(null);
    watermarkRelView = null;

    super.unbind();
  }
}
