/*
 * Lists the colour lookup filters the image editor offers. Each constant bundles a filter name,
 * which builds a LUT asset path and a tracking code, plus two label string resources. Some also
 * carry an optional GarroToPaths object (the blended overlay filters) or a FilmPreset (the film
 * filters). Callers map a stored path back to a constant with getLutTypeFrom and use the has*
 * checks to decide which inputs to apply. Each optional object is created once when the enum
 * initialises, so every use of a constant shares that one instance.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.garroto.BokehGarroToV1;
import app.garroto.BokehGarroToV2;
import app.garroto.GarroToPaths;
import app.garroto.LovelyGarroTo;
import app.garroto.TwinkleGarroTo;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import filter.film.Film1Preset;
import filter.film.Film2Preset;
import filter.film.Film3Preset;
import filter.film.FilmPreset;

public enum LutType {

    /**
     * The two empty-name entries have no LUT asset, so hasLutFile is false for them. They differ
     * only in their resources: nothing uses its own label resource, while original reuses the
     * thumbnail resource for both.
     */
    nothing("",                R.string.se_ie_lut_nothing,  R.string.se_ie_lut_thumb_00,   null,                              null),
    original("",               R.string.se_ie_lut_thumb_00, R.string.se_ie_lut_thumb_00,   null,                              null),
    clear("clear" ,            R.string.se_ie_lut_new01,    R.string.se_ie_lut_new01,      null,                              null),
    lucent("lucent" ,          R.string.se_ie_lut_new04,    R.string.se_ie_lut_new04,      null,                              null),
    bright("bright" ,          R.string.se_ie_lut_old04,    R.string.se_ie_lut_old04,      null,                              null),
    tender("tender" ,          R.string.se_ie_lut_old06,    R.string.se_ie_lut_old06,      null,                              null),
    cream("cream"   ,          R.string.se_ie_lut_old08,    R.string.se_ie_lut_old08,      null,                              null),
    delight("delight" ,        R.string.se_ie_lut_new02,    R.string.se_ie_lut_new02,      null,                              null),
    blossom("blossom"     ,    R.string.se_ie_lut_new05,    R.string.se_ie_lut_new05,      null,                              null),
    warm("warm" ,              R.string.se_ie_lut_old07,    R.string.se_ie_lut_old07,      null,                              null),
    lollipop("lollipop" ,      R.string.se_ie_lut_old03,    R.string.se_ie_lut_old03,      null,                              null),
    candy("candy" , R.string.se_ie_lut_old05, R.string.se_ie_lut_old05,      null,                              null),
    mint(  "mint"      ,       R.string.se_ie_lut_old01,    R.string.se_ie_lut_old01,      null,                              null),
    cool("cool"     ,          R.string.se_ie_lut_old02,    R.string.se_ie_lut_old02,      null,                              null),
    cobalt("cobalt" ,          R.string.se_ie_lut_old09,    R.string.se_ie_lut_old09,      null,                              null),
    classic("classic" ,        R.string.se_ie_lut_new07,    R.string.se_ie_lut_new07,      null,                              null),
    vintage("vintage" , R.string.se_ie_lut_new06, R.string.se_ie_lut_new06,  null,                              null),
    antique("antique" , R.string.se_ie_lut_old12, R.string.se_ie_lut_old12,  null,                              null),
    urban("urban" ,            R.string.se_ie_lut_old11,    R.string.se_ie_lut_old11,      null,                              null),
    chic( "chic"    ,          R.string.se_ie_lut_new03,    R.string.se_ie_lut_new03,      null,                              null),

    /**
     * From here the label and initial resources are identical for each entry. blank, tint_p and
     * tint_y are plain LUT files with neither extra input.
     */
    blank("blank"    ,         R.string.se_ie_lut_z00,      R.string.se_ie_lut_z00,        null,                              null ),
    tint_p("tint-p"    ,       R.string.se_ie_lut_z01,      R.string.se_ie_lut_z01,        null,                              null ),
    tint_y("tint-y"     ,      R.string.se_ie_lut_z02,      R.string.se_ie_lut_z02,        null,                              null ),

    /**
     * These four carry a blend object, so hasBokehPath is true for them and for no other constant.
     */
    lovely("lovely"    ,       R.string.se_ie_lut_z06,      R.string.se_ie_lut_z06,        new LovelyGarroTo(),        null ),
    twinkle("twinkle" ,        R.string.se_ie_lut_z09,      R.string.se_ie_lut_z09,        new TwinkleGarroTo(),       null ),
    bokeh1("bokeh1"    ,       R.string.se_ie_lut_z11,      R.string.se_ie_lut_z11,        new BokehGarroToV1(),        null ),
    bokeh2("bokeh2"    ,       R.string.se_ie_lut_z12,      R.string.se_ie_lut_z12,        new BokehGarroToV2(),        null ),

    // 여기가 Film Filter
    film1("film1"     ,        R.string.se_ie_lut_film1,    R.string.se_ie_lut_film1,      null,                         new Film1Preset() ),
    /**
     * Like film1 above, film2 and film3 carry a FilmPreset alongside their LUT file, which makes
     * hasFilmPath true. No constant carries both extra inputs.
     */
    film2("film2"    ,         R.string.se_ie_lut_film2,    R.string.se_ie_lut_film2,      null,                         new Film2Preset() ),
    film3("film3"    ,         R.string.se_ie_lut_film3,    R.string.se_ie_lut_film3,      null,                         new Film3Preset() ),
    ;

    /**
     * 파일 이름
     */
    @NonNull
    private final String filepath;

    @StringRes
    private final int nameRes;

    @StringRes
    private final int nameInitialRes;

    @Nullable
    private GarroToPaths blendImagePath;

    @Nullable
    private FilmPreset filmFilterImagePath;

    /**
     * Keeps the raw filter name, hyphens included, and supplies the tail of getNclickCode for most
     * constants.
     */
    @NonNull
    private final String nclickSuffix;

    LutType(@NonNull final String filterName,
            @StringRes final int nameRes,
            @StringRes final int nameInitialRes,
            @Nullable final GarroToPaths blendImagePath,
            @Nullable final FilmPreset filmFilterImagePath) {

        // An empty name gets an empty path rather than a path to an asset that does not exist.
        // Otherwise, for example, clear becomes luts/clear.png.
        this.filepath = TextUtils.isEmpty(filterName) ? "" : "luts/" + filterName + ".png";
        this.nclickSuffix = filterName;
        this.nameRes = nameRes;
        this.nameInitialRes = nameInitialRes;
        this.blendImagePath = blendImagePath;
        this.filmFilterImagePath = filmFilterImagePath;
    }

    /**
     * Matches on the full asset path, not the bare filter name, so lutName must look like
     * luts/mint.png to find mint; mint alone falls back to original. An empty string matches
     * nothing first, because values() follows declaration order.
     */
    @NonNull
    public static LutType getLutTypeFrom(@NonNull final String lutName) {
        for (LutType lut : LutType.values()) {
            if(TextUtils.equals(lut.filepath, lutName)) {
                return lut;
            }
        }
        // 알수 없으면 그냥 원본
        return LutType.original;
    }

    /**
     * Subtracts a fixed two from the constant count. With the 30 constants declared above it
     * returns 28, and the result shifts by one for each constant added or removed.
     */
    public static int getLutFilterCount() {
        return LutType.values().length - 2;
    }

    @Nullable
    public GarroToPaths getBlendImagePath() {
        return blendImagePath;
    }

    /**
     * filepath is never null and is empty only for the two empty-name entries, so this returns it
     * exactly as the constructor built it.
     */
    public String getFilepath() {
        return TextUtils.isEmpty(filepath) ? "" : filepath;
    }

    @Nullable
    public FilmPreset getFilmFilterImagePath() {
        return filmFilterImagePath;
    }

    @StringRes
    public int getNameInitialRes() {
        return nameInitialRes;
    }

    @StringRes
    public int getNameRes() {
        return nameRes;
    }

    /**
     * nothing reports an empty code. original needs its own case because its suffix is empty. The
     * tint entries drop the hyphen: tint_p yields 3fi.tintp where the default branch would give
     * 3fi.tint-p, while the rest yield codes such as 3fi.bokeh1.
     */
    public String getNclickCode() {

        if(this == LutType.nothing) {
            return "";
        }

        switch (this) {
            case original:
                return "3fi." + "original";
            case tint_p:
                return "3fi." + "tintp";
            case tint_y:
                return "3fi." + "tinty";
            default:
                return "3fi." + nclickSuffix;
        }
    }

    /**
     * False only for nothing and original, the entries built from an empty name.
     */
    public boolean hasLutFile() {
        return !TextUtils.isEmpty(filepath);
    }

    public boolean hasBokehPath(){
        return blendImagePath != null;
    }

    public boolean hasFilmPath(){
        return filmFilterImagePath != null;
    }
}
