/*
 * Serializable group of stickers with an id and a name; SaveSerializableFile matches categories by
 * catName, and the constructor keeps the given list itself rather than a copy.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory implements Serializable {

    public Integer catId;
    public String catName;
    public ArrayList<Sticker> stickers;

    public StickerCategory(Integer catId, String catName, ArrayList<Sticker> stickers) {
        this.catId = catId;
        this.catName = catName;
        this.stickers = stickers;
    }

}
