/*
 * Drags thin handle views inside a ConstraintLayout and turns each handle's position into a
 * guidePercent on the Guideline carried in its tag. One listener moves a handle along X and the
 * other along Y. Each move first works out bounds from neighbouring views listed in the tag's
 * LGuidline, using the four get...MostView helpers. Each helper picks the listed neighbour with
 * the smallest width or height. The offset from ACTION_DOWN, the cached neighbours, the bound
 * fields and a static parent layout are shared across events, so ACTION_DOWN must come before
 * ACTION_MOVE for a drag to track the finger.
 */
package com.BribeNor.PhotoPerfectSelfie.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.BribeNor.PhotoPerfectSelfie.model.DataHolder;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams;
import com.BribeNor.PhotoPerfectSelfie.widgets.AdvancedFrameLayout;

import java.util.ArrayList;
import java.util.Collections;

public class ResizeViewListeners
{
    ArrayList<DynamicLayoutParams.LGuidline> guidlineArrayList;

    public ResizeViewListeners(ArrayList<DynamicLayoutParams.LGuidline> guidlineArrayList) {
        this.guidlineArrayList = guidlineArrayList;
    }

    /**
     * Gap between the handle's position and the raw touch coordinate, taken on ACTION_DOWN, so
     * that later moves keep the point where the finger first gripped the handle.
     */
    float dX;
    float dY;

    /**
     * Static, so every instance shares it; it is reassigned on every move before any bound or
     * percent is computed from its size.
     */
    static ViewGroup parent_Layout;
    /**
     * Neighbour views cached across moves. The lookup runs again only while one is still null, so
     * a lookup that finds nothing is repeated on every move.
     */
    View topMostViewOfCurrentView, bottomMostViewOfCurrentView, leftMostViewOfCurrentView, rightMostViewOfCurrentView;

    /**
     * Tag of the handle most recently moved; the four get...MostView helpers read their ID lists
     * from it.
     */
    DynamicLayoutParams.LGuidline currentLGuidline;


    /**
     * Bounds in parent pixels; -2 marks a bound as not yet set, and the clamp checks treat -2 as
     * no limit.
     */
    float top_fixed_dy = -2;
    float bottom_fixed_dy = -2;
    float left_fixed_dx = -2;
    float right_fixed_dx = -2;

    /**
     * The same bounds as fractions of the parent's width or height, measured at the handle's
     * centre, ready to be written into guidePercent.
     */
    float topFixedPercent = -2;
    float bottomFixedPercent = -2;
    float leftFixedPercent = -2;
    float rightFixedPercent = -2;

    /**
     * Resolves each ID in the left list against parentLayout and returns the view with the
     * smallest width, taking the first on ties since indexOf finds the first match, e.g. widths
     * [300, 120, 120] give index 1. Returns null when there is no tag or the list is null or
     * empty. Each ID must resolve to a child, or getWidth is called on null.
     */
    public View getleftMostView(ViewGroup parentLayout) {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();
        if (currentLGuidline==null){
        }else if(currentLGuidline.getLeftOfGuidline()==null)
        {
        }
        else if (currentLGuidline.getLeftOfGuidline().size()==0) {
        } else {
            for (int i = 0; i < currentLGuidline.getLeftOfGuidline().size(); i++) {
                AdvancedFrameLayout view = parentLayout.findViewById(currentLGuidline.getLeftOfGuidline().get(i));
                list.add(view.getWidth());
                viewList.add(view);

            }
        }
        View minValueView=null;
        if (list.size()!=0){
             minValueView = viewList.get(list.indexOf(Collections.min(list)));
        }

        if (minValueView!=null)
            return minValueView;
        else
            return null;
    }

    /**
     * Same selection over the right list, also by smallest width; null when that list is absent or
     * empty.
     */
    public View getRightMostView(ViewGroup parentLayout) {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();
        if (currentLGuidline==null){
        }else if(currentLGuidline.getRightOfGuidline()==null)
        {
        }
        else if (currentLGuidline.getRightOfGuidline().size()==0) {
        } else {
            for (int i = 0; i < currentLGuidline.getRightOfGuidline().size(); i++) {
                AdvancedFrameLayout view = parentLayout.findViewById(currentLGuidline.getRightOfGuidline().get(i));
                list.add(view.getWidth());
                viewList.add(view);

            }
        }
        View minValueView=null;
        if (list.size()!=0){
            minValueView = viewList.get(list.indexOf(Collections.min(list)));
        }

        if (minValueView!=null)
            return minValueView;
        else
            return null;
    }

    /**
     * Same selection over the above list, but compares heights; null when that list is absent or
     * empty.
     */
    public View getTopMostView(ViewGroup parentLayout) {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();
        if (currentLGuidline==null){
        }else if(currentLGuidline.getAboveGuidline()==null)
        {
        }
        else if (currentLGuidline.getAboveGuidline().size()==0) {
        } else {
            for (int i = 0; i < currentLGuidline.getAboveGuidline().size(); i++) {
                AdvancedFrameLayout view = parentLayout.findViewById(currentLGuidline.getAboveGuidline().get(i));
                list.add(view.getHeight());
                viewList.add(view);

            }
        }
        View minValueView=null;
        if (list.size()!=0){
            minValueView = viewList.get(list.indexOf(Collections.min(list)));
        }

        if (minValueView!=null)
            return minValueView;
        else
            return null;
    }
    /**
     * Same selection over the below list, by smallest height; null when that list is absent or
     * empty.
     */
    public View getBottomMostView(ViewGroup parentLayout) {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<View> viewList = new ArrayList<>();
        if (currentLGuidline==null){
        }else if(currentLGuidline.getBelowGuidline()==null)
        {
        }
        else if (currentLGuidline.getBelowGuidline().size()==0) {
        } else {
            for (int i = 0; i < currentLGuidline.getBelowGuidline().size(); i++) {
                AdvancedFrameLayout view = parentLayout.findViewById(currentLGuidline.getBelowGuidline().get(i));
                list.add(view.getHeight());
                viewList.add(view);

            }
        }
        View minValueView=null;
        if (list.size()!=0){
            minValueView = viewList.get(list.indexOf(Collections.min(list)));
        }

        if (minValueView!=null)
            return minValueView;
        else
            return null;

    }


    /**
     * Moves the handle along X only and writes the matching guidePercent, clamped between the left
     * and right bounds unless DataHolder reports resizing as stopped.
     */
    public final View.OnTouchListener vertical_listner= new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    dX= view.getX() - event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The tag must be an LGuidline, or the cast throws; storing it also feeds the
                    // neighbour helpers called just below.
                    DynamicLayoutParams.LGuidline lGuidline = (DynamicLayoutParams.LGuidline)view.getTag();
                    currentLGuidline = lGuidline;
                    Guideline guideline=  lGuidline.getGuideline();

                    if (view.getParent() instanceof ViewGroup) {
                        parent_Layout= (ViewGroup) view.getParent();
                    }
                        // With no cached left neighbour the bound is 0. Once one is cached, the
                        // bound is the neighbour's x plus one handle width.
                        if (leftMostViewOfCurrentView==null) {
                            leftMostViewOfCurrentView = getleftMostView((ViewGroup) view.getParent());
                            left_fixed_dx = 0;
                        }
                        else {
                            left_fixed_dx = (int) leftMostViewOfCurrentView.getX()+view.getWidth();
                        }
                        // With no cached right neighbour the bound starts at the parent's width.
                        // Otherwise it starts at the neighbour's right edge.
                        if (rightMostViewOfCurrentView==null) {
                            rightMostViewOfCurrentView = getRightMostView((ViewGroup) view.getParent());
                            right_fixed_dx=parent_Layout.getWidth();
                        }
                        else {
                            right_fixed_dx = (int) rightMostViewOfCurrentView.getX()+rightMostViewOfCurrentView.getWidth();
                        }
                    // Example: parent 1000 px wide, handle 20 px wide, no right neighbour, so the
                    // right bound is 1000 - 40 = 960.
                    right_fixed_dx -= (view.getWidth()*2);  // 2x width of guideline

                    // Adds half the handle width, using integer division, to reach the centre.
                    // With the numbers above, left is (0 + 10) / 1000 = 0.01 and right is (960 +
                    // 10) / 1000 = 0.97.
                    leftFixedPercent = (left_fixed_dx + (view.getWidth()  /2))/parent_Layout.getWidth();
                    rightFixedPercent = (right_fixed_dx + (view.getWidth()/2))/parent_Layout.getWidth();



                    float posX= event.getRawX()+ dX;
                    // This cast requires the handle's parent to be a ConstraintLayout.
                    parent_Layout = (ConstraintLayout) view.getParent();
                    // Example: posX 490 with a 20 px handle in a 1000 px parent gives (490 + 10) /
                    // 1000 = 0.5.
                    float guidePercent = (posX + (view.getWidth()  /2))/parent_Layout.getWidth();

                    if(!DataHolder.getInstance().isStopResize()) {
                        // A handle dragged past either bound is pinned to that bound's pixel
                        // position and percent rather than following the finger.
                        if (left_fixed_dx != -2 && posX < left_fixed_dx) {
                            view.setX(left_fixed_dx);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                            layoutParams.guidePercent = leftFixedPercent;
                            guideline.setLayoutParams(layoutParams);
                            guideline.requestLayout();

                        } else if (right_fixed_dx != -2 && posX > right_fixed_dx) {
                            view.setX(right_fixed_dx );
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                            layoutParams.guidePercent = rightFixedPercent;
                            guideline.setLayoutParams(layoutParams);
                            guideline.requestLayout();
                        } else {
                            view.setX(posX);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                            layoutParams.guidePercent = guidePercent;
                            guideline.setLayoutParams(layoutParams);
                            guideline.requestLayout();
                        }
                    }
                    else {
                        // When resizing is stopped there is no clamping, and the handle is shifted
                        // right by two widths. The percent uses that shifted left edge without the
                        // half-width, e.g. posX 490 and width 20 give x 530 and 0.53.
                        view.setX(posX+(view.getWidth()*2));
                        guidePercent = (posX+(view.getWidth()*2))/parent_Layout.getWidth();
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = guidePercent;
                        guideline.setLayoutParams(layoutParams);
                        guideline.requestLayout();
                    }

                    break;
                // ACTION_UP is consumed without change; any other action returns false, so it is
                // left to other handlers.
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    return false;
            }
            return true;
        }
    };


    /**
     * Moves the handle along Y only and writes the matching guidePercent. Unlike the X listener,
     * it always clamps and does not consult DataHolder.
     */
    public final View.OnTouchListener horizontal_listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    dY=view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    DynamicLayoutParams.LGuidline lGuidline = (DynamicLayoutParams.LGuidline)view.getTag();
                    currentLGuidline = lGuidline;
                    Guideline guideline=  lGuidline.getGuideline();
                    if (view.getParent() instanceof ViewGroup) {
                        parent_Layout= (ViewGroup) view.getParent();
                    }
                    // With no cached top neighbour the bound starts at 0. Otherwise it starts at
                    // the neighbour's y. In both cases one handle height is added below.
                    if (topMostViewOfCurrentView==null) {
                        topMostViewOfCurrentView = getTopMostView((ViewGroup) view.getParent());
                        top_fixed_dy=0;
                    }
                    else {
                        top_fixed_dy = topMostViewOfCurrentView.getY();
                        }
                    // With no cached bottom neighbour the bound starts at the parent's height.
                    // Otherwise it starts at the neighbour's bottom edge.
                    if (bottomMostViewOfCurrentView==null) {
                        bottomMostViewOfCurrentView = getBottomMostView((ViewGroup) view.getParent());
                        bottom_fixed_dy=parent_Layout.getHeight();
                        }
                    else {
                        bottom_fixed_dy = bottomMostViewOfCurrentView.getY()+bottomMostViewOfCurrentView.getHeight();
                        }
                    top_fixed_dy += view.getHeight();
                    bottom_fixed_dy -= (view.getHeight()*2);  // 2x height of guideline

                    // Example: parent 2000 px tall, handle 20 px, no neighbours. Top is 20, giving
                    // (20 + 10) / 2000 = 0.015; bottom is 2000 - 40 = 1960, giving 1970 / 2000 =
                    // 0.985.
                    topFixedPercent = (top_fixed_dy + (view.getHeight()  /2))/parent_Layout.getHeight();
                    bottomFixedPercent = (bottom_fixed_dy + (view.getHeight()/2))/parent_Layout.getHeight();



                    float posY= event.getRawY()+ dY;
                    // Percent at the handle's centre, used only when posY falls between the two
                    // bounds.
                    float guidePercent = (posY + (view.getHeight()  /2))/parent_Layout.getHeight();

                    // Above the top bound or below the bottom bound, the handle is pinned to that
                    // bound and its percent is used instead of following the finger.
                    if (top_fixed_dy != -2 && posY < top_fixed_dy) {
                        view.setY(top_fixed_dy );
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = topFixedPercent;
                        guideline.setLayoutParams(layoutParams);
                    } else if (bottom_fixed_dy != -2 && posY > bottom_fixed_dy) {
                        view.setY(bottom_fixed_dy );
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = bottomFixedPercent;
                        guideline.setLayoutParams(layoutParams);
                        guideline.requestLayout();
                    } else {
                        view.setY(posY);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        layoutParams.guidePercent = guidePercent;
                        guideline.setLayoutParams(layoutParams);
                        guideline.requestLayout();
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    return false;
            }

            return true;

        }
    };

}
