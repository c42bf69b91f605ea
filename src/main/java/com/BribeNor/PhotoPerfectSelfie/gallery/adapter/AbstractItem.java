package com.BribeNor.PhotoPerfectSelfie.gallery.adapter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Base for flexible-adapter items identified by a String id: two items are equal when their ids
 * are, which the adapter relies on for stable ids and updates.
 */
public abstract class AbstractItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    protected String id;
    protected String title;
    protected int updates;

    public AbstractItem(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractItem && id.equals(((AbstractItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public abstract String getSubtitle();

    public int getUpdates() {
        return updates;
    }
}
