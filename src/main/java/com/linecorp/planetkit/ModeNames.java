/*
 * Maps mode codes 1 to 7 to display names, for example 5 to "YbySource". Any other code, including
 * 0 or a negative, returns the string "null" rather than a null reference.
 */
package com.linecorp.planetkit;

public final class ModeNames {

    public static String nameOf(int mode) {
        switch (mode) {
            case 1:
                return "NONE";
            case 2:
                return "X";
            case 3:
                return "XbySource";
            case 4:
                return "Y";
            case 5:
                return "YbySource";
            case 6:
                return "XY";
            case 7:
                return "XYbySource";
            default: 
                return "null";
        }
    }
}
