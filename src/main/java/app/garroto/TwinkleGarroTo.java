/*
 * Maps each aspect ratio of GarroToPaths to a .jpg asset path under garroto/twinkle with the
 * twinkle_ prefix. Every getter hands a fixed ratio token to a private buildPath, so the class
 * holds no state and builds a new string on each call.
 */
package app.garroto;

import androidx.annotation.NonNull;

public class TwinkleGarroTo implements GarroToPaths {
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
     * Example: "3on2" gives "garroto/twinkle/twinkle_3on2.jpg". The ratio is inserted
     * unchanged.
     */
    private String buildPath(@NonNull String ratio) {
        return "garroto/twinkle/twinkle_" + ratio + ".jpg";
    }
}
