/*
 * Shows LayoutDefinitionCamera items as square thumbnails and keeps one selected position, which
 * is tinted with the accent colour. Binding stores the item and its position as tags on the row's
 * frame. A click reads both tags back, hands the item to the ICallBack, records the position as
 * selected and rebinds every row so the old highlight clears. The thumbnail size is computed once
 * in the constructor and applied as each holder is created.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.LayoutDefinitionCamera;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapterCamera extends RecyclerView.Adapter<LayoutDefAdapterCamera.ViewHolder> {

    public ArrayList<LayoutDefinitionCamera> layoutDefinitions;
    /**
     * Starts at the int default 0, so the first row is highlighted before any click.
     */
    public int selectedPosition;
    private Context context;
    private int size;
    private ICallBack iCallBack ;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LayoutDefAdapterCamera.ViewHolder holder, int position) {
        LayoutDefinitionCamera layoutDefinition = layoutDefinitions.get(position);
        layoutDefinition.setImage(holder.imageView, context,size);
        if(position == selectedPosition){
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        }else{

            holder.imageView.clearColorFilter();
            holder.imageView.setBackgroundResource(0);
        }
        // Only the row at index 2 shows the separator, and the else branch has to hide it because
        // holders are recycled between positions.
        if(position == 2){
            holder.tvSaperator.setVisibility(View.VISIBLE);
        }else{
            holder.tvSaperator.setVisibility(View.GONE);
        }
        // The keyed tag holds the position and the default tag holds the item, and onClick reads
        // both.
        holder.frame.setTag(R.string.app_name, position);
        holder.frame.setTag(layoutDefinition);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }


    public LayoutDefAdapterCamera(Context context, ArrayList<LayoutDefinitionCamera> layoutDefinitions , ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack  = iCallBack;
        // Every ViewHolder constructor reads this value. With size 100, the image view is set to
        // 90 by 90 px, and its 5 px padding leaves 80 px for the picture.
        size = AppUtilityMethods.getInstance().dipToPixels(context,50.0F);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tvSaperator)
        View tvSaperator;
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            frame.setPadding(0,0,0,0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5,5,5,5);
            imageView.getLayoutParams().width = size-10;
            imageView.getLayoutParams().height = size-10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback runs before selectedPosition changes, so at that moment the previous
            // selection is still recorded.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
