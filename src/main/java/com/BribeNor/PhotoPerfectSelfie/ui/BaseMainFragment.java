/*
 * Holds the state that its subclasses share: image paths from the arguments, the utility
 * singletons, display metrics, the view size and layout definitions. The lifecycle hooks fill and
 * release this state in order: onCreate reads the arguments and gets the utilities, onViewCreated
 * sets up the action bar and metrics, onDestroyView hides the done menu, and onDestroy releases
 * the old definition's items.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinitionCamera;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ImageUtility;

import java.util.ArrayList;

public class BaseMainFragment extends Fragment {

    public static final String ACTION_EDIT = "ACTION_EDIT";
    public static final String ACTION_FILTER = "ACTION_FILTER";
    public LayoutDefinitionCamera selectedDefinitionInAdapter;
    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;
    protected LayoutDefinitionCamera oldSelectedLayoutDefinition;
    protected ArrayList<String> imagesPaths;
    protected Point pointView;
    protected DisplayMetrics metrics;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;
    protected FrameLayout frameLayoutChild;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The paths are optional; without this key imagesPaths stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        this.appUtilityMethods = AppUtilityMethods.getInstance();
        this.imageUtility = ImageUtility.getInstance();
    }

    /**
     * The host must be a BaseActivity or this cast fails.
     */
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    public void onDestroy() {
        // Runs before super so the items are freed while the fragment is still in its own
        // onDestroy.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onViewCreated(view, savedInstanceState);
        // Needs appUtilityMethods, which onCreate sets first.
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
    }

    /**
     * Empty here; subclasses that apply a definition override it.
     */
    protected void setLayoutDef(LayoutDefinitionCamera def, boolean showProgress) {
    }

    /**
     * Only the previously selected definition is released; a null one is skipped.
     */
    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) oldSelectedLayoutDefinition.destroyItems();
    }

    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinitionCamera def) {
        // pointView must be set before this call; the frame's params are read back afterward.
        def.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }
}
