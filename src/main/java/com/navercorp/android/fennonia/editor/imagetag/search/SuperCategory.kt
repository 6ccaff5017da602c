/*
 * Groups sub search methods under one parent that keeps a mutable current choice. By default the
 * parent converts no tags and builds no view holders. Both defaults return null, so an
 * implementation must override them to handle tags itself.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

import android.view.View

import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel

interface SuperCategory<SubCategory : SearchMethod> : SearchMethod {
    var currentSubCategory: SubCategory
    val subCategories: List<SubCategory>

    override fun convertViewModelFromTag(
            tag: MediaTagLinkSubComponent,
            editorKey: EditorKey
    ): SESearchCategoryViewModel? {
        // With this default, no tag ever yields a view model from the parent.
        return null
    }

    override fun createImageTagViewHolder(itemView: View, viewModel: ImageTagViewModel): ImageTagViewHolder? {
        // With this default, the parent never supplies a holder for any item view.
        return null
    }
}
