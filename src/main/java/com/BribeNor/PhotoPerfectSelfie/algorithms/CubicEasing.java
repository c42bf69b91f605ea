package com.BribeNor.PhotoPerfectSelfie.algorithms;

/**
 * Cubic easing in/out
 */
public final class CubicEasing {

    /**
     * Easing in
     *
     * @param t time, t: current time, in frames or seconds.
     * @param b beginning value, b: initial value of the animation property.
     * @param c change value, c: the total change in the animation property.
     * @param d duration, d: the total time of the animation.
     * @return the eased value
     */
    public static float easeIn(final float t, final float b, final float c, final float d) {
        // Normalised progress; d must be non-zero. With t = d/2, b = 0, c = 100 this gives 0.5³ ×
        // 100 = 12.5.
        final float t2 = t / d;
        return c * t2 * t2 * t2 + b;
    }

    /**
     * Easing in/out
     *
     * @param t time, t: current time, in frames or seconds.
     * @param b beginning value, b: initial value of the animation property.
     * @param c change value, c: the total change in the animation property.
     * @param d duration, d: the total time of the animation.
     * @return the eased value
     */
    public static float easeInOut(final float t, final float b, final float c, final float d) {
        // Progress counted in half-durations, from 0 to 2; below 1 is the accelerating half.
        final float t2 = t / (d / 2f);
        if (t2 < 1f) {
            return (c / 2f * t2 * t2 * t2) + b;
        } else {
            // The second half mirrors the first: at t = d, t3 = 0 and the result is c/2 × 2 + b =
            // c + b.
            final float t3 = t2 - 2f;
            return (c / 2f * (t3 * t3 * t3 + 2f)) + b;
        }
    }

    /**
     * Easing out
     *
     * @param t time, t: current time, in frames or seconds.
     * @param b beginning value, b: initial value of the animation property.
     * @param c change value, c: the total change in the animation property.
     * @param d duration, d: the total time of the animation.
     * @return the eased value
     */
    public static float easeOut(final float t, final float b, final float c, final float d) {
        // t2 runs from -1 to 0. At t = d/2, c = 100, b = 0: (-0.125 + 1) × 100 = 87.5.
        final float t2 = (t / d) - 1;
        return c * (t2 * t2 * t2 + 1) + b;
    }

}
