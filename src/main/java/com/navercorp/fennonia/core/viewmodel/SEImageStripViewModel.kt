/*
 * Wraps an image strip with an observable caption, a content mode that reads and writes the
 * component directly, and a read-only view of its images. Its top-margin rule matches the image
 * group's: spacing is tighter after an image, strip or group whose caption is null or empty.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.ImageStripComponent
import com.navercorp.android.fennonia.document.component.base.Component

abstract class SEImageStripViewModel(
    editorKey: EditorKey,
    model: ImageStripComponent,
) : SEBaseViewModel<ImageStripComponent>(editorKey, model) {
    /**
     * A null model caption is replaced by an empty spannable, so the field starts non-null.
     */
    open var caption: ObservableField<Spannable> = ObservableField(model.caption ?: SpannableString(""))
    /**
     * Holds no state of its own; every get and set goes straight to the component.
     */
    var contentMode: String
        get() = component.contentMode
        set(contentMode) {
            component.contentMode = contentMode
        }

    /**
     * Snapshot of the content mode taken at construction, so later contentMode changes leave it as
     * it was unless a subclass overrides it.
     */
    open val visibleContentMode: String = contentMode

    /**
     * Read live from the component on every access.
     */
    val images: List<ImageComponent>
        get() = component.images

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // The margin is 0 after a footer, 10 after a title, and 20 for other blocks or when the
        // strip comes first.
        val topMargin = if (before != null) {
            when (before) {
                is SEFooterViewModel -> 0

                is SEDocumentTitleViewModel -> 10

                is SEImageViewModel,
                is SEImageStripViewModel,
                is SEImageGroupViewModel -> {
                    // The caption is read from whichever image block type is directly above.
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

                    // Example: an image view model above with caption "" gives 10, and one with
                    // any text gives 20.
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
}
