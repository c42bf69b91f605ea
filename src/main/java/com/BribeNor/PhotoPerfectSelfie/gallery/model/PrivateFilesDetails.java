/*
 * Serializable holder of a string-to-string map that starts empty rather than null.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.model;

import java.io.Serializable;
import java.util.HashMap;

public class PrivateFilesDetails implements Serializable {
    public HashMap<String, String> filesMap;

    public PrivateFilesDetails() {
        filesMap = new HashMap<>();
    }
}
