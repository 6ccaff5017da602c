/*
 * Maps each aspect ratio of GarroToPaths to a .jpg asset path under garroto/bokeh with the bokeh1_
 * prefix. Every getter hands a fixed ratio token to buildPath, so the class holds no state and
 * builds a new string on each call.
 */
package app.garroto;

import androidx.annotation.NonNull;

public class BokehGarroToV1 implements GarroToPaths {
    @NonNull
    @Override
    public String getPath2On3() {
        return buildPath("2on3");
    }

    @NonNull
    @Override
    public String getPath3On2() {
        return buildPath("3on2");
    }

    @NonNull
    @Override
    public String getPath2On3Alt() {
        // Returns the same path as getPath2On3, since both pass "2on3".
        return buildPath("2on3");
    }

    @NonNull
    @Override
    public String getPath3On2Alt() {
        // Returns the same path as getPath3On2, since both pass "3on2".
        return buildPath("3on2");
    }

    @NonNull
    @Override
    public String getPath9On16() {
        return buildPath("9on16");
    }

    @NonNull
    @Override
    public String getPath1On1() {
        return buildPath("1on1");
    }

    @NonNull
    @Override
    public String getPath16On9() {
        return buildPath("16on9");
    }

    /**
     * Example: "9on16" gives "garroto/bokeh/bokeh1_9on16.jpg". Unlike the other blends, this
     * builder is public.
     */
    public final String buildPath(@NonNull String ratio) {
        return "garroto/bokeh/bokeh1_" + ratio + ".jpg";
    }
}
