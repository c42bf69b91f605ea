/*
 * Lists background images from resource ids, loading each through Glide at a fixed 100 dp square
 * with no disk caching. One position may be marked as selected: setSelectedFrame stores it and
 * redraws. Binding then paints that row's frame in the accent colour and every other row white.
 * dataSetChanged swaps both the context and the id list before redrawing, so later Glide loads use
 * the new context.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SparseBooleanArray selectedItems;
    Context context;
    List<Integer> imageIds;
    private RequestOptions requestOptions;
    private int size;
    /**
     * -1 means no row is selected; any other value marks the row at that position.
     */
    int clickIndex=-1;

    public BackgroundAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        // dipToPixels turns 100 dp into the pixel size Glide resizes each image to.
        size = AppUtilityMethods.getInstance().dipToPixels(context, 100);
        requestOptions = new RequestOptions()
                .override(size, size)
                .placeholder(R.color.tumblr_red)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_bg_item, parent, false);
        return new IMAGE_ITEMS(v);
    }

    public static final int IMAGE_ITEMS = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMAGE_ITEMS holderImages = (IMAGE_ITEMS) holder;
        int bg = imageIds.get(position);

        Glide.with(context).load(bg).apply(requestOptions).into(holderImages.imageView);

        // Both branches set a colour on every bind, so a recycled row never keeps the highlight of
        // the position it showed before.
        if(clickIndex!=-1 && clickIndex==position) {
            holderImages.ivFrameCover.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        }else{
            holderImages.ivFrameCover.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

    @Override
    public int getItemViewType(int position) {
        return IMAGE_ITEMS;
    }

    public class IMAGE_ITEMS extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        LinearLayout ivFrameCover;

        public IMAGE_ITEMS(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_water_fame_item);
            ivFrameCover = itemView.findViewById(R.id.iv_frame_cover);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * The adapter holds the caller's list object itself, so later changes the caller makes to bg
     * show on the next redraw.
     */
    public void dataSetChanged(Context context, List<Integer> bg) {
        this.context = context;
        this.imageIds = bg;
        notifyDataSetChanged();
    }

    /**
     * The position is not checked against the list; a value out of range simply highlights no row.
     */
    public void setSelectedFrame(int position){
        clickIndex=position;
        notifyDataSetChanged();
    }
}
