/*
 * Defines a section header for a flexible-adapter grid, identified by a String id. Equality and
 * hash use only the id, so the adapter treats two headers with the same id as one item whatever
 * their titles. The title is set separately and written into the row's TextView on each bind. The
 * nested holder looks that TextView up once and marks the row full-span.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import android.view.View;
import android.widget.TextView;

import com.BribeNor.PhotoPerfectSelfie.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Section header of the photo grid: one per date, showing its title across the whole row.
 */
public class HeaderItem extends AbstractHeaderItem<HeaderItem.HeaderViewHolder> {
    private String id;
    private String title;

    public HeaderItem(String id) {
        this.id = id;
    }

    /**
     * The id must not be null, since equals and hashCode call methods on it.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderItem && id.equals(((HeaderItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_gallery_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so any partial update rebinds the whole title; a null title shows
        // empty text.
        holder.title.setText(title);
    }

    static class HeaderViewHolder extends FlexibleViewHolder {
        TextView title;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            title = view.findViewById(R.id.title);
            // The grid has three columns; a header spans them all.
            setFullSpan(true);
        }
    }
}
