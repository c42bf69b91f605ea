/*
 * Wraps the list of camera layout categories in one serializable object, keeping the given list
 * reference without copying it.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefMainCamera implements Serializable {

    public ArrayList<LayoutDefinitionCategoryCamera> categories;

    public LayoutDefMainCamera(ArrayList<LayoutDefinitionCategoryCamera> categories) {
        this.categories = categories;
    }
}
