/*
 * Shows a list of Item images as square tiles, each loaded with Glide from the item's uri. The
 * constructor works out the tile side from dp values and builds one RequestOptions that every bind
 * reuses, and each view holder sizes and pads its frame to that side. Each bind stores the row's
 * Item as the frame's tag, and the frame's click listener, set once per holder, reads that tag
 * back and hands it to the ICallBack. The list is held by reference and refilled in place through
 * updateList.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.ICallBack;

import java.util.ArrayList;

public class SelectedImageAdapter  extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder>
{

       private RequestOptions requestOptions;
       protected Context mContext;
       /**
        * This is the list object passed to the constructor, not a copy, so updateList also changes
        * the caller's list.
        */
       public ArrayList<Item> fileInMemories ;

       protected ICallBack callBack;
       protected int size;
       private int padding ;
       public SelectedImageAdapter(Context mContext, ArrayList<Item> fileInMemories, ICallBack callBack)
        {
          this.mContext = mContext;
          this.callBack = callBack;
          // The context must be an AppCompatActivity, because getDisplayMatrics casts it to one;
          // any other Context throws ClassCastException here.
          getDisplayMatrics(this.mContext);
          padding = dipToPixels(this.mContext, 5);
          this.size = dipToPixels(this.mContext, 100);
          // The tile side is 100dp less 5dp of padding on each side; at density 2.0 that is 200 -
          // 2*10 = 180 pixels.
          this.size=this.size-padding*2;
          this.fileInMemories = fileInMemories ;
          // override makes Glide decode at the tile size, and DiskCacheStrategy.NONE keeps the
          // loaded images out of the disk cache.
          requestOptions = new RequestOptions()
              .override(size, size)
              .placeholder(R.color.dracula_primary)
              .diskCacheStrategy(DiskCacheStrategy.NONE);
        }

       /**
        * Clears and refills the held list but sends no change notification, so the caller must
        * notify the adapter before the RecyclerView redraws.
        */
       public void updateList(ArrayList<Item> sel)
       {
         this.fileInMemories.clear();
         this.fileInMemories.addAll((sel));

       }

       public DisplayMetrics getDisplayMatrics(Context context)
        {
          DisplayMetrics displayMetrics = new DisplayMetrics();
          ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
          return  displayMetrics ;
        }
       public int dipToPixels(Context context, float dipValue)
       {
          // applyDimension gives a float pixel count from the resource display metrics, and
          // rounding to the nearest integer turns 5dp at density 1.5 (7.5) into 8 pixels.
          return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics()));
      }


      @Override
     public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
     {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery, parent, false);
         return new ViewHolder(itemView);
     }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    Item fileInMemory = fileInMemories.get(position);
    View itemView = holder.itemView;

    Glide.with(mContext)
        .load(fileInMemory.uri)
        .apply(requestOptions)
        .into(holder.imageView);

    // The tag is rewritten on every bind, so a click on a recycled holder reports the item it
    // shows now, not the one it was first bound to.
    holder.frame.setTag(fileInMemory);

  }

       @Override
       public int getItemCount()
        {
        return fileInMemories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
         {

              private View btnClose;
              private View itemView;
              private FrameLayout frame;
              private ImageView imageView;

              ViewHolder(View itemView)
              {
                super(itemView);
                this.itemView = itemView;
                this.frame = itemView.findViewById(R.id.frame);
                this.imageView = itemView.findViewById(R.id.image_view_image_select);
                this.btnClose = itemView.findViewById(R.id.btnClose);
                frame.getLayoutParams().height = size;
                frame.getLayoutParams().width = size;
                imageView.getLayoutParams().height = size;
                imageView.getLayoutParams().width = size;
                btnClose.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((RecyclerView.LayoutParams) frame.getLayoutParams()).setMargins(padding, padding, 0, padding);
                frame.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (callBack != null) {
                      Item fileInMemory = (Item) v.getTag();
                      callBack.onComplete(fileInMemory);
                    }
                  }
                });
              }

         }

}
