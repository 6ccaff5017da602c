/*
 * Holds a parsed custom theme: the page's spacing and background, a text guide, and one
 * ComponentMeta per component name. CustomThemeParser builds it.
 */
package com.navercorp.fennonia.core.stylizer

import android.content.res.ColorStateList
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class CustomThemeMeta(
    val page: Page,
    val textGuide: TextGuide,
    val components: Map<String, ComponentMeta>
) {
    @Keep
    @StabilityInferred(parameters = 1)
    data class Page(
        val paddingTop: Int,
        val paddingBottom: Int,
        val paddingLeft: Int,
        val paddingRight: Int,
        val marginTop: Int,
        val marginBottom: Int,
        val marginLeft: Int,
        val marginRight: Int,
        val backgroundColor: String,
    )

    /**
     * The parser turns this guide back into JSON and attaches it to the text layouts as their
     * "textGuide" member.
     */
    @Keep
    @StabilityInferred(parameters = 1)
    data class TextGuide(
        val color: String?,
        val image: Image
    ) {
        fun getColorStateList(): ColorStateList? = getColorInt()?.let { ColorStateList.valueOf(it) }

        /**
         * Returns null for a null or empty color, so getColorStateList is null too; any other text
         * goes to ColorUtils.parseColorOrDefault.
         */
        fun getColorInt(): Int? =
            color?.takeIf { it.isNotEmpty() }
                ?.let { ColorUtils.parseColorOrDefault(it) }

        @Keep
        @StabilityInferred(parameters = 1)
        data class Image(
            val heading1: String,
            val heading2: String,
            val text: String
        )
    }
}
