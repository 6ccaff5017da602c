/*
 * Presents a single image component to the editor: its display size, path, link, media tags and
 * layout margins. The size helpers chain together: getDisplayWidth chooses the width,
 * heightForWidth scales the stored aspect ratio to it, and getGraphHeight exposes the result. The
 * link and media-tag setters write to the component and also push a has-content flag into
 * StateFlows, so observers learn of changes. Several fields, such as src and hasAiImage, are
 * copied at construction and stay fixed.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import callback.MediaViewCallback
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.urlDecodeMinimal
import com.navercorp.android.fennonia.commons.extfunc.urlEncodeMinimal
import com.navercorp.fennonia.core.utils.SEAlignment
import app.document.component.ImageComponent
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import document.subcomponent.MediaTagSubComponent

abstract class ImageViewModel(
    key: EditorKey,
    component: ImageComponent,
) : SEBaseViewModel<ImageComponent>(key, component), MediaViewCallback {
    abstract val spannableField: ObservableField<Spannable>
    open val textAlignment: ObservableField<String?> = ObservableField()
    /**
     * Defaults to the private enabled flag, which is true here; subclasses may override it, and
     * getImagePath applies its crop case only when this is true.
     */
    open val isCroppable: Boolean
        get() = enabled

    private val enabled: Boolean = true
    override val hasAiImage: ObservableBoolean = ObservableBoolean(component.ai == true)
    val isInternalResource: Boolean
        get() = this.component.internalResource
    open val isResizable: Boolean = true

    // contentMode at creation time
    open val initialContentMode: String = getContentMode()
    /**
     * isGif, place and horizontalBias are read from the component once at construction and are not
     * refreshed by later edits.
     */
    val isGif = ObservableField(component.isGif())
    val isVR360: Boolean
        get() = "vr360" == this.component.format
    val src: String = component.src
    val place = ObservableField(component.place)
    val horizontalBias = ObservableField(SEAlignment.convertToBias(component.align))

    private val heightForWidth: Int
        get() {
            return if (component.width > 0 && component.height > 0) {
                // Integer scaling of the stored aspect ratio: 1000x500 shown at 800 wide gives
                // 500*800/1000 = 400. A zero or negative dimension returns 0 instead of dividing
                // by zero.
                component.height * getDisplayWidth() / component.width
            } else {
                0
            }
        }

    /**
     * applyCase is honoured only when the image is croppable; sourcePath comes from the subclass.
     */
    fun getImagePath(applyCase: Boolean): String = this.component.getImagePath(sourcePath, isCroppable && applyCase)

    abstract val sourcePath: String?

    fun getDisplayWidth(): Int =
        if (hasLocalPath() && this.component._currentTargetWidth > 0) {
            // With a local file and a positive target width, the smaller one wins: width 1200 with
            // target 800 gives 800, and target 1600 gives 1200.
            min(this.component.width, this.component._currentTargetWidth)
        } else {
            this.component.width
        }

    fun getMediaTags(): List<MediaTagSubComponent>? = this.component.mediaTags

    // 링크는 변경이 가능하기에 StateFlow로 관리한다.
    private val linkFlow = MutableStateFlow(!this.component.link.isNullOrEmpty())
    private val linkFlowEx = linkFlow.asStateFlow()

    private val mediaTagFlow = MutableStateFlow(!this.component.mediaTags.isNullOrEmpty())
    private val mediaTagFlowEx = mediaTagFlow.asStateFlow()

    fun getMediaTagFlow(): StateFlow<Boolean> = this.mediaTagFlowEx

    fun getLinkFlow(): StateFlow<Boolean> = this.linkFlowEx

    fun getDecodedLink(): String? = this.component.link?.urlDecodeMinimal()

    fun getGraphHeight(): Int = this.heightForWidth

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
                            if (previousText.isNullOrEmpty()) 10 else 20
                        }

                        is ExpandableViewModel -> if (it.component.open) 5 else 11
                        else -> 20
                    }
                } ?: 20,
        )

    fun hasLocalPath(): Boolean = !this.component._localPath.isNullOrEmpty()

    fun setMediaTags(mediaTags: MutableList<MediaTagSubComponent>?) {
        this.component.mediaTags = mediaTags
        // Component and flow are updated together, so collectors of getMediaTagFlow see the new
        // presence state; an empty list emits false just like null.
        this.mediaTagFlow.value = !mediaTags.isNullOrEmpty()
    }

    fun setLink(link: String?) {
        // The link is stored minimally URL-encoded, which getDecodedLink reverses; the flag is
        // computed from the unencoded argument.
        this.component.link = link?.urlEncodeMinimal()
        this.linkFlow.value = !link.isNullOrEmpty()
    }

    fun getContentMode(): String = this.component.contentMode

    // ImageComponent.contentMode
    fun setContentMode(contentMode: String) {
        this.component.contentMode = contentMode
    }
}
