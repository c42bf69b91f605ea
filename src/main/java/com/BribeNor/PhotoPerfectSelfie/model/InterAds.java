/*
 * Models one entry that Gson maps from the JSON keys id, name, packageName, link and modified,
 * with name stored in adName. isDownloading and progress carry no @Expose or @SerializedName, so a
 * Gson instance that only handles exposed fields neither reads nor writes them, while Java
 * serialization through Serializable still includes them. updateValues() lets an existing object
 * take the link and download state from another one.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterAds implements Serializable {

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String adName;
    @Expose
    @SerializedName("packageName")
    public String packageName;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("modified")
    public String modified;

    /**
     * Runtime download state rather than JSON data; it starts as false.
     */
    public boolean isDownloading;

    public int progress;

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Leaves isDownloading false and progress 0.
     */
    public InterAds(Integer id, String adName, String packageName, String link, String modified) {
        this.id = id;
        this.adName = adName;
        this.packageName = packageName;
        this.link = link;
        this.modified=modified;
    }

    /**
     * Copies only link, isDownloading and progress from item, and leaves id, adName, packageName
     * and modified unchanged.
     */
    public void updateValues(InterAds item) {
        link=item.link;
        isDownloading=item.isDownloading;
        progress=item.progress;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }
}
