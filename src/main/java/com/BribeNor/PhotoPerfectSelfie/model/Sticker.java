/*
 * Describes one sticker, whose four annotated fields map to Gson JSON keys and whose instances are
 * also stored inside the Java-serialized catalogue, and loads its image into an ImageView with a
 * loader chosen by the path prefix.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.content.Context;
import android.widget.ImageView;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing this class's fields can make a stored catalogue
 * unreadable, and getFrameList then replaces it with the defaults.
 */
public class Sticker implements Serializable {

    @SerializedName("StickerID")
    @Expose
    public Integer id;
    @SerializedName("CategoryID")
    @Expose
    public Integer catId;
    @SerializedName("StickerCategory")
    @Expose
    public String catName;
    @SerializedName("StickerImage")
    @Expose
    public String path;
    /**
     * These two fields carry no Gson annotations, but because they are not transient they are
     * still written into the serialized catalogue.
     */
    public boolean isDownloading;
    public int progress;

    public Sticker(Integer id, Integer catId, String catName, String path) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.path = path;
    }

    public void setImage(ImageView imageView, Context context) {
        if (path.startsWith("http")) {
            Picasso.get().load(path).placeholder(R.mipmap.stickericon).resize(100, 100).into(imageView);
        } else if (path.startsWith("drawable")) {
            int resourceId = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1));
            Glide.with(context)
                    .load(resourceId)
                    .apply(new RequestOptions().placeholder(R.mipmap.stickericon).override(100,100).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().placeholder(R.mipmap.stickericon).override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }
    }

    /**
     * Follows the same loading rules; the callback is handed to Picasso for http paths.
     */
    public void setImage(ImageView imageView, Context context, Callback callback) {
        if (path.startsWith("http")) {
            Picasso.get().load(path).placeholder(R.mipmap.stickericon).resize(100, 100).into(imageView, callback);
        } else if (path.startsWith("drawable")) {
            int resourceId = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1));
            Glide.with(context)
                    .load(resourceId)
                    .apply(new RequestOptions().placeholder(R.mipmap.stickericon).override(100,100).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().placeholder(R.mipmap.stickericon).override(100,100).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }
    }

    /**
     * Copies path and download state from newSticker while keeping this sticker's id and category.
     */
    public void updateValues(Sticker newSticker) {
        this.path = newSticker.path;
        this.isDownloading =newSticker.isDownloading;
        this.progress =newSticker.progress;
    }

}
