/*
 * Parcelable record describing one photo, video, music file, app or file transfer, with the kind
 * held in fileType as one of the TYPE_ constants. The shorter constructors chain into the full
 * one, fill the fields they do not take with 0 or null, and then set their own extras. The size,
 * transfer and duration getters turn raw numbers into display strings through the Utils singleton.
 * Only the core media fields travel through a Parcel.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.BribeNor.PhotoPerfectSelfie.gallery.utility.Utils;

public class FileImage implements Parcelable {
    public static final String TYPE_PHOTO = "TYPE_PHOTO";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_MUSIC = "TYPE_MUSIC";
    public static final String TYPE_APP = "TYPE_APP";

    public String fileType;
    public long id;
    public String name;
    public long createdDate;
    public String path;
    public String folderName;
    public long duration;
    public long size;
    public int width;
    public int height;
    public int bucketId;

    public String titleTrack;
    public String albumArt;
    public String artist;

    public String fileNameToSave;

    public long totalFileBytes;
    public long transferedFileBytes;

    public boolean isSelected;

    public Drawable appIcon;

    /**
     * Set from Utils.getInstance() in the full constructor and in the Parcel constructor, so
     * unparceled instances can format their values too.
     */
    private Utils utils;

    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName,
                     long duration, long size, int width, int height, int bucketId) {
        utils = Utils.getInstance();
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.path = path;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
        this.bucketId = bucketId;
    }

    /**
     * Width and height default to 0 here; FileImageWithHeader treats a width of 0 as unknown and
     * keeps its square thumbnail frame.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName,
                     long duration, long size,  int bucketId) {
        this(fileType, id, name, createdDate, path, folderName, duration, size, 0, 0, bucketId);
    }

    /**
     * Music entries leave folderName null and duration, width, height and bucketId at 0.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String titleTrack, String albumArt, String artist, long size) {
        // Music
        this(fileType, id, name, createdDate, path, null, 0, size, 0);
        this.titleTrack = titleTrack;
        this.albumArt = albumArt;
        this.artist = artist;
    }

    /**
     * App entries have id and createdDate set to 0 and keep the app icon as a Drawable.
     */
    public FileImage(String fileType, String title, Drawable appIcon, String filePath, long fileSize) {
        // App
        this(fileType, 0, title, 0, filePath, null, 0, fileSize, 0);
        this.appIcon = appIcon;
    }

    public FileImage(String fileType, String title, String filePath, long fileSize) {
        this(fileType, 0, title, 0, filePath, null, 0, fileSize, 0);
    }

    public FileImage(String fileType, String fileNameToSave, long totalFileBytes, String path, String folderName, String durationVideo) {
        this(fileType, 0, fileNameToSave, 0, path, folderName, null, durationVideo, 0);
        this.totalFileBytes = totalFileBytes;
        this.fileNameToSave = fileNameToSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only id, name, createdDate, path, folderName, size, fileType, width, height and
     * bucketId, so duration, music, app, transfer and selection fields come back as 0, null or
     * false after unparceling. The write order must match the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.createdDate);
        dest.writeString(this.path);
        dest.writeString(this.folderName);
        dest.writeLong(this.size);
        dest.writeString(this.fileType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.bucketId);
    }

    public String getDuration() {
        return utils.convertMillisecondsToHours(duration);
    }

    public String getSize() {
        return convertData(size);
    }

    public String getTotalFileBytes() {
        return convertData(totalFileBytes);
    }

    public String getTransferedFileBytes() {
        return convertData(transferedFileBytes);
    }

    /**
     * Gives an integer percentage truncated toward zero, e.g. 250 of 1000 bytes gives 25 and 1 of
     * 3 gives 33. The zero check avoids dividing by zero before a total is known.
     */
    public int getPercentage() {
        if (totalFileBytes == 0) {
            return 0;
        } else {
            return (int) (transferedFileBytes * 100 / totalFileBytes);
        }
    }

    private String convertData(long data) {
        return utils.getHumanReadableSize(data);
    }

    private FileImage(Parcel in) {
        utils = Utils.getInstance();
        this.id = in.readLong();
        this.name = in.readString();
        this.createdDate = in.readLong();
        this.path = in.readString();
        this.folderName = in.readString();
        this.size = in.readLong();
        this.fileType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.bucketId = in.readInt();
    }

    public static final Parcelable.Creator<FileImage> CREATOR = new Parcelable.Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel source) {
            return new FileImage(source);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };
}
