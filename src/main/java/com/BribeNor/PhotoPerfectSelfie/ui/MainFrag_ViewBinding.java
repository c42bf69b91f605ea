package com.BribeNor.PhotoPerfectSelfie.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Wires MainFrag's views and click handlers to its layout, and removes them again on unbind.
 */
public class MainFrag_ViewBinding extends BaseMainFragment_ViewBinding {
  private MainFrag target;

  private View view7f0a01ce;

  private View view7f0a01cf;

  private View view7f0a0396;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so every bound view must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.ivMainFragBack, "field 'ivMainFragBack' and method 'onClick'");
    target.ivMainFragBack = Utils.castView(view, R.id.ivMainFragBack, "field 'ivMainFragBack'", ImageView.class);
    view7f0a01ce = view;
    // Back, done and the watermark view all go to target.onClick. The debouncing listener ignores
    // rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'avi'", SpinKitView.class);
    target.parentL = Utils.findRequiredViewAsType(source, R.id.parentL, "field 'parentL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMainFragDone, "field 'ivMainFragDone' and method 'onClick'");
    target.ivMainFragDone = Utils.castView(view, R.id.ivMainFragDone, "field 'ivMainFragDone'", ImageView.class);
    view7f0a01cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.watermark_rel, "method 'onClick'");
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // A second unbind throws; target is nulled first so this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainFragBack = null;
    target.avi = null;
    target.parentL = null;
    target.ivMainFragDone = null;
    target.frameLayout = null;

    // Listeners are detached so the views no longer reference the fragment.
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a01cf.setOnClickListener(null);
    view7f0a01cf = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;

    // The base class unbinds its own fields after this class's fields.
    super.unbind();
  }
}
