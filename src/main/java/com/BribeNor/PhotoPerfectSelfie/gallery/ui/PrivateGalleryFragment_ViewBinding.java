/*
 * Fills the recycler view, empty-state text and loading indicator fields of PrivateGalleryFragment
 * from its layout, and clears them on unbind.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PrivateGalleryFragment_ViewBinding implements Unbinder {
    private PrivateGalleryFragment target;

    @UiThread
    public PrivateGalleryFragment_ViewBinding(PrivateGalleryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The empty-state text is found under the txtNoItems id but stored in the txtEmpty field;
        // a missing id or wrong view type throws here.
        target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateGalleryFragment target = this.target;
        // A repeated unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds references to views of the released layout.
        target.recyclerView = null;
        target.txtEmpty = null;
        target.progressBar = null;
    }
}
