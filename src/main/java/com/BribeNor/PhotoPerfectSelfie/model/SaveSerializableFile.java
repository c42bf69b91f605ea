/*
 * Keeps the app's layout and sticker catalogue as one Java-serialized LayoutDefMain in the private
 * app file "FramesList", behind a single lazily created instance. Each public method that reads
 * storage goes through getFrameList, which deserializes the file or, if that fails or the file is
 * absent, builds the built-in set of twelve sticker categories, writes it, and returns it.
 * addSticker loads the catalogue, changes it and calls saveFrameList to overwrite the whole file,
 * while the other methods only read. Each read yields newly deserialized objects, so changes to a
 * returned object stay in memory unless passed back to saveFrameList.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFile {
    /**
     * Public constant equal to the highest count for which getFrameList(Context, int) applies its
     * frame-count filter.
     */
    public static final int maxSelectionPhotos = 9;
    /**
     * Shared instance created on the first getInstance call; the synchronized methods lock on this
     * object.
     */
    private static SaveSerializableFile saveSerializableFile;
    private final String FILE_NAME = "FramesList";
    private ArrayList<String> fonts;

    // Singleton; use getInstance()
    private SaveSerializableFile() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    private LayoutDefMain setupFramList(Context context) {
        // The layout category list stays empty in the defaults, so filtering a default catalogue
        // by frame count leaves no categories.
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList();
        ArrayList<StickerCategory> stickerCategories = new ArrayList();
        ArrayList<Sticker> animalSticker = new ArrayList();

        // Each category's Integer id goes both to its stickers as catId and to its
        // StickerCategory, which keeps the two in agreement.
        Integer animalCat = 1;
        animalSticker.add(new Sticker( 1, animalCat,"animal sticker", "drawable://2131230820"));
        animalSticker.add(new Sticker( 2, animalCat,"animal sticker", "drawable://2131230821"));
        animalSticker.add(new Sticker( 3, animalCat,"animal sticker", "drawable://2131230822"));
        animalSticker.add(new Sticker( 4, animalCat,"animal sticker", "drawable://2131230823"));
        animalSticker.add(new Sticker( 5, animalCat,"animal sticker", "drawable://2131230824"));
        stickerCategories.add(new StickerCategory(animalCat, "animal sticker", animalSticker));

        ArrayList<Sticker> chatSticker = new ArrayList();
        Integer chatCat = 2;
        chatSticker.add(new Sticker(52, chatCat,"chat sticker", "drawable://2131230856"));
        chatSticker.add(new Sticker(53, chatCat,"chat sticker", "drawable://2131230857"));
        chatSticker.add(new Sticker(54, chatCat,"chat sticker", "drawable://2131230858"));
        chatSticker.add(new Sticker(55, chatCat,"chat sticker", "drawable://2131230859"));
        chatSticker.add(new Sticker(56, chatCat,"chat sticker", "drawable://2131230860"));
        stickerCategories.add(new StickerCategory(chatCat, "chat sticker", chatSticker));

        ArrayList<Sticker> coolSticker = new ArrayList();
        Integer coolCat = 3;
        coolSticker.add(new Sticker(93, coolCat,"cool sticker", "drawable://2131230909"));
        coolSticker.add(new Sticker(94, coolCat,"cool sticker", "drawable://2131230910"));
        coolSticker.add(new Sticker(95, coolCat,"cool sticker", "drawable://2131230911"));
        coolSticker.add(new Sticker(96, coolCat,"cool sticker", "drawable://2131230912"));
        coolSticker.add(new Sticker(97, coolCat,"cool sticker", "drawable://2131230913"));
        stickerCategories.add(new StickerCategory(coolCat, "cool sticker", coolSticker));

        ArrayList<Sticker> cuteSticker = new ArrayList();
        Integer cuteCat = 4;
        cuteSticker.add(new Sticker(136, cuteCat,"cute sticker", "drawable://2131230918"));
        cuteSticker.add(new Sticker(137, cuteCat,"cute sticker", "drawable://2131230919"));
        cuteSticker.add(new Sticker(138, cuteCat,"cute sticker", "drawable://2131230920"));
        cuteSticker.add(new Sticker(139, cuteCat,"cute sticker", "drawable://2131230921"));
        cuteSticker.add(new Sticker(140, cuteCat,"cute sticker", "drawable://2131230922"));
        stickerCategories.add(new StickerCategory(cuteCat, "cute sticker", cuteSticker));

        ArrayList<Sticker> decorateSticker = new ArrayList();
        Integer decorateCat = 5;
        decorateSticker.add(new Sticker(211, decorateCat,"decorate sticker", "drawable://2131230946"));
        decorateSticker.add(new Sticker(212, decorateCat,"decorate sticker", "drawable://2131230947"));
        decorateSticker.add(new Sticker(213, decorateCat,"decorate sticker", "drawable://2131230948"));
        decorateSticker.add(new Sticker(214, decorateCat,"decorate sticker", "drawable://2131230949"));
        decorateSticker.add(new Sticker(215, decorateCat,"decorate sticker", "drawable://2131230950"));
        stickerCategories.add(new StickerCategory(decorateCat, "decorate sticker", decorateSticker));

        ArrayList<Sticker> doodleSticker = new ArrayList();
        Integer doodleCat = 6;
        doodleSticker.add(new Sticker(277, doodleCat,"doodle sticker", "drawable://2131230930"));
        doodleSticker.add(new Sticker(278, doodleCat,"doodle sticker", "drawable://2131230931"));
        doodleSticker.add(new Sticker(279, doodleCat,"doodle sticker", "drawable://2131230932"));
        doodleSticker.add(new Sticker(280, doodleCat,"doodle sticker", "drawable://2131230933"));
        doodleSticker.add(new Sticker(281, doodleCat,"doodle sticker", "drawable://2131230934"));
        stickerCategories.add(new StickerCategory(doodleCat, "doodle sticker", doodleSticker));

        ArrayList<Sticker> emotionSticker = new ArrayList();
        Integer emotionCat = 7;
        emotionSticker.add(new Sticker(347, emotionCat,"emotion sticker", "drawable://2131230962"));
        emotionSticker.add(new Sticker(348, emotionCat,"emotion sticker", "drawable://2131230963"));
        emotionSticker.add(new Sticker(349, emotionCat,"emotion sticker", "drawable://2131230964"));
        emotionSticker.add(new Sticker(350, emotionCat,"emotion sticker", "drawable://2131230965"));
        emotionSticker.add(new Sticker(351, emotionCat,"emotion sticker", "drawable://2131230966"));
        stickerCategories.add(new StickerCategory(emotionCat, "emotion sticker", emotionSticker));

        ArrayList<Sticker> hotSticker = new ArrayList();
        Integer hotCat = 8;
        hotSticker.add(new Sticker(408, hotCat,"hot sticker", "drawable://2131231584"));
        hotSticker.add(new Sticker(409, hotCat,"hot sticker", "drawable://2131231585"));
        hotSticker.add(new Sticker(410, hotCat,"hot sticker", "drawable://2131231586"));
        hotSticker.add(new Sticker(411, hotCat,"hot sticker", "drawable://2131231587"));
        hotSticker.add(new Sticker(412, hotCat,"hot sticker", "drawable://2131231588"));
        stickerCategories.add(new StickerCategory(hotCat, "hot sticker", hotSticker));

        ArrayList<Sticker> localSticker = new ArrayList();
        Integer localCat = 9;
        localSticker.add(new Sticker(459, localCat,"local sticker", "drawable://2131231071"));
        localSticker.add(new Sticker(460, localCat,"local sticker", "drawable://2131231072"));
        localSticker.add(new Sticker(461, localCat,"local sticker", "drawable://2131231073"));
        localSticker.add(new Sticker(462, localCat,"local sticker", "drawable://2131231074"));
        localSticker.add(new Sticker(463, localCat,"local sticker", "drawable://2131231075"));
        stickerCategories.add(new StickerCategory(localCat, "local sticker", localSticker));

        ArrayList<Sticker> smileySticker = new ArrayList();
        Integer smileyCat = 10;
        smileySticker.add(new Sticker(487, smileyCat,"smiley sticker", "drawable://2131231578"));
        smileySticker.add(new Sticker(488, smileyCat,"smiley sticker", "drawable://2131231579"));
        smileySticker.add(new Sticker(489, smileyCat,"smiley sticker", "drawable://2131231580"));
        smileySticker.add(new Sticker(490, smileyCat,"smiley sticker", "drawable://2131231581"));
        smileySticker.add(new Sticker(491, smileyCat,"smiley sticker", "drawable://2131231582"));
        stickerCategories.add(new StickerCategory(smileyCat, "smiley sticker", smileySticker));

        ArrayList<Sticker> txtSticker = new ArrayList();
        Integer txtCat = 11;
        txtSticker.add(new Sticker(563, txtCat,"text sticker", "drawable://2131231595"));
        txtSticker.add(new Sticker(564, txtCat,"text sticker", "drawable://2131231596"));
        txtSticker.add(new Sticker(565, txtCat,"text sticker", "drawable://2131231597"));
        txtSticker.add(new Sticker(566, txtCat,"text sticker", "drawable://2131231598"));
        txtSticker.add(new Sticker(567, txtCat,"text sticker", "drawable://2131231599"));
        stickerCategories.add(new StickerCategory(txtCat, "text sticker", txtSticker));

        ArrayList<Sticker> weatherSticker = new ArrayList();
        Integer weatherCat = 12;
        weatherSticker.add(new Sticker(639, weatherCat,"weather sticker", "drawable://2131231613"));
        weatherSticker.add(new Sticker(640, weatherCat,"weather sticker", "drawable://2131231614"));
        weatherSticker.add(new Sticker(641, weatherCat,"weather sticker", "drawable://2131231615"));
        weatherSticker.add(new Sticker(642, weatherCat,"weather sticker", "drawable://2131231616"));
        weatherSticker.add(new Sticker(643, weatherCat,"weather sticker", "drawable://2131231617"));
        stickerCategories.add(new StickerCategory(weatherCat, "weather sticker", weatherSticker));

        return new LayoutDefMain(categories, stickerCategories);
    }

    /**
     * Overwrites FramesList in MODE_PRIVATE with the whole object graph, so every object
     * LayoutDefMain references must be Serializable; otherwise writeObject throws
     * NotSerializableException, which as an IOException is only printed. Try-with-resources closes
     * the object stream before the file stream, flushing its buffered bytes. The lock keeps a
     * write from interleaving with getFrameList's read, and getFrameList calls this while already
     * holding the lock, which Java's reentrant monitors allow.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        try (FileOutputStream fileOutputStream = context.openFileOutput("FramesList", Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fileOutputStream)) {
            os.writeObject(layoutDefMain);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored catalogue, or the defaults when the file is missing (openFileInput then
     * throws FileNotFoundException, an IOException), damaged, or holds classes that no longer
     * match. Each successful call returns a new deserialized object graph, so no two calls share
     * instances.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutDefMain = null;

        try (FileInputStream inputStream = context.openFileInput("FramesList");
             ObjectInputStream ois = new ObjectInputStream(inputStream)) {
            layoutDefMain = (LayoutDefMain) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Builds the defaults and saves them at once, so the next call reads the file instead of
        // rebuilding; when the read failed on an existing file, any stickers added earlier are
        // replaced by the default set.
        if (layoutDefMain == null) {
            layoutDefMain = setupFramList(context);

            saveFrameList(context, layoutDefMain);
        }
        return layoutDefMain;
    }

    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain){

        LayoutDefMain origin = setupFramList(context);
        ArrayList<LayoutDefinition> customDefinitions = new ArrayList<>();

        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategoriesCustom = layoutDefMain.categories;
        for (int i = 0; i < layoutDefinitionCategoriesCustom.size(); i++) {
            ArrayList<LayoutDefinition> definitionCustom = layoutDefinitionCategoriesCustom.get(i).layoutDefinitions;
            customDefinitions.addAll(definitionCustom);

            for(int j = 0; j < definitionCustom.size(); j++) {
                LayoutDefinition def = definitionCustom.get(j);
                if (def.previewPath.startsWith("")) {
                    customDefinitions.remove(def);
                }
            }

            for(int j = 0; j < origin.categories.size(); j++) {
                if (origin.categories.get(j).catName.equals(layoutDefinitionCategoriesCustom.get(i).catName)){
                    origin.categories.get(j).layoutDefinitions.addAll(0, customDefinitions);
                    break;
                }
            }
        }

        ArrayList<Sticker> stickerList = new ArrayList<>();
        ArrayList<StickerCategory> stickerCategoryCustom = layoutDefMain.stickerCategory;
        for (int i = 0; i < stickerCategoryCustom.size(); i++) {
            stickerList.clear();

            ArrayList<Sticker> stickersCustom = stickerCategoryCustom.get(i).stickers;
            stickerList.addAll(stickersCustom);

            for(int j = 0; j < stickersCustom.size(); j++) {
                Sticker sticker = stickersCustom.get(j);
                if (sticker.path.startsWith("")) {
                    stickerList.remove(sticker);
                }
            }

            boolean existCat = false;
            for(int j = 0; j < origin.stickerCategory.size(); j++) {
                if (origin.stickerCategory.get(j).catName.equals(stickerCategoryCustom.get(i).catName)){
                    origin.stickerCategory.get(j).stickers.addAll(0,stickerList);
                    existCat = true;
                    break;
                }
            }

            if (!existCat) {
                origin.stickerCategory.add(stickerCategoryCustom.get(i));
            }
        }
        return origin;
    }

    /**
     * Returns the catalogue restricted to layouts with exactly the requested frame count; counts
     * outside 1 to 9 return it unfiltered. For example, 3 keeps only definitions whose framesCount
     * is 3, while 0 or 10 returns everything. Filtering changes only the returned object, because
     * getFrameList has already read or written the file.
     */
    public LayoutDefMain getFrameList(Context context, int needToShowFramesCount) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        if (needToShowFramesCount <= 0 || needToShowFramesCount >= 10) {
            return layoutDefMain;
        }

        filterWithImageCount(layoutDefMain, needToShowFramesCount);

        return layoutDefMain;
    }

    /**
     * Mutates frameList in place: each category's definition list is replaced by its matching
     * subset, and only categories with at least one match go into the new list, in their original
     * order. Example: category A with framesCount values [2, 3, 3] and category B with [4],
     * filtered for 3, leaves just A holding its two 3-frame definitions.
     */
    private void filterWithImageCount(LayoutDefMain frameList, int needToShowFramesCount) {
        ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;

        layoutDefinitionCategories = new ArrayList<>();

        for (int i = 0; i < frameList.categories.size(); i++) {
            LayoutDefinitionCategory cat = frameList.categories.get(i);

            ArrayList<LayoutDefinition> list = cat.layoutDefinitions;
            ArrayList<LayoutDefinition> filtered = new ArrayList<>();

            for (int j = 0; j < list.size(); j++) {
                LayoutDefinition def = list.get(j);
                if (def.framesCount == needToShowFramesCount) {
                    filtered.add(def);

                }
            }
            cat.layoutDefinitions = filtered;
            if (filtered.size() > 0) {
                layoutDefinitionCategories.add(cat);
            }
        }
        frameList.categories = layoutDefinitionCategories;
    }

    /**
     * Inserts the sticker at the front of its category, matched by catName rather than catId, then
     * rewrites the whole file. The loop does not stop at the first match, so every category with
     * that name receives the sticker. With no match, a new category is appended using the
     * sticker's catId and catName. No id check is made here, so adding the same sticker twice
     * stores it twice; isDownloadedSticker can be checked first.
     */
    public void addSticker(Context context, Sticker sticker){
        LayoutDefMain layoutDefMain = getFrameList(context);

        boolean findedCat = false;
        for(int i = 0; i < layoutDefMain.stickerCategory.size(); i++){
            StickerCategory cat = layoutDefMain.stickerCategory.get(i);
            if (sticker.catName.equals(cat.catName)) {
                // Index 0 puts newly added stickers ahead of the default ones in that category.
                cat.stickers.add(0, sticker);
                findedCat = true;
            }
        }

        if (!findedCat) {
            ArrayList<Sticker> stickers = new ArrayList<>();
            stickers.add(sticker);
            StickerCategory stickerCategory = new StickerCategory(sticker.catId, sticker.catName, stickers);
            layoutDefMain.stickerCategory.add(stickerCategory);
        }

        saveFrameList(context, layoutDefMain);
    }

    /**
     * Merges the given stickers into the stored categories, appending each one whose id is not
     * already present, and returns the merged list. Nothing is saved, so merged stickers do not
     * count as downloaded in later isDownloadedSticker(Context, int) calls. A null list returns
     * the stored categories unchanged.
     */
    public ArrayList<StickerCategory> getStickersCategory(Context context, ArrayList<Sticker> stickers) {
        ArrayList<StickerCategory> stickerCategories = getFrameList(context).stickerCategory;
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                // The check runs against the list as it grows, so an id repeated in the input is
                // appended only once; sticker.id is unboxed for the int parameter, so an input
                // sticker with a null id throws NullPointerException.
                if (!isDownloadedSticker(sticker.id, stickerCategories)) {
                    boolean findedCat = false;
                    for (int i = 0; i < stickerCategories.size(); i++) {
                        StickerCategory cat = stickerCategories.get(i);
                        if (sticker.catName.equals(cat.catName)) {
                            // Unlike addSticker this appends at the end, so stored stickers stay
                            // ahead of merged ones.
                            cat.stickers.add(sticker);
                            findedCat = true;
                        }
                    }

                    if (!findedCat) {
                        ArrayList<Sticker> stickerList = new ArrayList<>();
                        stickerList.add(sticker);
                        StickerCategory stickerCategory = new StickerCategory(sticker.catId, sticker.catName, stickerList);
                        stickerCategories.add(stickerCategory);
                    }
                }
            }
        }
        return stickerCategories;
    }

    /**
     * Reports whether any stored category holds a sticker with this id, whatever its category. It
     * reads the file on every call, so checking many ids is cheaper with the list overload on a
     * list fetched once.
     */
    public boolean isDownloadedSticker(Context context, int stickerId) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        for (int i = 0; i < layoutDefMain.stickerCategory.size(); i++) {
            ArrayList<Sticker> stickers = layoutDefMain.stickerCategory.get(i).stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker sticker = stickers.get(j);
                // The null check comes first because comparing an Integer with an int unboxes it,
                // which throws on a null id.
                if (sticker.id != null && sticker.id == stickerId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same id search over a list the caller already holds, without touching storage;
     * getStickersCategory calls it while that list is growing.
     */
    public boolean isDownloadedSticker(int stickerId, ArrayList<StickerCategory> stickerCategories) {
        for (int i = 0; i < stickerCategories.size(); i++) {
            ArrayList<Sticker> stickers = stickerCategories.get(i).stickers;
            for (int j = 0; j < stickers.size(); j++) {
                Sticker sticker = stickers.get(j);
                if (sticker.id != null && sticker.id == stickerId) {
                    return true;
                }
            }
        }
        return false;
    }
}
