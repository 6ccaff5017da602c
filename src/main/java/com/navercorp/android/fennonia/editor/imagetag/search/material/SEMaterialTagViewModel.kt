/*
 * Turns a media tag link into view-ready text for material search cards. Title, thumbnail and
 * description are copied once at construction. The description is then parsed into at most two
 * heading/value pairs. The companion factory chooses the subclass from the tag's category id.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel

sealed class SEMaterialTagViewModel(val model: MediaTagLinkSubComponent) : SESearchCategoryViewModel() {
    val title: String = model.title

    val thumbnailPath: String? = model.thumbnail.src

    val description: String = model.description

    /**
     * Each of these four fields reruns parseDescription. For example, "Genre: Drama · Year: 2020"
     * gives the first pair (Genre, Drama) and the second pair (Year, 2020).
     */
    val firstHeading: String? = parseDescription().firstOrNull()?.first

    val firstValue: String? = parseDescription().firstOrNull()?.second

    val secondHeading: String? = parseDescription().getOrNull(1)?.first

    val secondValue: String? = parseDescription().getOrNull(1)?.second

    // Splits "heading: value · heading: value" into (heading, value) pairs
    private fun parseDescription(): List<Pair<String, String>> {
        return description
                .split("·")
                .mapNotNull {
                    // A segment with no colon, or with more than one, is dropped, so "Time: 10:30"
                    // yields no pair.
                    val splitIndex = it.split(":")
                    if (splitIndex.size != 2) return@mapNotNull null
                    Pair(splitIndex.first().trim(), splitIndex.last().trim())
                }
    }

    companion object {
        fun of(tag: MediaTagLinkSubComponent): SEMaterialTagViewModel? {
            return when (tag.categoryId) {
                "material-broadcast", "material-book", "material-show", "material-movie" -> SEMaterialTagGeneralViewModel(tag)
                "material-news" -> SEMaterialTagNewsViewModel(tag)
                "material-music" -> SEMaterialTagMusicViewModel(tag)
                "material-shopping" -> SEMaterialTagShoppingViewModel(tag)
                else -> null
            }
        }
    }
}
