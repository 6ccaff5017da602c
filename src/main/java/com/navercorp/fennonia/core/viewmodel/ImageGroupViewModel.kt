package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import callback.MediaViewCallback
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent

/**
 * Base for image-group blocks; collage and slide are the two layout values named in the companion
 * object.
 */
abstract class ImageGroupViewModel(
    key: EditorKey,
    component: ImageGroupComponent,
) : SEBaseViewModel<ImageGroupComponent>(key, component), MediaViewCallback {
    companion object {
        const val TYPE_COLLAGE = "collage"
        const val TYPE_SLIDE = "slide"
    }

    abstract val spannableField: ObservableField<Spannable>
    open val captionAvailable: Boolean = true
    private val groupEditable: Boolean = true
    /**
     * True when any image is flagged ai; a null flag counts as false. Set once at construction, so
     * setImages does not update it.
     */
    override val hasAiImage: ObservableBoolean =
        ObservableBoolean(component.images.any { it.ai == true })

    // contentMode at creation time
    open val initialContentMode: String = getContentMode()

    override fun getMarginRules(previous: SEBaseViewModel<*>?, next: SEBaseViewModel<*>?): LayoutSpec =
        LayoutSpec(
            top =
                previous?.let {
                    // The top gap depends on the block above; with no block above, the gap is 20.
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
                            // A caption-less image-like block above gets a 10 gap; one with
                            // caption text gets 20.
                            if (previousText.isNullOrEmpty()) 10 else 20
                        }

                        is ExpandableViewModel -> if (it.component.open) 5 else 11
                        else -> 20
                    }
                } ?: 20,
        )

    fun getImages(): List<ImageComponent> = this.component.images

    /**
     * Always true here unless a subclass overrides it.
     */
    open fun isEditable(): Boolean = groupEditable

    fun getContentMode() = this.component.contentMode

    fun setContentMode(contentMode: String) {
        this.component.contentMode = contentMode
    }

    fun setImages(images: MutableList<ImageComponent>) {
        this.component.images = images
    }

    fun getInternalImages(): List<ImageComponent> {
        // Keeps only images whose internalResource is exactly true.
        return this.component.images.filter { image -> image.internalResource == true }
    }

    /**
     * Holds the place value read at construction; later changes to the component do not flow into
     * this field.
     */
    val placeField = ObservableField(component.place)
}
