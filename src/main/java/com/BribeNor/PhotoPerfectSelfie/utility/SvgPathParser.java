package com.BribeNor.PhotoPerfectSelfie.utility;

/**
 * GridCollageFragment creates one and never calls it; its SVG paths go through androidx PathParser.
 */
public class SvgPathParser {
}
