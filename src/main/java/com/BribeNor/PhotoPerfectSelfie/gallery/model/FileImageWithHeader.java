/*
 * Adapter item for the FlexibleAdapter image grid that wraps a FileImage, belongs to a HeaderItem
 * section and can be filtered by text. bindViewHolder sizes each thumbnail frame to the image's
 * aspect ratio and loads the image with Glide, but skips the load while a filter is active. The
 * nested SimpleViewHolder fixes the frame at a third of the screen width and passes taps to
 * CustomImageSelectAdapter1 by position. It also picks slide directions for scroll animations.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.model;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.AbstractItem;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.CustomImageSelectAdapter1;
import com.BribeNor.PhotoPerfectSelfie.gallery.adapter.HeaderItem;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

public class FileImageWithHeader extends AbstractItem<FileImageWithHeader.SimpleViewHolder>
        implements ISectionable<FileImageWithHeader.SimpleViewHolder, HeaderItem>, IFilterable<String>, Serializable {
    public FileImage fileImage;

    private HeaderItem header;

    public FileImageWithHeader(String id, HeaderItem header, FileImage fileImage) {
        super(id);
        setDraggable(true);
        setSwipeable(true);
        this.header = header;
        this.fileImage = fileImage;
    }

    @Override
    public String getSubtitle() {
        // Builds e.g. "7 - h2 - u3" for id 7, header id h2 and 3 updates; the header and update
        // parts are left out when there is no header or no update.
        return getId() + (getHeader() != null ? " - " + getHeader().getId() : "") +
                (getUpdates() > 0 ? " - u" + getUpdates() : "");
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public SimpleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final SimpleViewHolder holder, int position, List payloads) {
        Context context = holder.itemView.getContext();

        // An empty payload list means a full bind, so the background is set only then; partial
        // updates that carry payloads keep the existing background.
        if (payloads.size() == 0) {
            //Background
            Drawable drawable = DrawableUtils.getSelectableBackgroundCompat(Color.WHITE,
                    Color.parseColor("#dddddd"),
                    DrawableUtils.getColorControlHighlight(context));
            DrawableUtils.setBackgroundCompat(holder.itemView, drawable);
        }

        // Load the image only when not filtering
        if (!adapter.hasFilter()) {
            int w = fileImage.width;
            int h = fileImage.height;
            // When isExif reports true for the path, width and height are swapped before the ratio
            // is computed.
            if (Utils.getInstance().isExif(fileImage.path)) {
                w = fileImage.height;
                h = fileImage.width;
            }

            // The new height is the frame width divided by width/height, e.g. a 360 px frame and a
            // 4000x3000 image give 360 / 1.333 = 270 px. With width 0 the square size set in the
            // holder stays.
            if (w != 0) {
                holder.frame.getLayoutParams().height = (int)
                        (holder.frame.getLayoutParams().width / ( (float) w / h));
                holder.frame.setLayoutParams(holder.frame.getLayoutParams());
            }

            // Glide is asked for exactly the frame's size, and the black placeholder shows until
            // the load finishes.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.black)
                    .override(holder.frame.getLayoutParams().width, holder.frame.getLayoutParams().height);
            Glide.with(context).load(fileImage.path).apply(options).into(holder.imageView);
        }
    }

    @Override
    public boolean filter(String constraint) {
        // Only the title and subtitle are lowercased and trimmed, so the caller must pass a
        // lowercase constraint for matching to ignore case.
        return (getTitle() != null && getTitle().toLowerCase().trim().contains(constraint))
                || (getSubtitle() != null && getSubtitle().toLowerCase().trim().contains(constraint));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_image_select;
    }

    static final class SimpleViewHolder extends FlexibleViewHolder {
        public boolean swiped = false;
        protected int size;

        private View frame;
        private ImageView imageView;
        private View viewAlpha;
        Context mContext;

        SimpleViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The adapter's listener is an ICallBack, not an OnItemClickListener, so the base class
            // sets no click listener: taps reach onClick only through this one.
            view.setOnClickListener(this);
            mContext = view.getContext();

            frame = view.findViewById(R.id.frame);

            imageView = view.findViewById(R.id.image_view_image_select);
            viewAlpha = view.findViewById(R.id.view_alpha);

            // Uses a third of the display width, e.g. 360 px on a 1080 px wide screen. The frame
            // starts square at that size, and bindViewHolder later changes only its height.
            size = Utils.getInstance().getDisplayMatrics(mContext).widthPixels / 3;

            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @Override
        protected void setDragHandleView(@NonNull View dragHandleView) {
            // The handle is shown and registered only when the adapter enables handle dragging;
            // otherwise it is hidden and never attached.
            if (mAdapter.isHandleDragEnabled()) {
                dragHandleView.setVisibility(View.VISIBLE);
                super.setDragHandleView(dragHandleView);
            } else {
                dragHandleView.setVisibility(View.GONE);
            }
        }

        @Override
        protected boolean shouldActivateViewWhileSwiping() {
            return false;
        }

        /**
         * The cast requires the owning adapter to be a CustomImageSelectAdapter1, and the adapter
         * position reaches it before the base class handles the click.
         */
        @Override
        public void onClick(View view) {
            ((CustomImageSelectAdapter1) mAdapter).onClick(getAdapterPosition());
            super.onClick(view);
        }

        @Override
        public boolean onLongClick(View view) {
            return super.onLongClick(view);
        }

        @Override
        protected boolean shouldAddSelectionInActionMode() {
            return false;
        }

        @Override
        public void toggleActivation() {
            super.toggleActivation();
        }

        @Override
        public float getActivationElevation() {
            return Utils.getInstance().dpToPx(itemView.getContext(), 4f);
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager
                    || mAdapter.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // In grid layouts odd positions slide in from the right and even ones from the
                // left; in other layouts the direction depends on whether the item is selected.
                if (position % 2 != 0) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            } else {
                if (mAdapter.isSelected(position)) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            }
        }

        @Override
        public void onItemReleased(int position) {
            // The swipe state is captured before the release is handed to the base class.
            swiped = (mActionState == ItemTouchHelper.ACTION_STATE_SWIPE);
            super.onItemReleased(position);
        }
    }
}
