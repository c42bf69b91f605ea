/*
 * Pages through sticker categories, one StickersLibFrag per category. The categories are derived
 * once from the given sticker list through SaveSerializableFile. A fragment is created for each
 * category in the same order, so page i maps to both categories.get(i) and fragments.get(i). Page
 * titles turn the category name into a localised string resource when a known name matches.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.model.StickerCategory;
import com.BribeNor.PhotoPerfectSelfie.ui.StickersLibFrag;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

import java.util.ArrayList;

public class StickersListPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;
    public ArrayList<StickerCategory> categories;
    public ICallBack callBack;
    private Context context;

    public StickersListPagerAdapter(FragmentManager fm, Context context, ArrayList<Sticker> stickers, ICallBack callBack) {
        super(fm);
        this.context = context;
        this.callBack = callBack;
        categories = SaveSerializableFile.getInstance().getStickersCategory(context, stickers);
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                fragments.add(StickersLibFrag.getInstance(categories.get(i)));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // This equals fragments.size() because both lists are built from the same categories in
        // the constructor.
        return categories.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // catName must not be null, since contains is called on it.
        String name = categories.get(position).catName;
        // Only " sticker" with its leading space is removed: "cute sticker" becomes "cute" and
        // maps to R.string.cutesticker, while a bare "sticker" stays unchanged.
        if (name.contains("sticker")) {
            name = name.replace(" sticker", "");
        }
        // Matching is exact and case-sensitive, and a name outside this chain is returned as it
        // stands after stripping.
        if (name.equals("animal")) {
            name = context.getResources().getString(R.string.animal);
        } else if (name.equals("chat")) {
            name = context.getResources().getString(R.string.chatsticker);
        } else if (name.equals("cool")) {
            name = context.getResources().getString(R.string.coolsticker);
        } else if (name.equals("cute")) {
            name = context.getResources().getString(R.string.cutesticker);
        } else if (name.equals("decorate")) {
            name = context.getResources().getString(R.string.decoratesticker);
        } else if (name.equals("doodle")) {
            name = context.getResources().getString(R.string.doodlesticker);
        } else if (name.equals("emotion")) {
            name = context.getResources().getString(R.string.emotionsticker);
        } else if (name.equals("hot")) {
            name = context.getResources().getString(R.string.hotsticker);
        } else if (name.equals("local")) {
            name = context.getResources().getString(R.string.localsticker);
        } else if (name.equals("smiley")) {
            name = context.getResources().getString(R.string.smileysticker);
        } else if (name.equals("text")) {
            name = context.getResources().getString(R.string.textsticker);
        } else if (name.equals("weather")) {
            name = context.getResources().getString(R.string.weathersticker);
        }
        return name;
    }
}
