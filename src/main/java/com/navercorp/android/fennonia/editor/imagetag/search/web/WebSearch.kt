/*
 * Registers web-URL tagging as a search method under the id "web-url". Every tag becomes an
 * ImageTagWebCategoryViewModel and every row becomes a WebImageTagViewHolder, with no further
 * checks.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web

import android.view.View

import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.imagetag.search.SearchMethod
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel

object WebSearch : SearchMethod {

    override val id: String = "web-url"

    /**
     * Length caps for title and description text; this object does not apply them itself.
     */
    const val TITLE_MAX_LENGTH = 40
    const val DESCRIPTION_MAX_LENGTH = 20

    override fun convertViewModelFromTag(
        tag: MediaTagLinkSubComponent,
        editorKey: EditorKey
    ): SESearchCategoryViewModel? {
        // editorKey is not consulted, and the result is never null.
        return ImageTagWebCategoryViewModel(tag)
    }

    override fun createImageTagViewHolder(
        itemView: View,
        viewModel: ImageTagViewModel
    ): ImageTagViewHolder? {
        return WebImageTagViewHolder(itemView, viewModel)
    }
}
