/*
 * Lists drawable resource ids as square thumbnails loaded with Glide and reports the tapped id to
 * an ICallBack. The thumbnail side is computed once in the constructor and applied to each
 * holder's frame when the holder is created. isCenterCrop is read on every bind, so a change only
 * shows on rows bound afterwards.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.ViewHolder> {
    private Context context;
    private ICallBack iCallBack;
    /**
     * Public and read afresh by getItemCount, so after replacing it the caller must notify the
     * adapter.
     */
    public int[] bgs;

    public boolean isCenterCrop = false;
    private int size;

    public DrawAdapter(Context context, int[] bgs, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.bgs = bgs;
        // Side length in pixels of each square thumbnail frame, derived from 95dp.
        this.size = AppUtilityMethods.getInstance().dipToPixels(context, 95.0F);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery1, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // FIT_CENTER with a 10px inset shows the whole image inside the frame; CENTER_CROP
            // with no padding fills it edge to edge.
            holder.imageView.setPadding(10, 10, 10, 10);
        }
        int bgRes = bgs[position];
        // Disk caching is turned off for these resource loads.
        Glide.with(context).load(bgRes).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imageView);

        // The resource id rides on the frame's tag so that onClick can cast it back to an int.
        holder.frame.setTag(bgRes);
    }


    @Override
    public int getItemCount() {
        return bgs.length;
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets width and height on the holder's layout params when it is created, so every
            // cell is a size-by-size square.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;

        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            int resId = (int) v.getTag();
            iCallBack.onComplete(resId);
        }
    }
}
