/*
 * Shows the chosen images as a strip of square thumbnails, sized so that about four and a half
 * cells fit across the screen. Each thumbnail is cropped to fill its square and shows its close
 * button. A tap on a thumbnail passes its FileImage to the callback. The list is held by
 * reference, so after changing fileInMemories the caller must notify the adapter itself.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.model.FileImage;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomImageSelectSelectedAdapter extends RecyclerView.Adapter<CustomImageSelectSelectedAdapter.ViewHolder> {
    protected Context mContext;
    public ArrayList<FileImage> fileInMemories;
    protected int size;
    protected ICallBack callBack;
    private Utils utils;
    private int padding;

    public CustomImageSelectSelectedAdapter(Context context, ArrayList<FileImage> fileInMemories, ICallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;

        utils = Utils.getInstance();
        DisplayMetrics displayMetrics = utils.getDisplayMatrics(this.mContext);
        padding = utils.dipToPixels(this.mContext, 5);
        // Cell size is the width divided by 4.5, minus padding on both sides. Example: 1080 px
        // gives 240, and at 3x density 5 dp is 15 px, so each cell is 210 px.
        size = (int) (displayMetrics.widthPixels / 4.5f);
        size = size - (padding * 2);
        this.fileInMemories = fileInMemories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileImage f = fileInMemories.get(position);

        Glide.with(mContext).load(f.path).
                apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.imageView);

        // The click listener reads this tag back to get the image.
        holder.frame.setTag(f);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame;
        private ImageView imageView;
        private View btnClose;
        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            frame = itemView.findViewById(R.id.frame);
            imageView = itemView.findViewById(R.id.image_view_image_select);
            btnClose = itemView.findViewById(R.id.btnClose);
            // Frame and image are both forced to the same square size.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
            imageView.getLayoutParams().height = size;
            imageView.getLayoutParams().width = size;

            btnClose.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The cast only holds when frame is the row's root view, whose layout params are
            // supplied by the RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) frame.getLayoutParams();
            // There is no right margin, so neighbouring thumbnails are separated by a single
            // padding.
            layoutParams.setMargins(padding, padding, 0, padding);

            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        FileImage f = (FileImage) view.getTag();
                        callBack.onComplete(f);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fileInMemories.size();
    }

}
