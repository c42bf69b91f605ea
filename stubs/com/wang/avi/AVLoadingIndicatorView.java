// Stand-in for AVLoadingIndicatorView (com.wang.avi): a plain indeterminate spinner; callers only show and
// hide it through setVisibility/getVisibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
