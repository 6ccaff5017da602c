/*
 * Recommended template with a category name, a preview URL and a category color kept as text.
 */
package com.navercorp.android.fennonia.network.model.template

import android.graphics.Color

data class RecommendedTemplate(
    override val templateNo: Long,
    override val title: String,
    override val thumbnailUrl: String,
    val categoryName: String,
    val categoryColor: String,
    val previewUrl: String
) : Template {
    val categoryColorInt: Int
        get() {
            var colorInt = Color.BLACK
            // Any exception from parseColor, such as for an unrecognized color string, leaves the
            // color black.
            try {
                colorInt = Color.parseColor(categoryColor)
            } catch (e: Exception) { }
            return colorInt
        }
}
