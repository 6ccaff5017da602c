/*
 * Splits the link component's description into up to two label/value pairs that the card shows,
 * and chooses a concrete card subtype from the category id. The description is cut on "·" into
 * columns and each column on ":", and only well-formed columns are kept. The first and second
 * surviving columns become the primary and secondary pairs.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel
import document.subcomponent.MediaTagLinkSubComponent

abstract class MaterialCardModel(
    val content: MediaTagLinkSubComponent
) : ObservableEditorViewModel() {
    val title: String = content.title
    val description: String = content.description
    val thumbnailSrc: String = content.thumbnail.src

    val primaryLabel: String?
    val primaryValue: String?
    val secondaryLabel: String?
    val secondaryValue: String?

    init {
        // The description holds "label : value" columns separated by "·"
        val descColumns: List<Pair<String, String>> = description
            .split("·")
            .map { it.split(":") }
            .map { col ->
                if (col.size == 2) {
                    // A column must split into exactly two parts: "Author : Kim" gives ("Author",
                    // "Kim"), but "Time : 10:30" gives three parts and is dropped, which shifts
                    // later columns forward.
                    col[0].trim() to col[1].trim()
                } else {
                    null
                }
            }
            .filterNotNull()

        val (primaryLabel, primaryValue) = descColumns.firstOrNull() ?: (null to null)
        this.primaryLabel = primaryLabel
        // A value that is empty after trimming becomes null, but its label is kept, so a label can
        // be present with no value.
        this.primaryValue = primaryValue?.takeIf { it.isNotEmpty() }
        // With fewer than two valid columns, the secondary label and value are both null.
        val (secondaryLabel, secondaryValue) = descColumns.getOrNull(1) ?: (null to null)
        this.secondaryLabel = secondaryLabel
        this.secondaryValue = secondaryValue?.takeIf { it.isNotEmpty() }
    }

    companion object Factory {
        fun create(content: MediaTagLinkSubComponent): MaterialCardModel? {
            // Any category id not listed yields no card.
            return when (content.categoryId) {
                "material-music" -> MaterialMusicImageTag(content)
                "material-book", "material-show", "material-movie", "material-broadcast", "material-travel" -> MaterialGeneralImageTag(
                    content
                )

                "material-shopping" -> MaterialShoppingImageTag(content)
                "material-news" -> MaterialNewsImageTag(content)
                else -> null
            }
        }
    }
}
