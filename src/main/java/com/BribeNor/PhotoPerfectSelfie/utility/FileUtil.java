/*
 * Creates storage folders, builds timestamped PNG file paths, writes bitmaps into them, and
 * removes files along with their MediaStore records. New-file paths go to a folder on external
 * storage or under Pictures when storage is mounted and the folder can be made; otherwise they go
 * to the app's internal files directory. Saving takes two steps in order: saveImageToGallery
 * writes the file, then notifySystemGallery asks the media scanner to index it, which needs the
 * file to exist. A single static Uri is kept so other code can store it and read it back later.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";
    /**
     * Process-wide slot for one Uri, accessed only through setUriToClean and getUriToClean; each
     * set overwrites the previous value.
     */
    private static Uri uriToClean;

    /**
     * Returns the absolute path of the folder under the external storage root, creating it and any
     * missing parents; returns an empty string when the folder is absent and cannot be made, which
     * callers check with isEmpty.
     */
    public static String getFolderName(String folderName) {


        File file = new File(Environment.getExternalStorageDirectory(),
                folderName);
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }

        return file.getAbsolutePath();
    }

    /**
     * Same as getFolderName, but rooted in the public Pictures directory.
     */
    public static String getPicturesFolderName(String folderName) {

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                folderName);
        if (!file.exists() && !file.mkdirs()) {
            return "";
        }

        return file.getAbsolutePath();
    }

    /**
     * Uses mkdir rather than mkdirs, so the folder is made only if Pictures already exists; the
     * mkdir result is ignored and a file Uri is returned either way.
     */
    public static Uri getImageFolderUri() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Constants.APP_NAME);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        return Uri.fromFile(mediaStorageDir);
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount counts as
     * unavailable.
     */
    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getNewFile(Context context, String folderName) {
        String filePathName;

        // The English locale keeps the digits ASCII on any device. The name is "Image", then
        // yyyyMMdd_HHmmss, then .png, so two calls within the same second produce the same path.
        // Only the path is built; no file is created.
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

        String fileName = "Image" + timeStamp + ".png";

        // Falls back to app-private internal storage when external storage is not mounted or the
        // folder cannot be created there.
        if (isSDAvailable() && !getFolderName(folderName).isEmpty()) {
            // getFolderName is called a second time here and returns the same path, because the
            // first call already made the folder.
            filePathName = getFolderName(folderName) + File.separator + fileName;
        } else {
            filePathName = context.getFilesDir().getPath() + File.separator + fileName;
        }


        return new File(filePathName);
    }

    public static File getNewPicturesFile(Context context, String folderName) {
        String filePathName;


        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

        String fileName = "Image" + timeStamp + ".png";

        // Same fallback rule as getNewFile, but the external folder sits under Pictures.
        if (isSDAvailable() && !getPicturesFolderName(folderName).isEmpty()) {
            filePathName = getPicturesFolderName(folderName) + File.separator + fileName;
        } else {
            filePathName = context.getFilesDir().getPath() + File.separator + fileName;
        }


        return new File(filePathName);
    }

    /**
     * Deletes only the direct children of the folder, and a subfolder that is not empty survives
     * its delete call. The folder itself is only scheduled for deletion at JVM exit. The result is
     * always true, whatever the deletes returned.
     */
    public static boolean deleteFolder(String folderName) {
        File file = new File(Environment.getExternalStorageDirectory(),
                folderName);
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
        file.deleteOnExit();
        return true;
    }

    /**
     * Provides unique time stamp string to avoid collisions while saving image
     * files.
     *
     * @return "Image" followed by the current date and time.
     */
    public static String getUniqueName(Context context) {
        String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageName = "Image" + timeStamp;
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }
        return imageName;
    }


    /**
     * Empties and removes the .temp folder inside the Pictures folder named by Constants.APP_NAME.
     * It also removes each file's MediaStore row so galleries stop listing it. Subfolders are not
     * recursed into, and any exception is printed and swallowed, so callers get no failure signal.
     */
    public static void deleteAllTempFiles(Context context) {
        try {

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), Constants.APP_NAME + "/.temp");
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File temp : files) {
                        temp.delete();
                        deleteFileFromMediaStore(context.getContentResolver(), temp);
                    }
                }
                // Deleting the folder succeeds only once it is empty.
                file.delete();
                deleteFileFromMediaStore(context.getContentResolver(), file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the MediaStore Files row whose DATA column equals the file's path. It tries the
     * canonical path first, using the absolute path if the canonical one cannot be resolved. If no
     * row matched and the absolute path differs, it tries that too; the two differ, for example,
     * when a symbolic link is part of the path.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    public static Uri getUriToClean() {
        return uriToClean;
    }

    public static void setUriToClean(Uri uriToClean) {
        FileUtil.uriToClean = uriToClean;
    }

    /**
     * use this method when you want to save the bitmap to gallery
     *
     * @param file the file to write the PNG to
     * @param bmp  the bitmap you want to save
     * @return the given file, or null when it could not be written
     */
    public static File saveImageToGallery(File file, Bitmap bmp) {
        // A null bitmap is treated as a caller error and throws, rather than returning null like
        // the write failures below.
        if (null == bmp) throw new IllegalArgumentException("bmp should not be null");
        // Try-with-resources closes the stream on every path, including the early return when
        // compress reports failure.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos))
                return null;
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Log.e(TAG, "saveImageToGallery: " + "the path of bmp is " + file.getAbsolutePath());
        return file;
    }

    /**
     * use this method when you want to notify the system gallery to update
     *
     * @param context this can be application context or activity context.
     * @param file    the saved file to scan; must exist.
     */
    public static void notifySystemGallery(Context context, File file) {
        // Throws IllegalArgumentException when the file is null or was never written, so call this
        // only after a successful save.
        if (null == file || !file.exists())
            throw new IllegalArgumentException("bmp should not be null");

        // Broadcasts a scan request for this one file's Uri; the scanner then adds the file to the
        // MediaStore so galleries can show it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

}
