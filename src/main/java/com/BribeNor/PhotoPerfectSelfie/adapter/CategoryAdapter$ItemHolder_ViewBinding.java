/*
 * Hooks a category row holder's image view to the holder's onClick through a debouncing listener,
 * and removes that listener on unbind. No holder fields are set here; the holder looks its views
 * up itself. Unbinding twice throws IllegalStateException.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;

public class CategoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ItemHolder target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View itemNameView;

  @UiThread
  public CategoryAdapter$ItemHolder_ViewBinding(final CategoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_name, "method 'onClick'");
    itemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemNameView.setOnClickListener(null);
    itemNameView = null;
  }
}
