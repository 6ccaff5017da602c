/*
 * Maps light-mode color ints to dark-mode replacements for text and backgrounds, falling back to
 * an RGB inversion for colors not found in a table. init stores a ContextHolder in settings, and
 * mapFontColor and mapBackgroundColor check it on every call. Unless its isContextAvailable()
 * returns true, they return the input unchanged. Font and background lookups use two separate
 * lazily built maps seeded from the same table, and putFontColor and putBgColor add or override
 * entries in one of them. All state lives in this singleton object, so entries added anywhere
 * affect every later lookup.
 */
package com.navercorp.fennonia.core.customspec.resource

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt

object SEDarkModeColorMapper {

    /**
     * Replaces any earlier holder on each call. Until this is called, settings is null and both
     * map functions pass colors through unchanged.
     */
    fun init(context: Context){
       settings = ContextHolder(context)
    }

    /**
     * Public and mutable, so callers may also set or clear it directly; a null value turns mapping
     * off.
     */
    var settings: ContextHolder? = null

    /**
     * Subtracts each RGB channel from 255 and returns an opaque color, since Color.rgb sets alpha
     * to 255. For example, 0xFF333333 gives 0xFFCCCCCC, and fully transparent 0x00000000 gives
     * opaque white.
     */
    @ColorInt
    fun invertColor(color: Int): Int {
        return Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color))
    }

    /**
     * The default invertedColor is computed at the call site only when the caller leaves it out,
     * so passing a value lets the caller choose the fallback for colors not in the table.
     */
    @ColorInt
    fun mapFontColor(@ColorInt lightModeColor: Int, @ColorInt invertedColor: Int = invertColor(lightModeColor)): Int {
        if (settings?.isContextAvailable() == true) {
            // The lookup key is the full ARGB int, so a color matches only with the exact alpha.
            // For example, 0x80333333 misses the #333333 entry and falls back to invertedColor.
            return fontColorMap[lightModeColor] ?: invertedColor
        }
        return lightModeColor
    }

    /**
     * Follows the same rules as mapFontColor but reads bgColorMap, which is a separate map object,
     * so font overrides never change background results.
     */
    @ColorInt
    fun mapBackgroundColor(@ColorInt lightModeColor: Int,@ColorInt invertedColor: Int = invertColor(lightModeColor)): Int {
        if (settings?.isContextAvailable() == true) {
            return bgColorMap[lightModeColor] ?: invertedColor
        }
        return lightModeColor
    }

    /**
     * first is the light-mode key and second its dark-mode value, and an existing key is
     * overwritten. The first call also triggers the lazy build, so the built-in entries are
     * present before the put.
     */
    fun putFontColor(colorMap: Pair<Int,Int>){
        fontColorMap.put(colorMap.first,colorMap.second)
    }

    /**
     * Works like putFontColor but changes only bgColorMap.
     */
    fun putBgColor(colorMap: Pair<Int,Int>){
        bgColorMap.put(colorMap.first,colorMap.second)
    }


    /**
     * Built on first access, whether by a lookup or a put. Kotlin's default lazy is synchronized,
     * so concurrent first accesses build the map only once.
     */
    private val fontColorMap by lazy { createFontColorMap() }

    private val bgColorMap by lazy { createBgColorMap() }

    /**
     * Each calls buildColorMap separately, so each gets its own fresh mutable map with the same
     * starting content.
     */
    fun createFontColorMap() = buildColorMap()
    fun createBgColorMap() = buildColorMap()

    private fun buildColorMap(): MutableMap<Int,Int> {
        // Keys come from parseColor, which gives six-digit strings an alpha of FF. So "#FFFFFF"
        // and the later "#ffffffff" are the same key, and mutableMapOf keeps the last value given
        // for a repeated key. Color.TRANSPARENT is key 0 and maps to opaque white. Table entries
        // can differ sharply from inversion: "#999999" maps to "#999998", while invertColor would
        // give #666666.
        val textMap = mutableMapOf(
            Color.TRANSPARENT to Color.parseColor("#ffffffff"),
            //text color
            Color.parseColor("#FFFFFF") to Color.parseColor("#000001"),
            Color.parseColor("#F7F7F7") to Color.parseColor("#333334"),
            Color.parseColor("#E2E2E2") to Color.parseColor("#444445"),
            Color.parseColor("#C2C2C2") to Color.parseColor("#555556"),
            Color.parseColor("#9C9C9C") to Color.parseColor("#777778"),
            Color.parseColor("#999999") to Color.parseColor("#999998"),
            Color.parseColor("#777777") to Color.parseColor("#AAAAAB"),
            Color.parseColor("#555555") to Color.parseColor("#CCCCCD"),
            Color.parseColor("#333333") to Color.parseColor("#EEEEED"),
            Color.parseColor("#141414") to Color.parseColor("#F7F7F8"),
            Color.parseColor("#000000") to Color.parseColor("#FFFFFE"),

            //text, bg, border color
            Color.parseColor("#FFCDC0") to Color.parseColor("#6F4744"),
            Color.parseColor("#FFAD98") to Color.parseColor("#A86858"),
            Color.parseColor("#FF5F45") to Color.parseColor("#FF5033"),
            Color.parseColor("#FF0010") to Color.parseColor("#FF1322"),
            Color.parseColor("#BA0000") to Color.parseColor("#FF8888"),
            Color.parseColor("#700001") to Color.parseColor("#FFC1C5"),

            Color.parseColor("#FFE3C8") to Color.parseColor("#6F5F4F"),
            Color.parseColor("#FFD1A4") to Color.parseColor("#A1764B"),
            Color.parseColor("#FFA94F") to Color.parseColor("#E19749"),
            Color.parseColor("#FF9300") to Color.parseColor("#FFAC09"),
            Color.parseColor("#B85C00") to Color.parseColor("#FFB367"),
            Color.parseColor("#823F00") to Color.parseColor("#FFDCBC"),

            Color.parseColor("#FFF8B2") to Color.parseColor("#67643C"),
            Color.parseColor("#FFF593") to Color.parseColor("#8B843E"),
            Color.parseColor("#FFEF34") to Color.parseColor("#F4E42E"),
            Color.parseColor("#FFD300") to Color.parseColor("#FFD301"),
            Color.parseColor("#AC9A00") to Color.parseColor("#FFF074"),
            Color.parseColor("#6A5F00") to Color.parseColor("#FFF8C0"),

            Color.parseColor("#E3FDC8") to Color.parseColor("#496031"),
            Color.parseColor("#BADF98") to Color.parseColor("#5D803D"),
            Color.parseColor("#98D36C") to Color.parseColor("#8DCD5E"),
            Color.parseColor("#54B800") to Color.parseColor("#5BC204"),
            Color.parseColor("#36851E") to Color.parseColor("#87FF62"),
            Color.parseColor("#245B12") to Color.parseColor("#D1FFC3"),

            Color.parseColor("#C2F4DB") to Color.parseColor("#3D6752"),
            Color.parseColor("#3FCC9C") to Color.parseColor("#1D7A5A"),
            Color.parseColor("#00B976") to Color.parseColor("#09A96F"),
            Color.parseColor("#00A84B") to Color.parseColor("#03A84D"),
            Color.parseColor("#007433") to Color.parseColor("#2ADF7A"),
            Color.parseColor("#004E22") to Color.parseColor("#B3FFD4"),

            Color.parseColor("#BDFBFA") to Color.parseColor("#315C5C"),
            Color.parseColor("#15D0CA") to Color.parseColor("#0B7875"),
            Color.parseColor("#00BFB5") to Color.parseColor("#06ACA3"),
            Color.parseColor("#009D91") to Color.parseColor("#00D8D4"),
            Color.parseColor("#00756A") to Color.parseColor("#4BF9E9"),
            Color.parseColor("#00554C") to Color.parseColor("#B9FFF8"),

            Color.parseColor("#B0F1FF") to Color.parseColor("#336069"),
            Color.parseColor("#28E1FF") to Color.parseColor("#108598"),
            Color.parseColor("#00CDFF") to Color.parseColor("#0DA0C4"),
            Color.parseColor("#00B3F2") to Color.parseColor("#06ACE7"),
            Color.parseColor("#007AA6") to Color.parseColor("#54D2FF"),
            Color.parseColor("#004E6A") to Color.parseColor("#BBEDFF"),

            Color.parseColor("#9BDFFF") to Color.parseColor("#2B5366"),
            Color.parseColor("#5BC7FF") to Color.parseColor("#27769F"),
            Color.parseColor("#0095E9") to Color.parseColor("#0690DE"),
            Color.parseColor("#0078CB") to Color.parseColor("#0090F4"),
            Color.parseColor("#004E82") to Color.parseColor("#67C2FF"),
            Color.parseColor("#003960") to Color.parseColor("#D0ECFF"),

            Color.parseColor("#FDD5F5") to Color.parseColor("#67385E"),
            Color.parseColor("#CD8BC0") to Color.parseColor("#984B89"),
            Color.parseColor("#BC61AB") to Color.parseColor("#C952B3"),
            Color.parseColor("#AA1F91") to Color.parseColor("#F70ECD"),
            Color.parseColor("#740060") to Color.parseColor("#FD62E2"),
            Color.parseColor("#4F0041") to Color.parseColor("#FFCCF6"),

            Color.parseColor("#FFB7DE") to Color.parseColor("#743457"),
            Color.parseColor("#FF97C1") to Color.parseColor("#AA446D"),
            Color.parseColor("#FF65A8") to Color.parseColor("#EE5A9A"),
            Color.parseColor("#FF008C") to Color.parseColor("#FF0990"),
            Color.parseColor("#BB005C") to Color.parseColor("#FB56A7"),
            Color.parseColor("#830041") to Color.parseColor("#FFBBDD"),

            //line color
            Color.parseColor("#ffb7b7b7") to Color.parseColor("#666667"),

            //dark mode button color
            Color.parseColor("#ffffffff") to Color.parseColor("#000001"),
            Color.parseColor("#fff12f22") to Color.parseColor("#FF2719"),
            Color.parseColor("#ffff9c23") to Color.parseColor("#FFA12E"),
            Color.parseColor("#fff4d400") to Color.parseColor("#FFDE06"),
            Color.parseColor("#ff7bb423") to Color.parseColor("#94E020"),
            Color.parseColor("#ff00a350") to Color.parseColor("#05C865"),
            Color.parseColor("#ff009991") to Color.parseColor("#00CEC3"),
            Color.parseColor("#ff00afef") to Color.parseColor("#48CEFF"),
            Color.parseColor("#ff0076c8") to Color.parseColor("#0096FF"),
            Color.parseColor("#ff93338f") to Color.parseColor("#CF35C9"),
            Color.parseColor("#fff02c8c") to Color.parseColor("#FF3096"),
        )
        // The returned map is mutable and held by the lazy delegate, so later puts change it in
        // place.
        return textMap
    }
}
