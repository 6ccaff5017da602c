/*
 * Wraps an image group with an observable caption and place, direct access to the component's
 * content mode and image list, and a filtered view of internal images. Its top margin depends on
 * the block above. The spacing is tighter when that block is an image, strip or group whose
 * caption is null or empty.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.ImageGroupComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent

abstract class SEImageGroupViewModel(
    editorKey: EditorKey,
    model: ImageGroupComponent,
) : SEBaseViewModel<ImageGroupComponent>(editorKey, model) {

    /**
     * A null model caption becomes an empty spannable, so the field always starts non-null.
     */
    open var caption: ObservableField<Spannable> = ObservableField(model.caption ?: SpannableString(""))
    open fun getCaptionAvailability(): Boolean {
        return true
    }

    val place = ObservableField<PlaceSubComponent>()

    /**
     * Captured once during construction, so later setContentMode calls do not change it unless a
     * subclass overrides the property.
     */
    open val visibleContentMode: String = getContentMode()

    init {
        place.set(model.place)
    }

    fun getContentMode(): String {
        return component.contentMode
    }
    fun setContentMode( contentMode: String	){
        component.contentMode = contentMode
    }

    /**
     * Returns the component's list itself, and setImages replaces that list on the component.
     */
    fun getImages(): ArrayList<ImageComponent> {
        return component.images
    }
    fun setImages( images: ArrayList<ImageComponent> ) {
        component.images = images
    }

    /**
     * Recomputed on every read by keeping, in their original order, the current images flagged as
     * internal resources.
     */
    val internalImages: List<ImageComponent>
        get() = component.images.filter{ image ->
            image.internalResource
        }

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // The rules are 0 after a footer, 10 after a title, and 20 after other blocks or when this
        // group comes first.
        val topMargin = if (before != null) {
            when (before) {
                is SEFooterViewModel -> 0

                is SEDocumentTitleViewModel -> 10

                is SEImageViewModel,
                is SEImageStripViewModel,
                is SEImageGroupViewModel -> {
                    // The caption is read from whichever of the three image types sits above,
                    // using the caption field each one declares.
                    var caption: CharSequence?

                    if (before is SEImageStripViewModel) {
                        caption = before.caption.get()
                    } else if (before is SEImageGroupViewModel) {
                        caption = before.caption.get()
                    } else if (before is SEImageViewModel) {
                        caption = before.caption.get()
                    } else {
                        caption = ""
                    }

                    // Example: an image strip above with an empty caption gives 10, while one
                    // whose caption holds any text gives 20. A null caption also gives 10.
                    if (caption == null || caption.isEmpty()) {
                        10
                    } else {
                        20
                    }
                }

                else -> {
                    20
                }
            }
        } else {
            20
        }

        return LayoutSpec(topMargin)
    }

    companion object {
        const val LAYOUT_COLLAGE = "collage"
        const val LAYOUT_SLIDE = "slide"
    }
}
