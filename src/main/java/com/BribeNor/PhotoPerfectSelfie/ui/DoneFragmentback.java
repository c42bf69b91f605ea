/*
 * An empty Fragment subclass that adds no behaviour of its own.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import androidx.fragment.app.Fragment;

public class DoneFragmentback extends Fragment {
}
