/*
 * Fills a grid of FileImage thumbnails. Each cell is one third of the screen width wide, and its
 * height follows the image's aspect ratio. Glide loads each image at the cell's size, and an
 * overlay view marks the items whose isSelected flag is set. In multi-select mode a click flips
 * that flag and adds the item to or removes it from the public paths list, and selection stops at
 * GalleryActivity's maxSelectionPhotos. Every click, blocked or not, ends by passing the item to
 * the callback. The click handler casts the context to GalleryActivity in multi-select mode, so
 * the adapter then needs that activity as its context.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.ui.GalleryActivity;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomImageSelectAdapter extends RecyclerView.Adapter<CustomImageSelectAdapter.ViewHolder> {
    private int lastPosition = -1;
    protected Context mContext;
    /**
     * Holds the selected items in the order they were picked. It stays null until the first toggle
     * in multi-select mode, and an item is removed from it when it is deselected.
     */
    public ArrayList<FileImage> paths;
    public boolean stopAnimation;
    public ArrayList<FileImage> fileInMemories;
    protected int size;
    protected ICallBack callBack;
    private Utils utils;
    private int padding;
    private boolean isMultiSelect;

    public CustomImageSelectAdapter(Context context, ArrayList<FileImage> fileInMemories, ICallBack callBack, boolean isMultiSelect) {
        this.mContext = context;
        this.callBack = callBack;
        this.isMultiSelect = isMultiSelect;

        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(this.mContext);
        padding = utils.dipToPixels(this.mContext, 0);
        // Sets the cell width: a 1080 px wide screen gives 360 px cells.
        size = displayMetrics.widthPixels / 3;
        this.fileInMemories = fileInMemories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileImage f = fileInMemories.get(position);
        int width = f.width;
        int height = f.height;
        // When utils.isExif returns true for the path, the stored width and height are swapped
        // before the ratio is taken.
        if(utils.isExif(f.path)){
            width = f.height;
            height = f.width;
        }
        // A zero width skips the resize, so the cell keeps the square size set in the ViewHolder.
        // Example: a 4000x3000 image gives a ratio of 1.333, so a 360 px cell becomes 270 px tall.
        if(width != 0){
            float ratio = (float) width / (float) height;
            holder.frame.getLayoutParams().height = (int) ((float) size / ratio);
            holder.frame.setLayoutParams(holder.frame.getLayoutParams());
        }
        if (!stopAnimation)
            animate(holder, position);
        // The override uses the cell's current layout size, so the decoded bitmap matches the
        // cell. Nothing is written to the disk cache.
        Glide.with(mContext).load(f.path).
                apply(new RequestOptions().placeholder(R.color.black)
                        .override(holder.frame.getLayoutParams().width, holder.frame.getLayoutParams().height)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imageView);

        // The click listener reads this tag back to find the item the cell shows. Recycled cells
        // are tagged again on every bind.
        holder.frame.setTag(f);
        setVisibility(f, holder.viewAlpha);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.clearAnimation();
    }

    /**
     * Slides a cell in only when its position is past the highest position animated so far, so
     * scrolling back up does not replay the animation.
     */
    private void animate(RecyclerView.ViewHolder viewHolder, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        // Reaching startPosition (2 when there are more than two items, else 0) resets
        // lastPosition to it. Example: after scrolling to 30 and back, binding position 2 sets
        // lastPosition to 2, so positions 3 and later animate again.
        int startPosition = fileInMemories.size() > 2 ? 2 : 0;
        if (position == startPosition)
            lastPosition = position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View frame, viewAlpha;
        private ImageView imageView;
        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            viewAlpha = itemView.findViewById(R.id.view_alpha);

            // Every cell starts as size by size. onBindViewHolder may then change only the height.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;

            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        FileImage f = (FileImage) view.getTag();
                        if (isMultiSelect) {
                            // The cap only blocks new selections once paths holds
                            // maxSelectionPhotos items. Deselecting an item is still allowed.
                            if ((paths != null && paths.size() == ((GalleryActivity) mContext).maxSelectionPhotos
                                    && !f.isSelected)) {
                                utils.showSnakeBar(frame, String.format(mContext.getString(R.string.you_cannot_select_more_than_this), ((GalleryActivity) mContext).maxSelectionPhotos));
                            } else {
                                if (f.isSelected) f.isSelected = false;
                                else f.isSelected = true;

                                setVisibility(f, viewAlpha);

                                if (paths == null) {
                                    paths = new ArrayList<>();
                                }
                                if (f.isSelected) paths.add(f);
                                else paths.remove(f);
                            }
                        }
                        // Reached on every click while a callback is set, including a blocked
                        // selection and every click in single-select mode.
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
        return fileInMemories.size();
    }

    /**
     * The overlay is INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    private void setVisibility(FileImage f, View viewAlpha) {
        if (f.isSelected) viewAlpha.setVisibility(View.VISIBLE);
        else viewAlpha.setVisibility(View.INVISIBLE);
    }

}
