/*
 * Groups collage layouts under a title that is either text or a drawable resource. setCatName
 * shows the text when a name is set; otherwise it clears the text and shows catRes as a left icon.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String CatName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = CatName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategory(int CatRes, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catRes = CatRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    public void setCatName(TextView catTitle) {
        // A null name from the String constructor falls to the icon branch, where catRes 0 shows
        // no drawable.
        if (this.catName != null) {
            catTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            catTitle.setText(catName);
        } else {
            catTitle.setText("");
            catTitle.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
