/*
 * Fills the view fields of PrivacyFragment from its inflated layout when ButterKnife.bind runs in
 * onCreateView, and empties them again on unbind.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.andrognito.patternlockview.PatternLockView;
import com.google.android.material.textfield.TextInputLayout;

public class PrivacyFragment_ViewBinding implements Unbinder {
    private PrivacyFragment target;

    @UiThread
    public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or, for typed lookups,
        // the view has another type, so a layout change fails at bind time instead of later.
        target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
        target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.patternLockView, "field 'mPatternLockView'", PatternLockView.class);
        // The two containers stay plain View because the fragment only toggles their visibility.
        target.contPattern = Utils.findRequiredView(source, R.id.contPattern, "field 'contPattern'");
        target.contPin = Utils.findRequiredView(source, R.id.contPin, "field 'contPin'");
        target.etPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'etPin'", EditText.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.inputLayout, "field 'inputLayout'", TextInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree.
        target.tvHeading = null;
        target.mPatternLockView = null;
        target.contPattern = null;
        target.contPin = null;
        target.etPin = null;
        target.inputLayout = null;
    }
}
