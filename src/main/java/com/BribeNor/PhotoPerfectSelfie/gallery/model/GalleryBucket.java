/*
 * Holds one folder's name, preview image path, files and item count; files stays null until
 * assigned.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.model;

import java.util.ArrayList;

public class GalleryBucket {
    public String folderName;
    public String previewPath;
    public ArrayList<FileImage> files;
    public int countItem;

    public GalleryBucket(String folderName, String previewPath) {
        this.folderName = folderName;
        this.previewPath = previewPath;
    }
}
