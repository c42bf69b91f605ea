/*
 * A text view that applies the header typeface from Utility in each of its three constructors, so
 * instances made in code and inflated from XML both get it.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HeaderTextView extends AppCompatTextView {

    public HeaderTextView(Context context) {
        super(context);
        this.setTypeface(Utility.getHeaderTypeface(context));
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Utility.getHeaderTypeface(context));
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Utility.getHeaderTypeface(context));
    }

}
