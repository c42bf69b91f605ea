/*
 * Shared constant values: frame and image dimensions, the app name used for folder names, and
 * keys.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

public interface Constants {
    int FRAME_PURIKURA_HEIGHT = 700;
    int FRAME_PURIKURA_WIDTH = 500;
    int IMAGE_SIZE = 1500;
    String APP_NAME = "Perfect Selfie";
    String SELECTED_IMAGES = "SELECTED_IMAGES";
    int MULTI_IMAGE_SELECT = 1001;
}
