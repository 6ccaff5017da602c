/*
 * Defines what every search method supplies: a string id, a conversion from a media tag link to a
 * search category view model, and a view holder factory. Both factories return nullable results,
 * so callers must handle null.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import android.view.View

import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel

interface SearchMethod {
    val id: String

    /**
     * A nullable result lets an implementation decline a tag; SuperCategory's default always does.
     */
    fun convertViewModelFromTag(
            tag: MediaTagLinkSubComponent,
            editorKey: EditorKey
    ): SESearchCategoryViewModel?

    fun createImageTagViewHolder(
            itemView: View,
            viewModel: ImageTagViewModel
    ): ImageTagViewHolder?
}
