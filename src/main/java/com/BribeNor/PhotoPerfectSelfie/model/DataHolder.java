/*
 * Holds one shared DataHolder, built eagerly when the class is first loaded, as the process-wide
 * store for a fixed list of collage categories, a photo path, a resize-stop switch and a set of
 * boolean feature flags. Callers read and write state only through getInstance(), and every
 * accessor is a plain unsynchronized field read or write. resetFeatures() clears all fourteen
 * open*Feature flags in one call but leaves stopResize and newPhotoPath as they are. Loading the
 * class resolves six string resources, so the first getInstance() call depends on
 * SelfieCameraApp.getContext() giving a usable context at that moment.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.SelfieCameraApp;

public class DataHolder {

    /**
     * Created during class initialization, so the collage list below is built exactly once, on the
     * first touch of DataHolder, and is shared by every caller afterwards.
     */
    private static final DataHolder ourInstance = new DataHolder();

    /**
     * Six categories, each pairing a label resolved once from string resources with a frame set;
     * callers that look entries up by index depend on this order.
     */
    public Category[] collageCategorylist = new Category[]{
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.insta_square), Frames.ratio1_1),
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.insta_story), FrameStory.story),
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.four_by_three), FramesRatio4_3.ratio4_3),
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.three_by_four), Frames.ratio3_4),
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.fb_post), FrameStory.fb_post),
            new Category(SelfieCameraApp.getContext().getResources().getString(R.string.youtube), FrameYoutube.youtube)};

    /**
     * Independent of the feature flags, so resetFeatures() does not clear it.
     */
    private boolean stopResize;
    /**
     * Starts as null and keeps whatever was last set, including across resetFeatures().
     */
    private String newPhotoPath;
    private boolean openBeautyFeature;
    private boolean openStickerFeature;
    private boolean openBrushFeature;
    private boolean openCamEffectsFeature;
    private boolean openCameraFeature;

    private boolean openEditFeature;

    private boolean openMaleAbsFeature;
    private boolean openFemaleAbsFeature;
    private boolean openMakeupFeature;
    private boolean openHairDyeFeature;
    private boolean openSlimfaceFeature;
    private boolean openRemoveAcneFeature;
    private boolean openSexyFeature;
    private boolean openBodyFeature;

    /**
     * Always returns the same instance, because the field is final and the constructor is private.
     */
    public static DataHolder getInstance() {
        return ourInstance;
    }

    /**
     * Private so that no second instance can exist beside ourInstance.
     */
    private DataHolder() {
    }

    public boolean isStopResize() {
        return stopResize;
    }

    public void setStopResize(boolean stopResize) {
        this.stopResize = stopResize;
    }

    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    public void setNewPhotoPath(String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    public boolean isOpenBeautyFeature() {
        return openBeautyFeature;
    }

    public void setOpenBeautyFeature(boolean openBeautyFeature) {
        this.openBeautyFeature = openBeautyFeature;
    }

    public boolean isOpenBrushFeature() {
        return openBrushFeature;
    }

    public void setOpenBrushFeature(boolean openBrushFeature) {
        this.openBrushFeature = openBrushFeature;
    }

    public boolean isOpenStickerFeature() {
        return openStickerFeature;
    }

    public void setOpenStickerFeature(boolean openStickerFeature) {
        this.openStickerFeature = openStickerFeature;
    }

    public boolean isOpenCamEffectsFeature() {
        return openCamEffectsFeature;
    }

    public void setOpenCamEffectsFeature(boolean openCamEffectsFeature) {
        this.openCamEffectsFeature = openCamEffectsFeature;
    }

    public boolean isOpenEditFeature() {
        return openEditFeature;
    }

    public void setOpenEditFeature(boolean openEditFeature) {
        this.openEditFeature = openEditFeature;
    }

    public boolean isOpenCameraFeature() {
        return openCameraFeature;
    }

    public void setOpenCameraFeature(boolean openCameraFeature) {
        this.openCameraFeature = openCameraFeature;
    }

    public boolean isOpenMaleAbsFeature() {
        return openMaleAbsFeature;
    }

    public void setOpenMaleAbsFeature(boolean openMaleAbsFeature) {
        this.openMaleAbsFeature = openMaleAbsFeature;
    }

    public boolean isOpenFemaleAbsFeature() {
        return openFemaleAbsFeature;
    }

    public void setOpenFemaleAbsFeature(boolean openFemaleAbsFeature) {
        this.openFemaleAbsFeature = openFemaleAbsFeature;
    }

    public boolean isOpenMakeupFeature() {
        return openMakeupFeature;
    }

    public void setOpenMakeupFeature(boolean openMakeupFeature) {
        this.openMakeupFeature = openMakeupFeature;
    }

    public boolean isOpenHairDyeFeature() {
        return openHairDyeFeature;
    }

    public void setOpenHairDyeFeature(boolean openHairDyeFeature) {
        this.openHairDyeFeature = openHairDyeFeature;
    }

    public boolean isOpenSlimfaceFeature() {
        return openSlimfaceFeature;
    }

    public void setOpenSlimfaceFeature(boolean openSlimfaceFeature) {
        this.openSlimfaceFeature = openSlimfaceFeature;
    }

    public boolean isOpenRemoveAcneFeature() {
        return openRemoveAcneFeature;
    }

    public void setOpenRemoveAcneFeature(boolean openRemoveAcneFeature) {
        this.openRemoveAcneFeature = openRemoveAcneFeature;
    }

    public boolean isOpenSexyFeature() {
        return openSexyFeature;
    }

    public void setOpenSexyFeature(boolean openSexyFeature) {
        this.openSexyFeature = openSexyFeature;
    }

    public boolean isOpenBodyFeature() {
        return openBodyFeature;
    }

    public void setOpenBodyFeature(boolean openBodyFeature) {
        this.openBodyFeature = openBodyFeature;
    }

    /**
     * Sets each of the fourteen open*Feature flags to false through its setter, so after this call
     * every isOpen*Feature() returns false until something sets it again; stopResize and
     * newPhotoPath are left unchanged.
     */
    public void resetFeatures() {
        setOpenBeautyFeature(false);
        setOpenBrushFeature(false);
        setOpenCamEffectsFeature(false);
        setOpenCameraFeature(false);
        setOpenStickerFeature(false);
        setOpenEditFeature(false);
        setOpenRemoveAcneFeature(false);
        setOpenSlimfaceFeature(false);
        setOpenHairDyeFeature(false);
        setOpenMakeupFeature(false);
        setOpenFemaleAbsFeature(false);
        setOpenMaleAbsFeature(false);
        setOpenSexyFeature(false);
        setOpenBodyFeature(false);
    }
}
