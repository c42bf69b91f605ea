/*
 * Shows gallery folders as a two-column grid of square cells. It reuses the row_image_select
 * layout with its name row turned on. Each cell loads the folder's preview image with Glide and
 * shows the folder name and item count. A click passes the tagged GalleryBucket to the callback.
 * Cells slide in the same way as in the image grid, with a reset position of 1.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.GalleryBucket;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomImageSelectBucketAdapter extends RecyclerView.Adapter<CustomImageSelectBucketAdapter.ViewHolder> {
    private int lastPosition = -1;
    protected Context mContext;
    /**
     * May be null. getItemCount then reports an empty list.
     */
    public ArrayList<GalleryBucket> galleryBuckets;
    protected int size;
    protected ICallBack callBack;
    private Utils utils;
    private int padding;

    public CustomImageSelectBucketAdapter(Context context, ArrayList<GalleryBucket> galleryBuckets, ICallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;

        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(this.mContext);
        padding = utils.dipToPixels(this.mContext, 0);
        // Half the screen width minus twice padding. padding comes from 0 dp, so a 1080 px screen
        // gives 540 px cells.
        size = displayMetrics.widthPixels / 2;
        size = size - (padding * 2);
        this.galleryBuckets = galleryBuckets;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions beyond the list are left unbound rather than throwing.
        if (position < galleryBuckets.size()) {
            GalleryBucket f = galleryBuckets.get(position);

            animate(holder, position);

            Glide.with(mContext).load(f.previewPath).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imageView);

            holder.textView.setText(f.folderName);
            // Shows the count as, for example, " (12)".
            holder.textCount.setText(" (" + f.countItem + ")");
            // The click listener reads this tag back to get the bucket.
            holder.frame.setTag(f);
        }
    }


    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Stops any running slide-in, so a recycled cell is not left mid-animation.
        if (holder instanceof ViewHolder)
            holder.clearAnimation();
    }

    private void animate(RecyclerView.ViewHolder viewHolder, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        // Binding position 1 (or 0 when there is only one bucket) resets lastPosition. Example:
        // after scrolling to 10 and back, binding position 1 lets positions 2 and later animate
        // again.
        int startPosition = galleryBuckets.size() > 1 ? 1 : 0;
        if (position == startPosition) lastPosition = position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View frame, viewAlpha, rippleView;
        private ImageView imageView;
        private TextView textView, textCount;
        private View itemView;
        private LinearLayout nameCont;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            viewAlpha = itemView.findViewById(R.id.view_alpha);
            rippleView = itemView.findViewById(R.id.rippleView);
            textView = itemView.findViewById(R.id.text);
            textCount = itemView.findViewById(R.id.textCount);
            nameCont = itemView.findViewById(R.id.nameCont);
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            // rippleView is larger than frame by padding on each side, so the two are equal while
            // padding is 0.
            rippleView.getLayoutParams().height = size + (2 * padding);
            rippleView.getLayoutParams().width = size + (2 * padding);
            // The name and count row is made visible in every cell of this adapter.
            nameCont.setVisibility(View.VISIBLE);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        GalleryBucket f = (GalleryBucket) view.getTag();
                        callBack.onComplete(f);
                    }
                }
            });
        }

        void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return galleryBuckets != null ? galleryBuckets.size() : 0;
    }


}
