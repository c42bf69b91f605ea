/*
 * Turns touches on a view into swipe and tap callbacks by passing every event to a
 * GestureDetector. Its inner listener classifies each fling by its main direction. Callers
 * override the empty onSwipe and onClick methods, which that listener calls.
 */
package com.BribeNor.PhotoPerfectSelfie.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    /**
     * Empty hooks for subclasses; the inner listener calls them from onFling and onSingleTapUp.
     */
    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void onClick() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claims the gesture at its first touch; without true here GestureDetector would not
            // go on to report the fling.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Reports the tap before returning the base result, which does not consume the event.
            onClick();
            return super.onSingleTapUp(event);
        }

        /**
         * Picks the axis with the larger movement, then requires more than 100 pixels of travel
         * and more than 100 pixels per second along it; e.g. diffX 150, diffY 40 and velocityX 500
         * call onSwipeRight, while diffX 150 with velocityX 60 reports nothing and returns false.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Determine the movement
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) { //swiping right
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) { //swiping down
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                        return true;
                    }
                }
            } catch (Exception exception) {
                // An exception while measuring the fling is printed, and the fling is reported as
                // not handled.
                exception.printStackTrace();
            }
            return false;
        }

    }
}
