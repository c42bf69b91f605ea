/*
 * Defines a Fragment subclass that adds nothing beyond a public no-argument constructor.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import androidx.fragment.app.Fragment;

public class HomeFrag  extends Fragment{

    public HomeFrag() {
    }
}
