/*
 * Adds four font families that come with the app to the editor's font family map. Each font is
 * loaded from an app font resource and paired with a string resource for its display name. The
 * base fonts go in first. A key that is new is added after them in LinkedHashMap order, while a
 * key already present keeps its position and takes the new value.
 */
package com.nhn.android.kin.fennonia.rules

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource.FontFamily
import com.nhn.android.kin.R
import androidx.core.content.res.ResourcesCompat
import java.util.LinkedHashMap

@StabilityInferred(parameters = 0)
class KinFontFamilyResource(
    val context: Context,
) : EditorFontFamilyResource() {

    override fun initFontFamilyMap(fontFamilyMap: LinkedHashMap<String, FontFamily>) {
        // Called before the puts so that these entries, not the base ones, win for any shared key.
        super.initFontFamilyMap(fontFamilyMap)

        // The !! throws a NullPointerException if ResourcesCompat.getFont returns null, which aborts map setup.
        fontFamilyMap[NANUMGOTHIC] = FontFamily(
            NANUMGOTHIC,
            ResourcesCompat.getFont(context, R.font.nanumgothic)!!,
            R.string.se_font_nanumgothic
        )
        fontFamilyMap[NANUMBARUNGOTHIC] = FontFamily(
            NANUMBARUNGOTHIC,
            ResourcesCompat.getFont(context, R.font.nanumbarungothic)!!,
            R.string.se_font_barungothic
        )
        fontFamilyMap[NANUMMYEONGJO] = FontFamily(
            NANUMMYEONGJO,
            ResourcesCompat.getFont(context, R.font.nanummyeongjo)!!,
            R.string.se_font_nanummyeongjo
        )
        fontFamilyMap[NANUMSQUARE] = FontFamily(
            NANUMSQUARE,
            ResourcesCompat.getFont(context, R.font.nanumsquare)!!,
            R.string.se_font_nanumsquare
        )
    }

    /**
     * Each constant is used both as the map key and as the FontFamily's first argument, so for
     * these four entries the key and the name always match.
     */
    companion object {
        private const val NANUMGOTHIC = "nanumgothic"
        private const val NANUMBARUNGOTHIC = "nanumbarungothic"
        private const val NANUMMYEONGJO = "nanummyeongjo"
        private const val NANUMSQUARE = "nanumsquare"
    }
}
