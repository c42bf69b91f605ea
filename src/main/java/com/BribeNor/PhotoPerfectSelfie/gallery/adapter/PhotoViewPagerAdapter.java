/*
 * Pages through FileImage photos, one inflated view per page. Each photo is loaded with Glide, and
 * one shared click listener is attached to every photo. Photos with a side of 4096 px or more are
 * scaled down by a size multiplier. Because getItemPosition returns POSITION_NONE, every page is
 * rebuilt after notifyDataSetChanged.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<FileImage> photos;
    private View.OnClickListener onClick;

    public PhotoViewPagerAdapter(Context context, ArrayList<FileImage> photos, View.OnClickListener onClick) {
        mContext = context;
        this.photos = photos;
        this.onClick = onClick;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.row_photo_view, container, false);
        ImageView photoImageView = itemView.findViewById(R.id.imageView);

        FileImage photo = photos.get(position);
        // Picks the first step from 0.9 downward that brings the longest side under 4096. Example:
        // 6000x4000 fails at 0.9, 0.8 and 0.7 (6000 times 0.7 is 4200) and takes 0.6, which gives
        // 3600. If no step passes, the multiplier stays 1.
        if (photo.width >= 4096 || photo.height >= 4096) {
            float multiplier = 1;
            float maxLength = Math.max(photo.width, photo.height);
            for (float f = 0.9f; f > 0; f -= 0.1f) {
                if (maxLength * f < 4096) {
                    multiplier = f;
                    break;
                }
            }
            Glide.with(mContext).load(photo.path).apply(new RequestOptions().
                    placeholder(R.color.black).
                    sizeMultiplier(multiplier)).into(photoImageView);
        } else {
            Glide.with(mContext).load(photo.path).
                    apply(new RequestOptions().placeholder(R.color.black).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).into(photoImageView);
        }

        // The view must be added to the container and returned, because isViewFromObject matches
        // pages by identity.
        container.addView(itemView);
        photoImageView.setOnClickListener(onClick);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager destroys and re-creates all pages whenever the
        // data set changes.
        return POSITION_NONE;
    }

}
