/*
 * Shows Sticker items, each in a square cell one fifth of the screen width wide. Binding loads the
 * sticker image and shows a progress bar while a download is under way. It also shows the
 * viewServer icon for stickers whose path is a web address. The Sticker is stored as the frame's
 * tag and handed to the ICallBack when the frame is clicked.
 */
package com.BribeNor.PhotoPerfectSelfie.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.utility.AppUtilityMethods;
import com.BribeNor.PhotoPerfectSelfie.utility.ICallBack;

import java.util.ArrayList;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ViewHolder> {
    private Context mContext;
    private AppUtilityMethods appUtilityMethods;
    private ICallBack callBack;
    private ArrayList<Sticker> stickers;
    private int size;

    public StickerListAdapter(Context mContext, ArrayList<Sticker> list, ICallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        this.appUtilityMethods = AppUtilityMethods.getInstance();
        this.stickers = list;
        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMatrics(mContext);
        // Example: a 1080 px wide screen gives 216 px cells, so five cells span the width.
        size = displayMetrics.widthPixels / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame_from_server, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Sticker sticker = stickers.get(position);
        sticker.setImage(holder.imageView, mContext);
        holder.frame.setTag(sticker);
        holder.frame.setTag(R.string.camera, position);
        // The bar shows when progress lies strictly between 0 and 100 or isDownloading is set, so
        // 0 or 100 alone hide it. The else branch is needed because holders are reused.
        if ((sticker.progress < 100 && sticker.progress > 0) || sticker.isDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Any path beginning with "http", https included, counts as remote, while a null path or
        // any other path hides the icon.
        if (sticker.path != null && sticker.path.startsWith("http")) {
            holder.viewServer.setVisibility(View.VISIBLE);
        } else {
            holder.viewServer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.viewServer)
        ImageView viewServer;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            frame.getLayoutParams().width = size;
            frame.getLayoutParams().height = size;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {

            // With a null callback, a click does nothing.
            if (callBack != null) {
                Sticker sticker = (Sticker) view.getTag();
                callBack.onComplete(sticker);
            }
        }
    }
}
