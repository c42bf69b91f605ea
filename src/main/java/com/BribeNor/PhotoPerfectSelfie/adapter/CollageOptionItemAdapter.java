/*
 * Shows collage layout choices, each a DynamicLayoutParams whose preview drawable id is loaded
 * through Glide at a 60 dp square with no disk cache. A choice with more than two entries in its
 * top-most layout params list shows the viewServer image and is never highlighted unless
 * Utility.isPaid is true. Other choices get the accent colour when they match selectedItem. A tap
 * on a row's frame stores the tagged position as selectedItem, reports it to the ICallBack and
 * redraws everything; setSelected does the same without the callback.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CollageOptionItemAdapter extends RecyclerView.Adapter<CollageOptionItemAdapter.ViewHolder> {

    private Context context;
    ArrayList<DynamicLayoutParams> dynamicLayoutParams;
    SelfieCameraApp selfieCameraApp;
    private RequestOptions requestOptions;
    /**
     * When true, previews fill the row with CENTER_CROP and no padding; when false, they use
     * FIT_CENTER with the 3 dp padding.
     */
    private boolean isCenterCrop = false;
    private int size;
    private ICallBack iCallBack;
    private int padding;
    /**
     * -1 means no selection; set by a tap or by setSelected.
     */
    private int selectedItem = -1;

    public CollageOptionItemAdapter(Context context, ArrayList<DynamicLayoutParams> dynamicLayoutParams, ICallBack iCallBack) {
        this.context = context;
        this.iCallBack = iCallBack;
        this.dynamicLayoutParams = dynamicLayoutParams;

        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();
        appUtilityMethods.getDisplayMatrics(context);
        // Both values are dp converted to pixels for the current display: 3 dp padding and a 60 dp
        // preview side.
        padding = appUtilityMethods.dipToPixels(context, 3);
        size = appUtilityMethods.dipToPixels(context, 60);
        requestOptions = new RequestOptions()
                .override(size, size).placeholder(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The context must be a BaseActivity whose application is a SelfieCameraApp, or this cast
        // throws ClassCastException.
        selfieCameraApp = (SelfieCameraApp) ((BaseActivity) context).getApplication();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_option_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Scale type and padding are set on every bind, so a recycled view never carries settings
        // from an earlier row.
        if (isCenterCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }

        // Layouts with more than two cells are locked unless the app is paid
        if (dynamicLayoutParams.get(position).getTopMostLayoutParamsArrayList().size() > 2) {
            // When paid, these choices follow the same highlight rule as smaller layouts;
            // otherwise viewServer shows and even the selected row stays transparent.
            if (Utility.isPaid(context)) {
                holder.viewServer.setVisibility(View.GONE);
                if (selectedItem != -1 && selectedItem == position) {
                    holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                } else {
                    holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            } else {
                holder.viewServer.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            holder.viewServer.setVisibility(View.GONE);
            if (selectedItem != -1 && selectedItem == position) {
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
        // The preview is a drawable resource id, loaded with the shared 60 dp override.
        final int previewId = dynamicLayoutParams.get(position).getPreviewId();
        Glide.with(context).load(previewId)
                .apply(requestOptions)
                .into(holder.imageView);
        // onClick reads this tag back as the position.
        holder.frame.setTag(position);

    }

    @Override
    public int getItemCount() {
        return dynamicLayoutParams.size();
    }

    /**
     * Changes the highlight without calling iCallBack, unlike a tap.
     */
    public void setSelected(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        RelativeLayout frame;
        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.viewServer)
        ImageView viewServer;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The selection is set before the callback runs, so the callback already sees the new
            // selectedItem; the cast relies on the Integer tag set in onBindViewHolder.
            selectedItem = (int) view.getTag();
            iCallBack.onComplete(view.getTag());
            notifyDataSetChanged();
        }
    }
}
