/*
 * Groups the list of layout categories with the list of sticker categories in one serializable
 * object. The constructor keeps the given list references without copying them, so later changes
 * to those lists show through here.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization succeeds only if the list elements are themselves Serializable.
 */
public class LayoutDefMain implements Serializable {

    public ArrayList<LayoutDefinitionCategory> categories;
    public ArrayList<StickerCategory> stickerCategory;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories, ArrayList<StickerCategory> stickerCategory) {
        this.categories = categories;
        this.stickerCategory = stickerCategory;
    }
}
