/*
 * Shows an array of colour ints as a RecyclerView list of swatches, drawn as circles or rectangles
 * depending on the ColorViewType, with one item marked as selected. onBindViewHolder tints the
 * row's views and stores the colour and position as tags on the cont view. The holder's onClick
 * reads those tags back, passes the colour to the ICallBack, records the new selection and redraws
 * every row. selectedItem is the state that binding and clicks share.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    private Context context;
    ColorViewType colorViewType;
    private int[] colors;
    /**
     * Index of the highlighted swatch; -1 means none is highlighted, since every selection check
     * first tests for -1.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;

    public enum ColorViewType {CIRCLE_WITH_MARGIN, CIRCLE, RECT_WITH_MARGIN, RECT, SQUARE_WITH_MARGIN, SQUARE}


    public ColorsListAdapter(Context context, ColorViewType colorViewType, int[] colors, int selectedItem, ICallBack iCallBack) {
        this.context = context;
        this.colors = colors;
        this.colorViewType = colorViewType;
        this.selectedItem = selectedItem;
        this.iCallBack = iCallBack;
    }

    /**
     * Leaves selectedItem at 0, so the first colour starts out highlighted.
     */
    public ColorsListAdapter(Context context, ColorViewType colorViewType, int[] colors, ICallBack iCallBack) {
        this.context = context;
        this.colors = colors;
        this.colorViewType = colorViewType;
        this.iCallBack = iCallBack;
    }

    @Override
    public ColorsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same row_color layout; onBindViewHolder decides which of
        // the circle or rectangle containers is visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        ColorsListAdapter.ViewHolder vh = new ColorsListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Safe to index directly because getItemCount is colors.length.
        int color = colors[position];
        // SQUARE and SQUARE_WITH_MARGIN have no case, so for them only the tags below are set and
        // the row keeps whatever the layout or a previous binding left.
        switch (colorViewType) {

            case CIRCLE:
                // CIRCLE drops the container's padding, while CIRCLE_WITH_MARGIN keeps the padding
                // from the layout.
                holder.circularVIew.setPadding(0, 0, 0, 0);
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);
                // Tints viewColor's existing background drawable rather than replacing it.
                holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                // Both branches must run on every bind because holders are recycled: the selected
                // row gets the stroke ring, and resource 0 clears a ring left by an earlier
                // binding.
                if (selectedItem != -1 && selectedItem == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                } else {
                    holder.viewColorSelector.setBackgroundResource(0);
                    holder.viewColorSelector.setBackgroundResource(0);
                }

                break;
            case CIRCLE_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);
                holder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                if (selectedItem != -1 && selectedItem == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                } else {
                    holder.viewColorSelector.setBackgroundResource(0);
                }
                break;
            case RECT_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);
                // Loads the rectangle drawable, tints it with the row colour and makes it
                // viewRectColor's background; the selector frame gets a stroke only on the
                // selected row.
                Drawable drawable = context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                holder.viewRectColor.setBackgroundDrawable(drawable);
                if (selectedItem != -1 && selectedItem == position) {
                    holder.viewRectSelector.setBackgroundResource(R.drawable.color_rectangle_stroke);
                } else {
                    holder.viewRectSelector.setBackgroundResource(0);
                }
                break;
            case RECT:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);
                holder.rectView.setPadding(0, 0, 0, 0);
                holder.rectView.invalidate();

                Drawable drawableRect = context.getResources().getDrawable(R.drawable.color_rectangle);
                drawableRect.setColorFilter(color, PorterDuff.Mode.SRC);
                holder.viewRectColor.setBackgroundDrawable(drawableRect);
                // The same tinted drawable backs both frames, and visibility is reset before the
                // selection check. For example, with selectedItem 3, row 3 hides viewRectColor and
                // shows viewRectSelector, while every other row shows the reverse.
                holder.viewRectSelector.setBackgroundDrawable(drawableRect);
                holder.viewRectSelector.setVisibility(View.INVISIBLE);
                holder.viewRectColor.setVisibility(View.VISIBLE);
                holder.viewRectColor.setForeground(null);
                if (selectedItem != -1) {
                    if (selectedItem == position) {
                        holder.viewRectColor.setVisibility(View.INVISIBLE);
                        holder.viewRectSelector.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }

        // The plain tag carries the colour and the keyed tag carries the position; onClick reads
        // both of them back.
        holder.cont.setTag(colors[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }


    @Override
    public int getItemCount() {
        return colors.length;
    }


    /**
     * Declared as an inner class so that onClick can reach the adapter's iCallBack, selectedItem
     * and notifyDataSetChanged.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circularVIew)
        ViewGroup circularVIew;


        @BindView(R.id.rectView)
        FrameLayout rectView;
        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.viewColor)
        View viewColor;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        @BindView(R.id.viewRectColor)
        FrameLayout viewRectColor;
        @BindView(R.id.viewRectSelector)
        FrameLayout viewRectSelector;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The callback receives the colour int. The selection is updated afterwards, and
            // notifyDataSetChanged rebinds every row so the old highlight is cleared.
            iCallBack.onComplete(v.getTag());
            selectedItem = (int) v.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }

    }

}
