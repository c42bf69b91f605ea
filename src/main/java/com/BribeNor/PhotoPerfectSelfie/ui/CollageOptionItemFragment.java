/*
 * Shows one category of collage layouts as a horizontal list inside a pager of categories.
 * onCreate reads this page's position from the arguments and gets the shared DataHolder;
 * onCreateView binds the views; onViewCreated uses the position to pick the category's layout list
 * and builds the adapter. Picking an item reports the category position and item index to the
 * parent GridCollageFragment, which also shows or hides a purchase prompt. It also uses a one-shot
 * scroll index left on MainActivity.
 */
package com.BribeNor.PhotoPerfectSelfie.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.adapter.CollageOptionItemAdapter;
import com.BribeNor.PhotoPerfectSelfie.model.DataHolder;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

public class CollageOptionItemFragment extends Fragment {

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    protected AppUtilityMethods appUtilityMethods;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    private CollageOptionItemAdapter adapter;
    int position;
    DataHolder uiData;
    ArrayList<DynamicLayoutParams> dynamicLayoutParams;

    /**
     * Builds a page fragment and places its position in the argument bundle before returning it.
     */
    public static Fragment getInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("sample1", position);
        CollageOptionItemFragment sampleFragment = new CollageOptionItemFragment();
        sampleFragment.setArguments(bundle);

        return sampleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();

        // Page position taken from the arguments; it later indexes collageCategorylist, so it must
        // be within that array's range.
        position = FragmentPagerItem.getPosition(getArguments());

        uiData = DataHolder.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_collage_option_item, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs both position from onCreate and the bound recyclerView, which is why this runs
        // here and not earlier; a null list leaves the page with no adapter.
        dynamicLayoutParams = uiData.collageCategorylist[position].getDynamicLayoutParams();

        setAdapter();

    }

    /**
     * With no layout params, only the layout manager is set and adapter stays null, which
     * setScrollPosition and OnUpdate tolerate.
     */
    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if (dynamicLayoutParams != null) {
            adapter = new CollageOptionItemAdapter(getActivity(), dynamicLayoutParams, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The adapter reports the tapped item's index as a boxed Integer; the cast
                    // unboxes it to index dynamicLayoutParams.
                    int frameNumberSelected = (int) object;
                    // Layouts with more than two top-most params are the paid ones: a layout with
                    // 3 takes the purchase check, while one with 2 goes to the plain branch below.
                    if (dynamicLayoutParams.get(frameNumberSelected).getTopMostLayoutParamsArrayList().size() > 2) {
                        // In both branches the frame is shown in the parent; only whether the
                        // purchase prompt is hidden or shown depends on the paid status.
                        if (Utility.isPaid(getActivity())) {
                            if (getParentFragment() instanceof GridCollageFragment) {
                                ((GridCollageFragment) getParentFragment()).setVisibleFrames(position, frameNumberSelected);
                                ((GridCollageFragment) getParentFragment()).hidePurchaseValue();
                            }
                        } else {
                            ((GridCollageFragment) getParentFragment()).setVisibleFrames(position, frameNumberSelected);
                            ((GridCollageFragment) getParentFragment()).showPurchaseValue();
                        }
                    } else if (getParentFragment() instanceof GridCollageFragment) {
                        ((GridCollageFragment) getParentFragment()).setVisibleFrames(position, frameNumberSelected);
                        ((GridCollageFragment) getParentFragment()).hidePurchaseValue();
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            // MainActivity.scrollRvForFirstTime holds an index to jump to, with -1 meaning none;
            // the first page to build its list scrolls to and highlights it, then resets it to -1
            // so other pages and later recreations do not repeat it.
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).scrollRvForFirstTime != -1) {
                    recyclerView.scrollToPosition(((MainActivity) getActivity()).scrollRvForFirstTime);
                    if (adapter != null)
                        adapter.setSelected(((MainActivity) getActivity()).scrollRvForFirstTime);
                    ((MainActivity) getActivity()).scrollRvForFirstTime = -1;
                }
            }
        }
    }

    /**
     * Does nothing if the view has not been bound yet.
     */
    public void setScrollPosition(int i) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(i);
        }
    }

    /**
     * Redraws every item of the list; it does nothing when no adapter was built because the
     * category had no layout params.
     */
    public void OnUpdate() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
