/*
 * An empty Material bottom sheet dialog fragment that adds nothing to its base class.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class FeedbackBottomSheet extends BottomSheetDialogFragment {
}
