package com.BribeNor.PhotoPerfectSelfie.utility;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * Turns the SVG path data of collage templates (frame-relative coordinates) into a Path.
 */
public class SvgPathParser {
    public Path parsePath(String svgPathData) {
        return PathParser.createPathFromPathData(svgPathData);
    }
}
