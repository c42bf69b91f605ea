/*
 * Lists image files from the app's assets, decoding each row from the path folder + "/" + name.
 * folder is fixed at construction and the names come from the list. Rows fill their parent's
 * width. A tap anywhere on a row passes the holder and its adapter position to the optional
 * OnItemClickListener. add and remove edit the name list in place and notify only the affected
 * position.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryListAdapter1 extends RecyclerView.Adapter<CategoryListAdapter1.ItemHolder> {

    private LayoutInflater layoutInflater;
    ArrayList<String> itemsName;
    Context mContext;
    /**
     * Assets subfolder prepended to every name.
     */
    String folder;
    private OnItemClickListener onItemClickListener;

    public CategoryListAdapter1(Context context, ArrayList<String> itemsName,String folder) {
        layoutInflater = LayoutInflater.from(context);
        mContext=context;
        this.itemsName = itemsName;
        this.folder=folder;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_item1, parent, false);
        return new ItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Each bind reopens and decodes the asset; nothing is cached between binds.
        holder.setItemName(mContext,folder,itemsName.get(position));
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
     * location must lie in 0..size, as ArrayList.add requires.
     */
    public void add(int location, String item) {
        itemsName.add(location, item);
        notifyItemInserted(location);
    }

    public void remove(int position) {
        // Positions at or past the end are ignored.
        if(position >= itemsName.size()){
            return;
        }
        itemsName.remove(position);
        notifyItemRemoved(position);
    }

/**
 * Static, so it reaches the adapter only through the reference passed to its constructor.
 */
public  static  class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    ImageView itemImage;
    View parentmain;
    Drawable drawable;
       /**
        * Holds an open stream only during setItemName.
        */
       InputStream inputstream=null;
    private CategoryListAdapter1 parent;
    public ItemHolder(View itemview,CategoryListAdapter1 adapter){
        super(itemview);
        // The whole row view is the click target, not just the image.
        itemview.setOnClickListener(this);
        parent=adapter;
        itemImage=itemview.findViewById(R.id.item_name);
        parentmain=itemview.findViewById(R.id.parentmain);
        // The row spans its parent's width.
        parentmain.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // Loads the image from the assets folder "folder/name"
    public void setItemName(Context mContext,String folder,String name){

        try {
            inputstream = mContext.getAssets().open(  folder+"/"+name);
        } catch (IOException e) {
            e.printStackTrace();
        }
         // On a failed open the exception is only printed, and decoding goes on with the stream
         // left as it was.
         drawable=Drawable.createFromStream(inputstream,null);
        itemImage.setImageDrawable(drawable);
        try {
            if (inputstream != null)
                inputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A later failed open then decodes nothing, as on the first bind.
        inputstream = null;
    }

    @Override
    public void onClick(View view) {
        OnItemClickListener listener=parent.getOnItemClickListener();
        if (listener!=null){
            // getPosition gives the holder's current position in the adapter.
            listener.onItemClick(this,getPosition());
        }

    }
}

    public interface OnItemClickListener{
        void onItemClick(ItemHolder item, int position);
    }
}
