/*
 * Shows a fixed list of app entries, each an image resource and a name at the same index, in
 * square rows whose side is the size passed to the constructor. Each row's cover layout carries
 * its position as a tag. A tap hands that tag to the ICallBack and then redraws all rows. The row
 * image is scaled to 7/10 of the side and pulses without end, starting shortly after the holder is
 * built.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.AnimUtils;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SparseBooleanArray selectedItems;
    Context context;
    ICallBack callBack;
    private RequestOptions requestOptions;
    private int size;
    String[] appName;
    /**
     * The item count comes from this array, so appName must be at least as long or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    int imagePaths[];

    AnimUtils animUtils;

    public AppListAdapter(Context context,
                          int imagePaths[],
                          String[] appName,
                          int size,
                          ICallBack callBack) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.callBack = callBack;
        this.appName = appName;
        this.size = size;

        animUtils = AnimUtils.getInstance();

        requestOptions = new RequestOptions()
                .placeholder(R.color.tumblr_red)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_app_item, parent, false);
        return new IMAGE_ITEMS(v);
    }

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int IMAGE_ITEMS = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IMAGE_ITEMS holderImages = (IMAGE_ITEMS) holder;

        holderImages.imageView.setImageResource(imagePaths[position]);
        holderImages.text.setText(appName[position]);
        // This tag is the value the click callback will receive.
        holderImages.ivFameCover.setTag(position);
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;

    }

    @Override
    public int getItemViewType(int position) {
        return IMAGE_ITEMS;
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
            // The cover is made square at the constructor's size, applied as a pixel value.
            ivFameCover.getLayoutParams().width = size;
            ivFameCover.getLayoutParams().height = size;

            // Each term uses integer division: for size 200 the image side is 100 + 40 = 140.
            imageView.getLayoutParams().width = (size / 2) + (size / 5);
            imageView.getLayoutParams().height = (size / 2) + (size / 5);

            // The pulse starts 90 ms later and is skipped if the adapter's context is null by
            // then.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null)
                        return;

                    animUtils.pulseAnimationInfinite(imageView, null);
                }
            }, 90);
        }

        @OnClick(R.id.iv_frame_cover)
        void onClick(View v) {

            // Passes the bound position as an Object, straight from the tag set in
            // onBindViewHolder.
            callBack.onComplete(v.getTag());
            notifyDataSetChanged();
        }
    }
}
