/*
 * Lets a view be dragged around with one finger through a touch listener that moves the view to
 * follow the raw screen position of the touch, keeping the offset from where it was first pressed.
 */
package com.BribeNor.PhotoPerfectSelfie.listeners;

import android.view.MotionEvent;
import android.view.View;

public class MoveViewOnTouch {


    View parent;
    /**
     * Offset from the touch's raw screen position to the view's position at ACTION_DOWN; e.g. view
     * x 200 and raw x 250 give dX -50, so a finger later at 300 places the view at x 250.
     */
    float dX;
    float dY;
    int lastAction;


    public final View.OnTouchListener moveView = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            parent = (View) view.getParent();
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dX = view.getX() - motionEvent.getRawX();
                    dY = view.getY() - motionEvent.getRawY();

                    lastAction = MotionEvent.ACTION_DOWN;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float newY = motionEvent.getRawY() + dY;
                    float newX = motionEvent.getRawX() + dX;

                    view.setY(newY);
                    view.setX(newX);

                    lastAction = MotionEvent.ACTION_MOVE;
                    break;

                case MotionEvent.ACTION_UP:

                    if (lastAction == MotionEvent.ACTION_DOWN) {
                    }
                    break;

                default:
                    // Other actions are not consumed, so the touch is left to other handling.
                    return false;
            }
            return true;
        }
    };


}
