/*
 * Shows a fixed list built from parallel arrays: imagePaths gives the normal icon, imagePaths1 the
 * icon for the clicked item, namePaths the label, and colorPaths the label colour when clicked.
 * Only one item counts as clicked, held in clickIndex. A tap on a row's cover passes its position
 * to the ICallBack, stores it and rebinds all rows, so the previously clicked row returns to its
 * normal icon and black label. Each cell is size by size pixels, both for the cover layout and for
 * the image Glide loads.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class RateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int IMAGE_ITEMS = 0;
    Context context;
    int[] imagePaths;
    int[] imagePaths1;
    String[] namePaths;
    int[] colorPaths;
    ICallBack callBack;
    /**
     * The value -1 means nothing has been clicked yet, so every row starts in the normal state.
     */
    int clickIndex = -1;
    private RequestOptions requestOptions;
    private int size;
    private SparseBooleanArray selectedItems;

    public RateListAdapter(Context context, int[] imagePaths, int[] imagePaths1, String[] namePaths,int[] colorPaths, int size, ICallBack callBack) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.imagePaths1 = imagePaths1;
        this.namePaths = namePaths;
        this.colorPaths = colorPaths;
        this.callBack = callBack;
        AppUtilityMethods.getInstance();
        this.size = size;
        // Glide scales each image to size by size, shows the colour resource while loading and
        // writes nothing to its disk cache.
        this.requestOptions = new RequestOptions().override(size, size).placeholder(R.color.tumblr_red).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position gets the same view type.
        return IMAGE_ITEMS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = null;

        inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.rv_app_item, parent, false);
        viewHolder = new IMAGE_ITEMS(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IMAGE_ITEMS holderImages = (IMAGE_ITEMS) holder;
        // namePaths, imagePaths1 and colorPaths are indexed by the same position as imagePaths, so
        // each must be at least as long as imagePaths, or binding throws
        // ArrayIndexOutOfBoundsException.
        holderImages.text.setText(namePaths[position]);
        if (clickIndex != -1 && clickIndex == position) {
            Glide.with(context).load(imagePaths1[position]).apply(requestOptions).into(holderImages.imageView);
            holderImages.text.setTextColor(ContextCompat.getColor(context, colorPaths[position]));
        } else {
            Glide.with(context).load(imagePaths[position]).apply(requestOptions).into(holderImages.imageView);
            holderImages.text.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // The position is boxed into an Integer tag, which onClick casts back.
        holderImages.ivFameCover.setTag(position);
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }

    public class IMAGE_ITEMS extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_water_fame_item)
        ImageView imageView;
        @BindView(R.id.iv_frame_cover)
        LinearLayout ivFameCover;
        @BindView(R.id.text)
        TextView text;

        public IMAGE_ITEMS(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivFameCover.getLayoutParams().width = size;
            ivFameCover.getLayoutParams().height = size;
        }

        @OnClick(R.id.iv_frame_cover)
        void onClick(View view) {
            callBack.onComplete(view.getTag());
            // Example: tapping row 3 sends Integer 3 to the callback, then clickIndex becomes 3,
            // and the full rebind shows imagePaths1[3] with a colorPaths[3] label.
            clickIndex = (Integer) view.getTag();
            notifyDataSetChanged();
        }
    }
}
