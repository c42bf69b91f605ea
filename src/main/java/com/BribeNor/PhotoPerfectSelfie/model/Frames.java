package com.BribeNor.PhotoPerfectSelfie.model;

import androidx.constraintlayout.widget.ConstraintSet;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams.LGuidline;
import com.BribeNor.PhotoPerfectSelfie.model.DynamicLayoutParams.Orientation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collage templates for the 1:1 and 3:4 tabs, and the plain grids every tab uses: one CONSTRAINT
 * template per cell count 2 to 6, in that order.
 */
public class Frames {
    private static final Orientation H = Orientation.HORIZONTAL, V = Orientation.VERTICAL;  // set before the lists below
    public static ArrayList<DynamicLayoutParams> ratio1_1 = grids(R.drawable.collage_ratio1_1_2, R.drawable.collage_ratio1_1_3,
            R.drawable.collage_ratio1_1_4, R.drawable.collage_ratio1_1_5, R.drawable.collage_ratio1_1_6);
    public static ArrayList<DynamicLayoutParams> ratio3_4 = grids(R.drawable.collage_ratio3_4_2, R.drawable.collage_ratio3_4_3,
            R.drawable.collage_ratio3_4_4, R.drawable.collage_ratio3_4_5, R.drawable.collage_ratio3_4_6);

    /**
     * Builds fresh entries for one list (guidelines keep the views of the list they were shown in).
     * previews: the preview drawables for 2, 3, 4, 5 and 6 cells.
     */
    static ArrayList<DynamicLayoutParams> grids(int... previews) {
        return new ArrayList<>(Arrays.asList(
                // two columns
                new DynamicLayoutParams(previews[0], guides(new LGuidline("G0", V, .5f, "F0")),
                        frames(frame("F0", "0", "0", "0", "G0"), frame("F1", "G0", "0", "0", "0"))),
                // one column left, two cells stacked right
                new DynamicLayoutParams(previews[1], guides(new LGuidline("G0", V, .5f, "F0"), new LGuidline("G1", H, .5f, "F1")),
                        frames(frame("F0", "0", "0", "0", "G0"), frame("F1", "G0", "0", "G1", "0"), frame("F2", "G0", "G1", "0", "0"))),
                // 2 x 2
                new DynamicLayoutParams(previews[2], guides(new LGuidline("G0", H, .5f, "F0"), new LGuidline("G1", V, .5f, "F0")),
                        frames(frame("F0", "0", "0", "G0", "G1"), frame("F1", "G1", "0", "G0", "0"),
                                frame("F2", "0", "G0", "0", "G1"), frame("F3", "G1", "G0", "0", "0"))),
                // two on top, three below
                new DynamicLayoutParams(previews[3], guides(new LGuidline("G0", H, .5f, "F0"), new LGuidline("G1", V, .5f, "F0"),
                        new LGuidline("G2", V, .333f, "F2"), new LGuidline("G3", V, .667f, "F3")),
                        frames(frame("F0", "0", "0", "G0", "G1"), frame("F1", "G1", "0", "G0", "0"),
                                frame("F2", "0", "G0", "0", "G2"), frame("F3", "G2", "G0", "0", "G3"), frame("F4", "G3", "G0", "0", "0"))),
                // 3 x 2
                new DynamicLayoutParams(previews[4], guides(new LGuidline("G0", H, .5f, "F0"), new LGuidline("G1", V, .333f, "F0"),
                        new LGuidline("G2", V, .667f, "F1")),
                        frames(frame("F0", "0", "0", "G0", "G1"), frame("F1", "G1", "0", "G0", "G2"), frame("F2", "G2", "0", "G0", "0"),
                                frame("F3", "0", "G0", "0", "G1"), frame("F4", "G1", "G0", "0", "G2"), frame("F5", "G2", "G0", "0", "0")))
        ));
    }

    private static ArrayList<LGuidline> guides(LGuidline... guidlines) {
        return new ArrayList<>(Arrays.asList(guidlines));
    }

    private static ArrayList<TopMostLayoutParams> frames(TopMostLayoutParams... frames) {
        return new ArrayList<>(Arrays.asList(frames));
    }

    /**
     * One cell with a single image "img<n>". Sides are "0" (parent) or a guideline name; a side on a
     * guideline links the way GridCollageFragment.setupGuidlineData sorts it: right of a vertical
     * guideline END, left of it START, below a horizontal one BOTTOM, above it TOP.
     */
    private static TopMostLayoutParams frame(String name, String start, String top, String bottom, String end) {
        ArrayList<TopMostLayoutParams.Child> children = new ArrayList<>(Arrays.asList(
                new TopMostLayoutParams.Child(name.replace("F", "img"), 0, null, R.drawable.no_image)));
        return new TopMostLayoutParams(name, children, new TopMostLayoutParams.ConstraintSetParam(start, top, bottom, end),
                new TopMostLayoutParams.LinkToConstraintSetParam(
                        start.equals("0") ? ConstraintSet.START : ConstraintSet.END,
                        top.equals("0") ? ConstraintSet.TOP : ConstraintSet.BOTTOM,
                        bottom.equals("0") ? ConstraintSet.BOTTOM : ConstraintSet.TOP,
                        end.equals("0") ? ConstraintSet.END : ConstraintSet.START));
    }
}
