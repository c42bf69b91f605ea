package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.Category;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows the textures from Category.bgs as thumbnails, keeps one selected position and reports each
 * tapped texture through the callback.
 */
public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {

    private Context context;
    private ICallBack iCallBack;
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.viewColor)
        ImageView viewColor;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick(R.id.cont) protected void onClick(View view) {
            // Hands over the texture resource id kept in the plain tag, not the row position.
            iCallBack.onComplete(view.getTag());
            // The position was stored under the R.string.action_settings key in onBindViewHolder;
            // that id serves only as a tag key, not as text.
            selectedItem = (int) view.getTag(R.string.action_settings);
            // Rebinds every row so the old selection gets the light stroke and the new one gets
            // the strong stroke.
            notifyDataSetChanged();
        }
    }

    /**
     * Position 0 shows as selected before any tap.
     */
    private int selectedItem = 0;
    private Integer[] textures;



    private RequestOptions requestOptions;
    public TexturesListAdapter(Context _context, ICallBack iCallBack) {
        context=_context;
        textures = Category.bgs;
        this.iCallBack=iCallBack;
        // Disk caching is off; the thumbnails are loaded by resource id.
        requestOptions = new RequestOptions().placeholder(R.color.transparent).
                diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int resId = textures[position];
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(holder.viewColor);

        if( selectedItem == position ) {
            holder.viewColorSelector.setBackgroundResource( R.drawable.color_rect_stroke );
        }
        else {
            holder.viewColorSelector.setBackgroundResource( R.drawable.color_rect_stroke_light );
        }
        // Both tags are set on every bind because a recycled holder still carries the previous
        // row's values.
        holder.cont.setTag( textures[position] );
        holder.cont.setTag( R.string.action_settings,position );

    }

    @Override
    public int getItemCount() {
        return textures.length;
    }


}
