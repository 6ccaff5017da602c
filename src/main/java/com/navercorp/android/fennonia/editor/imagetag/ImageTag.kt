/*
 * Wraps one media tag subcomponent for the image tag editor. It exposes the tag's point as
 * fractions and resolves a view model and view holder factory from the first link's category
 * through the spec registered for the editor key. Resolution runs once in init, so a tag with no
 * links, or with a category the spec cannot find, leaves both null.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel
import document.subcomponent.MediaTagLinkSubComponent
import document.subcomponent.MediaTagSubComponent
import java.util.UUID

data class ImageTag(
    val editorKey: EditorKey,
    val tagComponent: MediaTagSubComponent,
    val isSelected: Boolean = false,
    val id: String = UUID.randomUUID().toString()
) {
    /**
     * The point is stored on a 0–100 scale and exposed as a fraction, so a stored x of 50 reads as
     * 0.5. The setter writes back into the shared component, not into a copy.
     */
    var tagX: Double
        get() {
            return tagComponent.point.x / 100
        }
        set(value) {
            tagComponent.point.x = value * 100
        }

    var tagY: Double
        get() {
            return tagComponent.point.y / 100
        }
        set(value) {
            tagComponent.point.y = value * 100
        }

    val firstLink: MediaTagLinkSubComponent?
        get() = tagComponent.links.firstOrNull()

    /**
     * Because copy() calls the constructor, init runs again on every copy, and copy(isSelected =
     * true) builds a new view model with focus set.
     */
    val viewModel: SESearchCategoryViewModel?

    val isViewModelMissing: Boolean
        get() = viewModel == null

    val viewHolderFactory: ((View, ImageTagViewModel) -> ImageTagViewHolder?)?

    init {
        val link = tagComponent.links.firstOrNull()
        if (link == null) {
            viewModel = null
            viewHolderFactory = null
        } else {
            val imageTagSpec = SEEditorRegistry.getCustomSpecs(editorKey).imageRules.imageTagSpec
            val imageTagProvider = imageTagSpec?.findTagById(link.categoryId)
            viewHolderFactory = imageTagProvider?.let { it::createImageTagViewHolder }
            // The focus state comes from isSelected only when the view model is created.
            viewModel = imageTagProvider?.convertViewModelFromTag(link, editorKey)?.apply {
                focused.set(isSelected)
            }
        }
    }

    /**
     * The id is random per constructed instance and is kept by copy(), so this matches copies of
     * one tag even where equals differs.
     */
    fun hasSameTagUuid(imageTag: ImageTag): Boolean {
        return this.id == imageTag.id
    }
}
