/*
 * Lists the font files as paths built from one folder prefix, together with a list holding the
 * same twenty-one paths in a fixed order. Interface fields are implicitly public, static and
 * final, so any implementing or importing class sees these constants directly.
 */
package com.BribeNor.PhotoPerfectSelfie.model;

import java.util.ArrayList;

/**
 * The interface used to define and list all the used fonts.
 */
public interface FontsHelper {
    /**
     * Every font path is built from this prefix, so moving the folder needs only this one change;
     * the file names after it must match the real files exactly, including case and spaces.
     */
    String FONTS_PREFIX="fonts/";
    String ABEL=FONTS_PREFIX+"Abel-Regular.ttf";
    String ANTIQUE=FONTS_PREFIX+"AntiqueQuestSt.ttf";
    String BEBAS=FONTS_PREFIX+"BebasNeue Regular.otf";
    String COOPER=FONTS_PREFIX+"CooperHewitt-Book.otf";
    String CUBIC=FONTS_PREFIX+"cubic.ttf";
    String DIMIS=FONTS_PREFIX+"DIMIS.TTF";
    String DIMITRI=FONTS_PREFIX+"DIMITRI.TTF";
    String DISCO=FONTS_PREFIX+"DISCO.TTF";
    String DISTRO=FONTS_PREFIX+"DISTRO.ttf";
    String GRAFFITI=FONTS_PREFIX+"GRAFFITICHEECKSSTYLE.otf";
    String ARROWS=FONTS_PREFIX+"GreatArrows.ttf";
    String HEAD=FONTS_PREFIX+"Headshop.ttf";
    String HELVETICA=FONTS_PREFIX+"HelveticaNeueLTStd-Lt.otf";
    String LOBSTER=FONTS_PREFIX+"Lobster_1.3.otf";
    String MAJOR=FONTS_PREFIX+"major_shift.ttf";
    String MASHY=FONTS_PREFIX+"mashydsh.ttf";
    String MEGRIM=FONTS_PREFIX+"megrim.ttf";
    String POET=FONTS_PREFIX+"PoetsenOne-Regular.otf";
    String PRINTED=FONTS_PREFIX+"printed_circuit_board-7.ttf";
    String SMOKE=FONTS_PREFIX+"Smoke On The Water-Bold.otf";
    String STONEY=FONTS_PREFIX+"STONEY.TTF";

    /**
     * The double-brace initializer creates an anonymous ArrayList subclass and fills it once. The
     * reference is final, but the list itself stays mutable, and a change made through it is seen
     * by every user; list positions follow the order of the add calls.
     */
    ArrayList<String> fonts=new ArrayList<String>()
    {{
        add(ABEL);
        add(ANTIQUE);
        add(BEBAS);
        add(COOPER);
        add(CUBIC);
        add(DIMIS);
        add(DIMITRI);
        add(DISCO);
        add(DISTRO);
        add(GRAFFITI);
        add(ARROWS);
        add(HEAD);
        add(HELVETICA);
        add(LOBSTER);
        add(MAJOR);
        add(MASHY);
        add(MEGRIM);
        add(POET);
        add(PRINTED);
        add(SMOKE);
        add(STONEY);
    }};
}
