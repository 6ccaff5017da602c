package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.ResId;

import blend.BlendImagePath;
import blend.Bokeh1BlendImagePath;
import blend.Bokeh2BlendImagePath;
import blend.LovelyBlendImagePath;
import blend.TwinkleBlendImagePath;

import com.navercorp.naverwebview.R.Lut;

import film.Film1FilterImagePath;
import film.Film2FilterImagePath;
import film.Film3FilterImagePath;
import film.FilmFilterImagePath;

/**
 * Each constant ties a filter name to a LUT asset path, display name resources and an optional
 * blend or film overlay. The first two constants have no LUT file, and getLutFilterCount relies on
 * that.
 */
public enum LutType {

    nothing("",                Lut.nothing,  Lut.thumb_00,   null,                              null),
    original("",               Lut.thumb_00, Lut.thumb_00,   null,                              null),
    clear("clear" ,            Lut.new01,    Lut.new01,      null,                              null),
    lucent("lucent" ,          Lut.new04,    Lut.new04,      null,                              null),
    bright("bright" ,          Lut.old04,    Lut.old04,      null,                              null),
    tender("tender" ,          Lut.old06,    Lut.old06,      null,                              null),
    cream("cream"   ,          Lut.old08,    Lut.old08,      null,                              null),
    delight("delight" ,        Lut.new02,    Lut.new02,      null,                              null),
    blossom("blossom"     ,    Lut.new05,    Lut.new05,      null,                              null),
    warm("warm" ,              Lut.old07,    Lut.old07,      null,                              null),
    lollipop("lollipop" ,      Lut.old03,    Lut.old03,      null,                              null),
    candy("candy" , Lut.old05, Lut.old05,      null,                              null),
    mint(  "mint"      ,       Lut.old01,    Lut.old01,      null,                              null),
    cool("cool"     ,          Lut.old02,    Lut.old02,      null,                              null),
    cobalt("cobalt" ,          Lut.old09,    Lut.old09,      null,                              null),
    classic("classic" ,        Lut.new07,    Lut.new07,      null,                              null),
    vintage("vintage" , Lut.new06, Lut.new06,  null,                              null),
    antique("antique" , Lut.old12, Lut.old12,  null,                              null),
    urban("urban" ,            Lut.old11,    Lut.old11,      null,                              null),
    chic( "chic"    ,          Lut.new03,    Lut.new03,      null,                              null),

    blank("blank"    ,         Lut.z00,      Lut.z00,        null,                              null ),
    tint_p("tint-p"    ,       Lut.z01,      Lut.z01,        null,                              null ),
    tint_y("tint-y"     ,      Lut.z02,      Lut.z02,        null,                              null ),

    /**
     * Constants with a BlendImagePath report true from hasBokehPath, including lovely and twinkle.
     */
    lovely("lovely"    ,       Lut.z06,      Lut.z06,        new LovelyBlendImagePath(),        null ),
    twinkle("twinkle" ,        Lut.z09,      Lut.z09,        new TwinkleBlendImagePath(),       null ),
    bokeh1("bokeh1"    ,       Lut.z11,      Lut.z11,        new Bokeh1BlendImagePath(),        null ),
    bokeh2("bokeh2"    ,       Lut.z12,      Lut.z12,        new Bokeh2BlendImagePath(),        null ),

    // 여기가 Film Filter
    film1("film1"     ,        Lut.film1,    Lut.film1,      null,                         new Film1FilterImagePath() ),
    film2("film2"    ,         Lut.film2,    Lut.film2,      null,                         new Film2FilterImagePath() ),
    film3("film3"    ,         Lut.film3,    Lut.film3,      null,                         new Film3FilterImagePath() ),
    ;

    /**
     * 파일 이름
     */
    @NonNull
    private final String filepath;

    @ResId
    private final int nameRes;

    @ResId
    private final int nameInitialRes;

    @Nullable
    private BlendImagePath blendImagePath;

    @Nullable
    private FilmFilterImagePath filmFilterImagePath;

    @NonNull
    private final String nclickSuffix;

    LutType(@NonNull final String filterName,
            @ResId final int nameRes,
            @ResId final int nameInitialRes,
            @Nullable final BlendImagePath blendImagePath,
            @Nullable final FilmFilterImagePath filmFilterImagePath) {

        // An empty name gives an empty path, which hasLutFile reports as "no LUT". For example,
        // "clear" becomes "luts/clear.png".
        this.filepath = TextUtils.isEmpty(filterName) ? "" : "luts/" + filterName + ".png";
        // The raw name is kept, hyphen included (for example "tint-p"), so getNclickCode maps
        // tint_p and tint_y separately.
        this.nclickSuffix = filterName;
        this.nameRes = nameRes;
        this.nameInitialRes = nameInitialRes;
        this.blendImagePath = blendImagePath;
        this.filmFilterImagePath = filmFilterImagePath;
    }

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
     * Excludes nothing and original. With the 30 constants above, this returns 28.
     */
    public static int getLutFilterCount() {
        return LutType.values().length - 2;
    }

    @Nullable
    public BlendImagePath getBlendImagePath() {
        return blendImagePath;
    }

    public String getFilepath() {
        return TextUtils.isEmpty(filepath) ? "" : filepath;
    }

    @Nullable
    public FilmFilterImagePath getFilmFilterImagePath() {
        return filmFilterImagePath;
    }

    @ResId
    public int getNameInitialRes() {
        return nameInitialRes;
    }

    @ResId
    public int getNameRes() {
        return nameRes;
    }

    public String getNclickCode() {

        // Every other constant gets "3fi." plus its suffix, for example "3fi.clear". original has
        // an empty suffix, so it is spelled out below.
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
