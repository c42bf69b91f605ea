/*
 * Backs the three gallery tabs with fragments that are created once in the constructor and then
 * reused. Position 0 is Pictures, 1 is Albums and 2 is Privacy. The page titles are fixed strings,
 * and the titles argument is not read.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.BribeNor.PhotoPerfectSelfie.gallery.ui.AlbumsFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.PicturesFragment;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.PrivacyFragment;

import java.util.ArrayList;

public class GalleryTabPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;
    private Context context;

    public GalleryTabPagerAdapter(FragmentManager fm, Context context, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new PicturesFragment());
            fragments.add(new AlbumsFragment());
            fragments.add(new PrivacyFragment());
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the same held instance every time it is called.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        if (position == 0) return "Pictures";
        if (position == 1) return "Albums";
        if (position == 2) return "Privacy";
        // Not reached while getCount is 3.
        return null;
    }
}
