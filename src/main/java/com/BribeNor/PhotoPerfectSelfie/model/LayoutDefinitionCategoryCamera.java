/*
 * Groups camera layouts under either a text title or a drawable resource. setCatName shows the
 * name with no icon when present; otherwise it shows empty text with catRes as the left icon.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategoryCamera implements Serializable {
    public String catName;
    public int catRes;
    public ArrayList<LayoutDefinitionCamera> layoutDefinitions;

    public LayoutDefinitionCategoryCamera(String CatName, ArrayList<LayoutDefinitionCamera> layoutDefinitions) {
        this.catName = CatName;
        this.layoutDefinitions = layoutDefinitions;
    }

    public LayoutDefinitionCategoryCamera(int CatRes, ArrayList<LayoutDefinitionCamera> layoutDefinitions) {
        this.catRes = CatRes;
        this.layoutDefinitions = layoutDefinitions;
    }

    public void setCatName(TextView catTitle) {
        // The int constructor leaves catName null, so that category always takes the icon branch.
        // A null name with catRes 0 shows nothing.
        if (this.catName != null) {
            catTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            catTitle.setText(catName);
        } else {
            catTitle.setText("");
            catTitle.setCompoundDrawablesWithIntrinsicBounds(catRes, 0, 0, 0);
        }
    }
}
