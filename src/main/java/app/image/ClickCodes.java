package app.image;

import Nullability.NonNull2;

/**
 * Each value is the code sent to the click log, so changing one changes what is logged.
 * Compile-time constants are inlined into callers, which must be recompiled to see a change.
 */
public final class ClickCodes {
    @NonNull2
    public static final String backLens = "gca.backlens";
    @NonNull2
    public static final String closeCamera = "gca.close";
    @NonNull2
    public static final String flashOff = "gca.flashoff";
    @NonNull2
    public static final String flashOn = "gca.flashon";
    @NonNull2
    public static final String frontLens = "gca.frontlens";
    @NonNull2
    public static final String gifEditor = "gca.gifeditor";
    @NonNull2
    public static final String ratio1to1 = "gca.1to1";
    @NonNull2
    public static final String ratio3to4 = "gca.3to4";
    @NonNull2
    public static final String ratio4to3 = "gca.4to3";
    @NonNull2
    public static final String selectTime = "ged.selecttime";
    @NonNull2
    public static final String back = "ged.back";
    @NonNull2
    public static final String done = "ged.done";
    @NonNull2
    public static final String original = "ged.original";
    @NonNull2
    public static final String fitScreen = "ged.fitscreen";
    @NonNull2
    public static final String forward = "ged.forword";
    @NonNull2
    public static final String reverse = "ged.reverse";
    @NonNull2
    public static final String speed1x = "ged.1x";
    @NonNull2
    public static final String speed1point5x = "ged.1point5x";
    @NonNull2
    public static final String speed2x = "ged.2x";
    @NonNull2
    public static final String speed0point5x = "ged.0point5x";
    @NonNull2
    public static final ClickCodes instance = new ClickCodes();
}
