/*
 * Stores one PrivateFilesDetails object with Java serialization in a file named FilesPaths inside
 * the save directory that SharedPrefUtils reports. getFilePath builds that path for both
 * saveFrameList and getFrameList. Both methods are synchronized on the singleton, so a read and a
 * write through it cannot interleave. Reading checks every class name in the stream with
 * isExpectedClass and rejects any other class before it is loaded. I/O failures are printed and
 * swallowed, so a failed read gives null and a failed write gives no signal.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class SaveSerializableFile {
    /**
     * Private, so getInstance is the only way to create an instance; the SharedPrefUtils singleton
     * is looked up once here and reused for every path lookup.
     */
    private SaveSerializableFile() {
        sharedPrefUtils = com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils.getInstance();
    }

    private static SaveSerializableFile saveSerializableFile;
    private final String FILE_NAME = "FilesPaths";
    private com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils sharedPrefUtils;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null) {
            saveSerializableFile = new SaveSerializableFile();
        }
        return saveSerializableFile;
    }

    /**
     * The path is recomputed on every call, so a changed save directory takes effect at once. A
     * directory sitting at this name is removed so a file stream can be opened there, but
     * File.delete only removes an empty directory and its result is not checked. If the stored
     * directory path is null, string concatenation produces "null" followed by the separator and
     * FilesPaths.
     */
    public String getFilePath(Context context) {
        String path = sharedPrefUtils.getSaveDirectoryPath(context);
        path = path + File.separator + FILE_NAME;
        File file = new File(path);
        if (file.isDirectory())
            file.delete();
        return path;
    }


    /**
     * Replaces the whole file with the new object, since FileOutputStream truncates it; an
     * IOException is only printed, so callers cannot tell that the save failed.
     */
    public synchronized void saveFrameList(Context context, com.BribeNor.PhotoPerfectSelfie.gallery.model.PrivateFilesDetails filesDetails) {
        try (FileOutputStream fout = new FileOutputStream(getFilePath(context));
             ObjectOutputStream oos = new ObjectOutputStream(fout)) {
            oos.writeObject(filesDetails);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns null when the file is absent, unreadable or contains a rejected class, because each
     * of those raises an IOException that is caught below.
     */
    public synchronized com.BribeNor.PhotoPerfectSelfie.gallery.model.PrivateFilesDetails getFrameList(Context context) {
        com.BribeNor.PhotoPerfectSelfie.gallery.model.PrivateFilesDetails filesDetails = null;
        try (FileInputStream streamIn = new FileInputStream(getFilePath(context));
             ObjectInputStream objectinputstream = new ObjectInputStream(streamIn) {
                // resolveClass runs for each class descriptor before that class is loaded.
                // InvalidClassException is an IOException, so a rejection ends the read and is
                // caught by the handler.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isExpectedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in stored file list");
                    }
                    return super.resolveClass(desc);
                }
             }) {
            filesDetails = (com.BribeNor.PhotoPerfectSelfie.gallery.model.PrivateFilesDetails) objectinputstream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return filesDetails;
    }

    /**
     * Array names are reduced to their element type. For example, "[I" becomes "I", which has
     * length 1, so primitive arrays pass. "[[Ljava.lang.String;" becomes "java.lang.String", which
     * passes on its prefix. Names without brackets are checked as they stand against the three
     * package prefixes.
     */
    private static boolean isExpectedClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        String element = name.substring(i);
        if (i > 0) {
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith("com.BribeNor.PhotoPerfectSelfie.")
                || element.startsWith("java.lang.")
                || element.startsWith("java.util.");
    }
}
