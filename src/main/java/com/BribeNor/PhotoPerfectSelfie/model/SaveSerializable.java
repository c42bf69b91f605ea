/*
 * Builds, saves and reloads the camera screen's collage layouts, grouped into named categories.
 * One shared instance builds the built-in "Grid" category from hard-coded frames and writes the
 * whole LayoutDefMainCamera object graph with Java serialization to a private app file.
 * getFrameList reads that file back. It falls back to the built-in list when nothing can be read,
 * otherwise merges through updateFrame, and saves the result again before returning it. The count
 * overload then narrows that freshly built list to layouts with exactly that many frames.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.content.Context;

import com.BribeNor.PhotoPerfectSelfie.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializable {
    /**
     * Equals the frame count of the largest built-in layout, the nine-cell grid.
     */
    public static final int maxSelectionPhotos = 9;
    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static SaveSerializable instance = null;
    /**
     * File name in the app's private storage; save and read both use it, so they must stay in
     * step.
     */
    private  final String FILE_NAME = "FramesListCamera";
    private ArrayList<String> fonts;

    private SaveSerializable() {

    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static  SaveSerializable getInstance() {
        if (instance == null)
            instance = new SaveSerializable();
        return instance;
    }

    /**
     * Builds a brand-new object graph on every call, so callers may change the result freely;
     * filterWithImageCount depends on that.
     */
    private LayoutDefMainCamera setupFramList(Context context){
        ArrayList<LayoutDefinitionCamera> layoutDefinitions = new ArrayList();
        ArrayList<LayoutDefinitionCategoryCamera> categories = new ArrayList<>();


        gridAndFreeCollageSimpleFrame(layoutDefinitions,categories);

        return new LayoutDefMainCamera(categories);
    }




    /**
     * Adds each layout to layoutDefinitions in order, then wraps that same list in one "Grid"
     * category, so list order is display order. In every definition the last argument equals the
     * number of frames added just before it.
     */
    private void gridAndFreeCollageSimpleFrame(ArrayList<LayoutDefinitionCamera> layoutDefinitions,  ArrayList<LayoutDefinitionCategoryCamera> categories){
        ArrayList<Frame> frames ;
        frames = new ArrayList<>();
        // The first three layouts hold a single frame with 0 in place of a drawable resource.
        frames.add(new Frame(0, 0, 0, 0, 0));
        layoutDefinitions.add(new LayoutDefinitionCamera(0, frames, null
                , "2131231064", 0, 0, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 600, 0));
        layoutDefinitions.add(new LayoutDefinitionCamera(1, frames, null
                , "2131231063", 450, 600, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 450, 0));
        layoutDefinitions.add(new LayoutDefinitionCamera(2, frames, null
                , "2131231059", 450, 450, 1));

        frames = new ArrayList<>();
        // The frame rectangles tile the layout's size: four 225 by 225 squares at offsets 0 and
        // 225 fill 450 by 450.
        frames.add(new Frame(0, 0, 225, 225, R.drawable.pre_layout4_1));
        frames.add(new Frame(225, 0, 225, 225, R.drawable.pre_layout4_2));
        frames.add(new Frame(0, 225, 225, 225, R.drawable.pre_layout4_3));
        frames.add(new Frame(225, 225, 225, 225, R.drawable.pre_layout4_4));

        layoutDefinitions.add(new LayoutDefinitionCamera(3, frames, null
                , "2131231065", 450, 450, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 450, 300, R.drawable.pre_layout5_1));
        frames.add(new Frame(0, 300, 450, 300, R.drawable.pre_layout5_2));
        layoutDefinitions.add(new LayoutDefinitionCamera(4, frames, null
                , "2131231066", 450, 600, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 300, 450, R.drawable.pre_layout6_1));
        frames.add(new Frame(300, 0, 300, 450, R.drawable.pre_layout6_2));
        layoutDefinitions.add(new LayoutDefinitionCamera(5, frames, null
                , "2131231067", 600, 450, 2));

        frames = new ArrayList<>();
        // Three rows of three 150 squares, at offsets 0, 150 and 300, fill the 450 by 450 canvas.
        frames.add(new Frame(0, 0, 150, 150, R.drawable.pre_layout7_1));
        frames.add(new Frame(150, 0, 150, 150, R.drawable.pre_layout7_2));
        frames.add(new Frame(300, 0, 150, 150, R.drawable.pre_layout7_3));
        frames.add(new Frame(0, 150, 150, 150, R.drawable.pre_layout7_4));
        frames.add(new Frame(150, 150, 150, 150, R.drawable.pre_layout7_5));
        frames.add(new Frame(300, 150, 150, 150, R.drawable.pre_layout7_6));
        frames.add(new Frame(0, 300, 150, 150, R.drawable.pre_layout7_7));
        frames.add(new Frame(150, 300, 150, 150, R.drawable.pre_layout7_8));
        frames.add(new Frame(300, 300, 150, 150, R.drawable.pre_layout7_9));

        layoutDefinitions.add(new LayoutDefinitionCamera(6, frames, null
                , "2131231068", 450, 450, 9));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 450, R.drawable.pre_layout8_1));
        frames.add(new Frame(150, 0, 150, 450, R.drawable.pre_layout8_2));
        frames.add(new Frame(300, 0, 150, 450, R.drawable.pre_layout8_3));

        layoutDefinitions.add(new LayoutDefinitionCamera(6, frames, null
                , "2131231069", 450, 450, 3));

        frames = new ArrayList<>();
        // One 300 square plus five 150 squares wrapped around its right and bottom edges cover
        // 90000 + 5 × 22500 = 202500, exactly 450 × 450.
        frames.add(new Frame(0, 0, 300, 300, R.drawable.pre_layout9_1));
        frames.add(new Frame(300, 0, 150, 150, R.drawable.pre_layout9_2));
        frames.add(new Frame(300, 150, 150, 150, R.drawable.pre_layout9_3));
        frames.add(new Frame(300, 300, 150, 150, R.drawable.pre_layout9_4));
        frames.add(new Frame(150, 300, 150, 150, R.drawable.pre_layout9_5));
        frames.add(new Frame(0, 300, 150, 150, R.drawable.pre_layout9_6));

        layoutDefinitions.add(new LayoutDefinitionCamera(7, frames, null
                , "2131231070", 450, 450, 6));

        frames = new ArrayList<>();
        // The left column stacks four 150-high cells to reach 600, and the right column stacks two
        // 300-high cells to the same height.
        frames.add(new Frame(0, 0, 225, 150, R.drawable.pre_layout10_1));
        frames.add(new Frame(0, 150, 225, 150, R.drawable.pre_layout10_2));
        frames.add(new Frame(0, 300, 225, 150, R.drawable.pre_layout10_3));
        frames.add(new Frame(0, 450, 225, 150, R.drawable.pre_layout10_4));
        frames.add(new Frame(225, 0, 225, 300, R.drawable.pre_layout10_5));
        frames.add(new Frame(225, 300, 225, 300, R.drawable.pre_layout10_6));

        layoutDefinitions.add(new LayoutDefinitionCamera(8, frames, null
                , "2131231060", 450, 600, 6));

        frames = new ArrayList<>();
        // Four 300 by 150 or 150 by 300 blocks circle the centre 150 square: 4 × 45000 + 22500 =
        // 202500, filling 450 × 450.
        frames.add(new Frame(0, 0, 300, 150, R.drawable.pre_layout11_1));
        frames.add(new Frame(300, 0, 150, 300, R.drawable.pre_layout11_2));
        frames.add(new Frame(150, 300, 300, 150, R.drawable.pre_layout11_3));
        frames.add(new Frame(0, 150, 150, 300, R.drawable.pre_layout11_4));
        frames.add(new Frame(150, 150, 150, 150, R.drawable.pre_layout11_5));

        layoutDefinitions.add(new LayoutDefinitionCamera(9, frames, null
                , "2131231061", 450, 450, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 150, 150, R.drawable.pre_layout12_1));
        frames.add(new Frame(150, 0, 150, 150, R.drawable.pre_layout12_2));
        frames.add(new Frame(300, 0, 150, 450, R.drawable.pre_layout12_3));
        frames.add(new Frame(0, 150, 300, 300, R.drawable.pre_layout12_4));

        layoutDefinitions.add(new LayoutDefinitionCamera(10, frames, null
                , "2131231062", 450, 450, 4));


        // updateFrame matches stored categories to fresh ones by this name, so renaming it breaks
        // that match.
        categories.add(new LayoutDefinitionCategoryCamera("Grid", layoutDefinitions));
    }

    public synchronized void saveFrameList(Context context, LayoutDefMainCamera layoutDefinitionList) {
        // MODE_PRIVATE replaces any earlier file, and try-with-resources closes the stream even
        // when writing fails.
        try (FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            ObjectOutputStream oos = null;
            try {
                // Write failures are only printed, so callers get no sign that saving failed.
                oos = new ObjectOutputStream(fos);
                oos.writeObject(layoutDefinitionList);
                oos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Synchronized with saveFrameList, so reads and writes of the file never overlap. Re-entering
     * the same monitor for the save at the end is allowed in Java.
     */
    public synchronized LayoutDefMainCamera getFrameList(Context context){
        LayoutDefMainCamera layoutDefinitionList = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME)) {

            ObjectInputStream is = new ObjectInputStream(fis);

            layoutDefinitionList = (LayoutDefMainCamera) is.readObject();
            is.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();

        }
        // A null result, whether from a missing file or a bad read, falls back to the built-in
        // layouts. A stored list is instead rebuilt through updateFrame.
        if (layoutDefinitionList == null)
            layoutDefinitionList = setupFramList(context);
        else
            layoutDefinitionList=updateFrame(context, layoutDefinitionList);

        // Writing back every time leaves the file holding the latest built-in layouts merged with
        // any stored ones.
        saveFrameList(context, layoutDefinitionList);
        return layoutDefinitionList;
    }

    /**
     * Starts from the fresh built-in list. Stored layouts that survive the check below are added
     * to the front of the fresh category with the same name. Stored categories with no matching
     * name add nothing.
     */
    private LayoutDefMainCamera updateFrame(Context context,LayoutDefMainCamera oldList)  {
        LayoutDefMainCamera layoutDefinitionList = setupFramList(context);
        ArrayList<LayoutDefinitionCamera> downloadedLayout = new ArrayList<>();
        for (int i = 0; i < oldList.categories.size(); i++) {
            ArrayList<LayoutDefinitionCamera> layouts = oldList.categories.get(i).layoutDefinitions;
            downloadedLayout .addAll(layouts);
            for (int j = 0; j < layouts.size(); j++) {
                LayoutDefinitionCamera layout = layouts.get(j);
                if (layout.previewPath.startsWith("")) {
                    downloadedLayout.remove(layout);
                }
            }
            for (int j = 0; j < layoutDefinitionList.categories.size(); j++) {
                if (layoutDefinitionList.categories.get(j).catName.equals(oldList.categories.get(i).catName)) {
                    // Index 0 puts the carried-over layouts ahead of the built-in ones.
                    layoutDefinitionList.categories.get(j).layoutDefinitions.addAll(0,downloadedLayout);
                    break;
                }
            }
        }
        return layoutDefinitionList;

    }
    /**
     * Counts outside 1 to 9 return the full list. For example, count 4 keeps only the two
     * four-frame built-in layouts.
     */
    public LayoutDefMainCamera getFrameList(Context context, int count){
        LayoutDefMainCamera layoutDefinitionList=getFrameList(context);
        if(count>0 && count<10){
            filterWithImageCount(layoutDefinitionList,count);
        }
        return layoutDefinitionList;
    }

    /**
     * Changes the given object in place: each category's list is replaced by its matching layouts,
     * and categories left empty are dropped.
     */
    private void filterWithImageCount(LayoutDefMainCamera layoutDefinitionList, int count) {
        ArrayList<LayoutDefinitionCategoryCamera> categories=new ArrayList<>();

        for (int i=0;i<layoutDefinitionList.categories.size();i++){
            LayoutDefinitionCategoryCamera layoutDefinitionCategory=layoutDefinitionList.categories.get(i);
            ArrayList<LayoutDefinitionCamera> layoutDefinitions=layoutDefinitionCategory.layoutDefinitions;
            ArrayList<LayoutDefinitionCamera> downloadedLayout = new ArrayList<>();
            for (int j=0;j<layoutDefinitions.size();j++){
                LayoutDefinitionCamera layoutDefinition=layoutDefinitions.get(j);
                if(layoutDefinition.framesCount==count){
                    downloadedLayout.add(layoutDefinition);
                }
            }
            // For example, count 2 leaves Grid with the 450 by 600 and 600 by 450 two-frame
            // layouts.
            layoutDefinitionCategory.layoutDefinitions=downloadedLayout;
            if(downloadedLayout.size()>0){
                categories.add(layoutDefinitionCategory);
            }
        }

        layoutDefinitionList.categories=categories;
    }


}
