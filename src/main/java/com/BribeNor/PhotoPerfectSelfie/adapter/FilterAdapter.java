/*
 * Shows Effect filters as thumbnails with names, highlights the selected one, and shows vip and
 * cart badges from effect.isPaid and Utility.isPaid(context). Tapping a row selects it and passes
 * its Effect to the ICallBack, except while the progress bar is visible, or on the already
 * selected row unless reApplyFilter is set. setSelected changes the selection without the
 * callback; setSelectedPos also fires it. The constructor needs a context that is a BaseActivity
 * whose application is a SelfieCameraApp.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;
import com.BribeNor.PhotoPerfectSelfie.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;
import com.BribeNor.PhotoPerfectSelfie.utility.Utility;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private Effect[] filters;
    private Context context;
    /**
     * When true, tapping the already selected filter fires the callback again.
     */
    public boolean reApplyFilter;
    private ICallBack iCallBack;
    SelfieCameraApp selfieCameraApp;
    private AVLoadingIndicatorView progressBar;
    /**
     * Index into filters used by getSelectedItem, so it must stay within range.
     */
    private int selected = 0;
    public boolean blackText;

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage, filter_vip;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View filter_thumb_overlay;
        private View filter_cart;

        public FilterHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filter_thumb_overlay = itemView.findViewById(R.id.filter_thumb_overlay);
            filterRoot = itemView.findViewById(R.id.filter_root);
            filter_cart = itemView.findViewById(R.id.filter_cart);
            filter_vip = itemView.findViewById(R.id.filter_vip);
        }

    }

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filters, ICallBack iCallBack) {
        this.filters = filters;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
        // Throws ClassCastException when the context is not a BaseActivity or its application is
        // not a SelfieCameraApp.
        this.selfieCameraApp = (SelfieCameraApp) ((BaseActivity) context).getApplication();
    }

    @Override
    public FilterAdapter.FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        FilterHolder holder = new FilterHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        final Effect effect = filters[position];

        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);

        // The cart shows only on the selected row, and only when both effect.isPaid and
        // Utility.isPaid(context) are false; every other row hides it.
        if (position == selected) {
            holder.filter_thumb_overlay.setBackgroundResource(R.color.colorAccent1);

            if (effect.isPaid)
                holder.filter_cart.setVisibility(View.GONE);
            else {

                if (Utility.isPaid(context)) {
                    holder.filter_cart.setVisibility(View.GONE);
                } else {
                    holder.filter_cart.setVisibility(View.VISIBLE);
                }
            }


        } else {
            holder.filter_thumb_overlay.setBackgroundResource(0);
            holder.filter_cart.setVisibility(View.GONE);
        }

        // The vip badge uses the same condition as the cart but on every row, whether or not it is
        // selected.
        if (effect.isPaid)
            holder.filter_vip.setVisibility(View.GONE);
        else {

            if (Utility.isPaid(context)) {
                holder.filter_vip.setVisibility(View.GONE);
            } else {
                holder.filter_vip.setVisibility(View.VISIBLE);
            }
        }

        // Each bind attaches a new listener that captures this row's effect and the position it
        // was bound at.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with selected 2, a tap on row 2 does nothing unless reApplyFilter is
                // true, while a tap on row 5 selects it and sends its effect.
                if (progressBar.getVisibility() != View.VISIBLE && (selected != position || reApplyFilter)) {
                    setSelected(position);
                    iCallBack.onComplete(effect);
                }
            }
        });
    }

    public void setSelected(int pos) {
        selected = pos;
        // Rebinds all rows so that the overlay and cart move to the new selection.
        notifyDataSetChanged();
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }

    @Override
    public int getItemCount() {
        // A null filters array yields an empty list instead of throwing.
        return filters == null ? 0 : filters.length;
    }

    public void setSelectedPos(int pos) {
        setSelected(pos);
        // Runs after setSelected so that getSelectedItem already returns the effect at pos.
        iCallBack.onComplete(getSelectedItem());
    }

}
