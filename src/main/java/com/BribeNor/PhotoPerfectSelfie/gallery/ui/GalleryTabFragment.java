/*
 * Shows the gallery as tabs over a ViewPager whose pages come from GalleryTabPagerAdapter. Page 1
 * is treated as AlbumsFragment and page 2 as PrivacyFragment, and both are reached through the
 * adapter's fragments list by index. When a page is selected it sets up the action bar, and back
 * presses forwarded from GalleryActivity are routed by the current page and whether the tabs are
 * visible.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.GalleryTabPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.gallery.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils;
import com.google.android.material.tabs.TabLayout;

public class GalleryTabFragment extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private GalleryTabPagerAdapter tabPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefUtils spUtils = SharedPrefUtils.getInstance();
        // Runs on each fragment creation, before any view exists: a stored password with no PIN is
        // erased, while a PIN alone is left untouched.
        if (spUtils.getPassword(getActivity()) != null && spUtils.getPin(getActivity()) == null) {
            spUtils.setPassword(getActivity(), null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showMenuPrivacyPolicy(true);
        View v = inflater.inflate(R.layout.frag_gallery_tab, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is a field, so when the view is recreated it is reused with the new
        // ViewPager rather than rebuilt.
        if (tabPagerAdapter == null)
            tabPagerAdapter = new GalleryTabPagerAdapter(getChildFragmentManager(), getActivity(), null);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reads getCurrentItem rather than i. On page 1 the albums fragment sets the
                // action bar, and since 1 is not 2 the else branch also hides forget-password.
                // Page 2 hands off to the privacy fragment, and page 0 only hides forget-password.
                if (viewPager.getCurrentItem() == 1)
                    ((AlbumsFragment) tabPagerAdapter.fragments.get(1)).setActionBar();
                if (viewPager.getCurrentItem() == 2)
                    ((PrivacyFragment) tabPagerAdapter.fragments.get(2)).setActionBar();
                else
                    ((BaseActivity) getActivity()).showMenuForgetPassword(false);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    public void onBackPressed() {
        // Albums always gets the press first. On page 0 or 2 with the tabs hidden, the press only
        // brings the tabs back and drops the up arrow. Page 2 with the tabs visible forwards to
        // the privacy fragment, and page 0 with the tabs visible closes the activity.
        if (viewPager.getCurrentItem() == 1)
            ((AlbumsFragment) tabPagerAdapter.fragments.get(1)).onBackPressed();
        else if ((viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) && tabLayout.getVisibility() == View.GONE) {
            showHideTabLayout(true);
            ((GalleryActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else if (viewPager.getCurrentItem() == 2)
            ((PrivacyFragment) tabPagerAdapter.fragments.get(2)).onBackPressed();
        else
            getActivity().supportFinishAfterTransition();
    }

    public void showHideTabLayout(boolean isShow) {
        if (isShow)
            tabLayout.setVisibility(View.VISIBLE);
        else
            tabLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the privacy page (index 2) is the current one.
     */
    public void forgetPassword() {
        if (viewPager.getCurrentItem() == 2)
            ((PrivacyFragment) tabPagerAdapter.fragments.get(2)).forgetPassword();
    }
}
