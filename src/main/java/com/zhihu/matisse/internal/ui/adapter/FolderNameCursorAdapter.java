/*
 * Lists media albums from a cursor in a RecyclerView: each row is inflated from album_list_item
 * and filled from an Album built from the cursor, showing its name, item count and a cover
 * thumbnail loaded through the image engine held by SelectionSpec. A themed placeholder drawable
 * is resolved once in the constructor and reused for every thumbnail. Row clicks go to the
 * ICallBackNew given at construction, with the clicked view's tag and the row's layout position.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.ICallBackNew;

public class FolderNameCursorAdapter extends BaseCursorAdapter<FolderNameCursorAdapter.FolderNameViewHolder> {

  private Context context;
  protected ICallBackNew callBackNew;
  /**
   * Read once from the theme's album_thumbnail_placeholder attribute and shared by every row; it
   * is null if the theme does not define that attribute.
   */
  private final Drawable mPlaceholder;

  public FolderNameCursorAdapter(Context context, ICallBackNew callBackNew) {
    super(null);
    this.context          = context;
    this.callBackNew           = callBackNew;
    TypedArray ta         = context.getTheme().obtainStyledAttributes(
        new int[]{R.attr.album_thumbnail_placeholder});
    mPlaceholder          = ta.getDrawable(0);
    // The TypedArray has to be recycled after the drawable is taken out of it, as Android requires
    // for arrays from obtainStyledAttributes.
    ta.recycle();
  }


  @Override
  public FolderNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_item, parent, false);
    return new FolderNameViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(FolderNameViewHolder holder, Cursor cursor) {
    Album album = Album.valueOf(cursor);
    holder.album_name.setText(album.getDisplayName(context));
    holder.album_media_count.setText(String.valueOf(album.getCount()));

        // Thumbnails are requested at the media_grid_size dimension, converted to whole pixels,
        // with the shared placeholder shown until the cover loads.
        SelectionSpec.getInstance().imageEngine.loadThumbnail(context,
            context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
            mPlaceholder, holder.album_cover, album.getCoverUri());


  }

  @Override
  public void swapCursor(Cursor newCursor) {
    super.swapCursor(newCursor);
  }



  class FolderNameViewHolder extends RecyclerView.ViewHolder {
    TextView album_name, album_media_count;
    ImageView album_cover;

    FolderNameViewHolder(View itemView) {
      super(itemView);
      album_name = itemView.findViewById(R.id.album_name);
      album_media_count = itemView.findViewById(R.id.album_media_count);
      album_cover = itemView.findViewById(R.id.album_cover);
      View layout_item = itemView.findViewById(R.id.layout_item);
      layout_item.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With a null callback a click does nothing; getLayoutPosition is read at click time, so
          // the position matches the row as it is currently laid out.
          if (callBackNew != null) {
            Item item = (Item) v.getTag();
            callBackNew.onComplete(item, getLayoutPosition());
          }
        }
      });
    }

  }

}
