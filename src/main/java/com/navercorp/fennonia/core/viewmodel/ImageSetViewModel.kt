/*
 * Wraps an image strip component, passing content mode reads and writes straight through to the
 * component and exposing its image list. Whether any image is AI-generated and the content mode
 * are sampled at construction. Top spacing follows the same previous-block rules as the single
 * image and group models.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import callback.MediaViewCallback
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent
import app.document.component.ImageStripComponent

abstract class ImageSetViewModel(
    key: EditorKey,
    component: ImageStripComponent,
) : SEBaseViewModel<ImageStripComponent>(key, component), MediaViewCallback {
    abstract val spannableField: ObservableField<Spannable>
    /**
     * Snapshot of the images at construction: true if any has ai equal to true, with null treated
     * as false.
     */
    override val hasAiImage: ObservableBoolean =
        ObservableBoolean(component.images.any { it.ai == true })

    // contentMode at creation time
    open val initialContentMode: String = getContentMode()

    override fun getMarginRules(
        previous: SEBaseViewModel<*>?,
        next: SEBaseViewModel<*>?,
    ): LayoutSpec =
        LayoutSpec(
            top =
                previous?.let {
                    when (it) {
                        is DefaultComponentViewModel -> 0
                        is SEBackgroundViewModel -> 10
                        is ImageViewModel, is ImageSetViewModel, is ImageGroupViewModel -> {
                            val previousText =
                                when (it) {
                                    is ImageSetViewModel -> it.spannableField.get()
                                    is ImageGroupViewModel -> it.spannableField.get()
                                    is ImageViewModel -> it.spannableField.get()
                                    else -> ""
                                }
                            // A caption counts as present only when the previous block's spannable
                            // is non-null and non-empty; otherwise adjacent images sit closer, 10
                            // instead of 20.
                            if (previousText.isNullOrEmpty()) 10 else 20
                        }

                        is ExpandableViewModel -> if (it.component.open) 5 else 11
                        else -> 20
                    }
                } ?: 20,
        )

    fun getImages(): List<ImageComponent> = this.component.images

    fun getContentMode() = this.component.contentMode

    fun setContentMode(contentMode: String) {
        this.component.contentMode = contentMode
    }
}
