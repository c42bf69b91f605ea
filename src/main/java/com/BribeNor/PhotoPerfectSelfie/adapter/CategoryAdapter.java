/*
 * Shows a list of drawables as selectable category rows: the row at selectedPosition is drawn on a
 * white gradient and the rest are transparent. A tap on a row's image reads the position tagged on
 * it at bind time and passes holder and position to the optional OnItemClickListener. It then
 * makes that position the selected one and redraws all rows. add and remove change the list in
 * place and notify only the affected position.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemHolder> {
    private LayoutInflater layoutInflater;
    private ArrayList<Drawable> itemsName;
    /**
     * Starts at 0, so the first row is highlighted until a tap or an outside write changes it.
     */
    public int selectedPosition;
    Context context;
    private OnItemClickListener onItemClickListener;

    public CategoryAdapter(Context context, ArrayList<Drawable> itemsName) {
        layoutInflater = LayoutInflater.from(context);
        this.itemsName = itemsName;
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_item2, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.setItemName(itemsName.get(position));
        if (position == selectedPosition) {
            holder.itemLayout.setBackgroundResource(R.drawable.gradientwhite);
        } else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }
        // ItemHolder.onClick reads this tag back as the row's position.
        holder.itemImage.setTag(position);
    }

    @Override
    public int getItemCount() {
        return itemsName.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * location must lie in 0..size, or ArrayList.add throws.
     */
    public void add(int location, Drawable item) {
        itemsName.add(location, item);
        notifyItemInserted(location);
    }

    /**
     * Positions past the end are ignored; a negative one reaches ArrayList.remove, which throws.
     */
    public void remove(int position) {
        if (position >= itemsName.size()) {
            return;
        }
        itemsName.remove(position);
        notifyItemRemoved(position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView itemImage;
        private CategoryAdapter parent;

        /**
         * ButterKnife binding attaches the click listener; the two fields are then looked up
         * directly.
         */
        public ItemHolder(View itemView, CategoryAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parent = adapter;
            itemImage = itemView.findViewById(R.id.item_name);
            itemLayout = itemView.findViewById(R.id.abc);
        }

        public void setItemName(Drawable name) {
            itemImage.setImageDrawable(name);
        }

        @OnClick(R.id.item_name)
        protected void onClick(View view) {
            OnItemClickListener listener = parent.getOnItemClickListener();
            if (listener != null) {
                // The listener runs before selectedPosition changes, so it still sees the old
                // selection.
                listener.onItemClick(this, (int) view.getTag());
            }
            selectedPosition = (int) view.getTag();
            notifyDataSetChanged();

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemHolder item, int position);
    }
}
