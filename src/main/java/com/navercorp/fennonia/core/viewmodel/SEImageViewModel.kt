/*
 * Wraps an ImageComponent for data binding. Caption, place, alignment bias, link flag and gif flag
 * are observable fields seeded from the model when the view model is built, while width, height,
 * contentMode, imageLink and imageTags read or write the component directly. The imageLink and
 * imageTags setters also refresh their matching observable flag, so bound views follow the change.
 * Height is scaled from the displayed width, which may be capped for locally stored images.
 * getMarginRules picks the top spacing from the kind of view model before this one and whether
 * that neighbour's caption is empty.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.MediaTagSubComponent
import com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent
import com.navercorp.fennonia.core.utils.EMPTY_SPANNABLE_STRING
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.urlDecodeMinimal
import com.navercorp.fennonia.core.utils.urlEncodeMinimal

abstract class SEImageViewModel(editorKey: EditorKey, model: ImageComponent) :
    SEBaseViewModel<ImageComponent>(editorKey, model) {

    /**
     * Subclasses may override this; the value is passed as the thumbnail type to
     * component.getImagePath.
     */
    open val thumbnailType: String? = "w1"
    open val showTagMarkEnabled = true
    open val isOriginalImageAvailable = true
    open val captionAvailability = true

    open var caption = ObservableField<Spannable>(model.caption ?: EMPTY_SPANNABLE_STRING)

    /**
     * Scales the stored height by displayed width over stored width to keep the aspect ratio, with
     * integer truncation; e.g. a 1000x500 image capped to width 600 gives 500*600/1000 = 300. A
     * zero or negative stored dimension returns 0, which also avoids dividing by zero.
     */
    val height: Int
        get() = when {
            (component.width <= 0 || component.height <= 0) -> 0
            else -> component.height * width / component.width
        }

    val width: Int
        get() = when {
            // The cap applies only to images with a local path and a positive target; e.g. width
            // 1000 with target 600 gives 600, while a target of 1200 leaves 1000.
            hasLocalPath() && (component._currentTargetWidth > 0) ->
                Math.min(component.width, component._currentTargetWidth)
            else -> component.width
        }

    val place = ObservableField<PlaceSubComponent>(model.place)
    val horizontalBias = ObservableField<Float>(SEAlignment.convertToBias(model.align))

    var contentMode: String
        get() = component.contentMode
        set(value) {
            component.contentMode = value
        }

    /**
     * Takes contentMode once, at construction, so later assignments to contentMode do not change
     * it unless a subclass overrides it.
     */
    open val visibleContentMode: String = contentMode

    open var textAlignment = ObservableField<String>()

    /**
     * Reads pass through urlDecodeMinimal and writes through urlEncodeMinimal. The setter sets
     * hasImageLink to true only for non-null, non-empty input.
     */
    var imageLink: String?
        get() = component.link.urlDecodeMinimal()
        set(value) {
            component.link = value.urlEncodeMinimal()
            hasImageLink.set(!value.isNullOrEmpty())
        }

    fun isVr360Image(): Boolean {
        return component.format == "vr360"
    }

    /**
     * Seeded from the model's link, so it reflects the link as built until imageLink is assigned.
     */
    val hasImageLink = ObservableField<Boolean>(!model.link.isNullOrEmpty())
    val showTagMark = ObservableField<Boolean>()
    val isGif = ObservableField<Boolean>(model._isGif)


    /**
     * The original image is requested only when the caller asks for it and
     * isOriginalImageAvailable is also true.
     */
    fun getImagePath(isOriginalType: Boolean): String? =
        component.getImagePath(
            thumbnailType,
            isOriginalImageAvailable && isOriginalType
        )

    val src = model.src

    fun hasLocalPath(): Boolean {
        return !component._localPath.isNullOrBlank()
    }

    val isInternalResource: Boolean
        get() = component.internalResource

    var imageTags: List<MediaTagSubComponent>?
        get() = component.mediaTags
        set(value) {
            component.mediaTags = value
            updateShowTagMark()
        }

    /**
     * The mark shows only when showTagMarkEnabled is true and at least one tag exists; a null or
     * empty tag list hides it.
     */
    private fun updateShowTagMark() {
        showTagMark.set(
            showTagMarkEnabled && imageTags.isNullOrEmpty().not()
        )
    }

    init {
        updateShowTagMark()
    }

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        @Suppress("UNUSED_PARAMETER") after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // Any of the three image view model kinds counts as a preceding image.
        val lastWasImage = (before is SEImageViewModel)
            || (before is SEImageStripViewModel)
            || (before is SEImageGroupViewModel)

        // Holds the preceding image-type model's caption, or "" when that model is not an image; a
        // null caption is handled later by isNullOrEmpty.
        val lastImageCaptionRequired =
            when {
                before is SEImageStripViewModel -> before.caption.get()
                before is SEImageGroupViewModel -> before.caption.get()
                before is SEImageViewModel -> before.caption.get()
                else -> ""
            }

        // The order of cases matters. Start of document gives 20, after a footer 0, after the
        // title 10, after a non-image 20, after an image with a caption 20, and after an image
        // with an empty or null caption 10. So two uncaptioned images in a row sit 10 apart.
        val vSpace =
            when {
                (before == null) ->
                    20
                (before is SEFooterViewModel) ->
                    0
                (before is SEDocumentTitleViewModel) ->
                    10
                (lastWasImage.not()) ->
                    20
                (lastImageCaptionRequired.isNullOrEmpty().not()) ->
                    20
                else ->
                    10 // 이전 이미지의 캡션이 비어 있는 경우
            }

        return LayoutSpec(vSpace)
    }
}
