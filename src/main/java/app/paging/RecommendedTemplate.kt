/*
 * A template item with a category name, a category color as text and a preview URL, and the color
 * resolved to an Android color int.
 */
package app.paging

import android.graphics.Color

data class RecommendedTemplate(
        override val templateNo: Long,
        override val title: String,
        override val thumbnailUrl: String,
        val categoryName: String,
        val categoryColor: String,
        val previewUrl: String
) : TemplateItem {

    /**
     * Parsed again on each read; Color.parseColor takes forms such as #RRGGBB or #AARRGGBB.
     */
    val categoryColorInt: Int
        get() = try {
            Color.parseColor(categoryColor)
        } catch (e: Exception) {
            Color.BLACK
        }

    override fun toString(): String =
            "RecommendedTemplate(templateNo=$templateNo, title=$title, thumbnailUrl=$thumbnailUrl, categoryName=$categoryName, categoryColor=$categoryColor, previewUrl=$previewUrl)"
}
