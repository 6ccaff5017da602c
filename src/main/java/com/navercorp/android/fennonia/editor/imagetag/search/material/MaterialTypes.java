/*
 * Constant string identifiers for material categories, eight in all: book, movie, broadcast, show,
 * music, shopping, news and travel, each prefixed with material-. Only static values live here,
 * and nothing in this class reads or changes them.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import org.jetbrains.annotations.NotNull;

public final class MaterialTypes {
    @NotNull
    public static final String BOOK = "material-book";

    @NotNull
    public static final String MOVIE = "material-movie";

    @NotNull
    public static final String BROADCAST = "material-broadcast";

    @NotNull
    public static final String SHOW = "material-show";

    @NotNull
    public static final String MUSIC = "material-music";

    @NotNull
    public static final String SHOPPING = "material-shopping";

    @NotNull
    public static final String NEWS = "material-news";

    @NotNull
    public static final String TRAVEL = "material-travel";
}
