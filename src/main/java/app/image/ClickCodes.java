/*
 * Holds fixed click-code strings, each made of a 'gca.' or 'ged.' prefix plus a short action key.
 */
package app.image;

import androidx.annotation.NonNull;

public final class ClickCodes {
    @NonNull
    public static final String backLens = "gca.backlens";
    @NonNull
    public static final String closeCamera = "gca.close";
    @NonNull
    public static final String flashOff = "gca.flashoff";
    @NonNull
    public static final String flashOn = "gca.flashon";
    @NonNull
    public static final String frontLens = "gca.frontlens";
    @NonNull
    public static final String gifEditor = "gca.gifeditor";
    @NonNull
    public static final String ratio1to1 = "gca.1to1";
    @NonNull
    public static final String ratio3to4 = "gca.3to4";
    @NonNull
    public static final String ratio4to3 = "gca.4to3";
    /**
     * The constants from here down use the 'ged.' prefix instead of 'gca.'.
     */
    @NonNull
    public static final String selectTime = "ged.selecttime";
    @NonNull
    public static final String back = "ged.back";
    @NonNull
    public static final String done = "ged.done";
    @NonNull
    public static final String original = "ged.original";
    @NonNull
    public static final String fitScreen = "ged.fitscreen";
    @NonNull
    public static final String forward = "ged.forword";
    @NonNull
    public static final String reverse = "ged.reverse";
    /**
     * The speed codes spell a decimal point as 'point', as in 'ged.1point5x' for 1.5x.
     */
    @NonNull
    public static final String speed1x = "ged.1x";
    @NonNull
    public static final String speed1point5x = "ged.1point5x";
    @NonNull
    public static final String speed2x = "ged.2x";
    @NonNull
    public static final String speed0point5x = "ged.0point5x";
    /**
     * Single shared instance; every other member is a static constant, so the instance carries no
     * state.
     */
    @NonNull
    public static final ClickCodes instance = new ClickCodes();
}
