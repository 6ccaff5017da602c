/*
 * Maps a render-state code to a scale type name: 1 is FitXY, 2 is FitCenter, 3 is CenterCrop, and
 * any other value gives the string "null", not a null reference.
 */
package com.linecorp.planetkit;

public final class ScaleTypes {

    public static String getScaleTypeName(int renderState) {
        String scaleType;

        switch (renderState) {
            case 1:
                scaleType = "FitXY";
                break;
            case 2:
                scaleType = "FitCenter";
                break;
            case 3:
                scaleType = "CenterCrop";
                break;
            default:
                scaleType = "null";
                break;
        }

        return scaleType;
    }
}
