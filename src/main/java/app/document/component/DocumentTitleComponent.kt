/*
 * Models a document title block built from title paragraphs, optional subtitle paragraphs and an
 * optional background. The background's image supplies the size, position, representative flag,
 * upload list and image exception. Every image-related query reads through background and its
 * image. When either is missing, the query falls back to zero, false, null or an empty list, so
 * callers need no prior null check or call order.
 */
package app.document.component

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ComponentMarker
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.UploadableComponent2
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import document.subcomponent.BackgroundSubComponent
import document.subcomponent.ParagraphSubComponent
import debug.DebugLogger
import schema.annotations.FieldMapping

data class DocumentTitleComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "title", required = true)
    var title: List<ParagraphSubComponent> = emptyList(),

    @FieldMapping(name = "background", required = false)
    var background: BackgroundSubComponent? = null,

    @FieldMapping(name = "subTitle", required = false)
    var subTitle: List<ParagraphSubComponent>? = null,
) : Component(),
    UploadableComponent2,
    ParagraphContainer,
    ComponentMarker,
    XcamExceptionHolder,
    ImageContainer {
    override fun getCtype(): String = CTYPE

    /**
     * Always returns two lists in fixed order, title then subtitle. A null subTitle becomes an
     * empty list, so the outer list keeps size two.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> = listOf(title, subTitle ?: listOf())

    fun getBackgroundHeight(): Int = background?.image?.height ?: 0

    /**
     * Divides the point value by 100, so a point x of 50.0 gives 0.5. A missing background or
     * point gives 0.0.
     */
    fun getBackgroundPositionX(): Double = (background?.point?.x ?: 0.0) / 100

    fun getBackgroundPositionY(): Double = (background?.point?.y ?: 0.0) / 100

    fun getBackgroundWidth(): Int = background?.image?.width ?: 0

    /**
     * The background image is the only image here, so the count is 1 when hasImageComponent is
     * true and 0 otherwise.
     */
    override val imageCount: Int get() = if (hasImageComponent()) 1 else 0

    override fun getImageXcamException(): SEImageXcamException? = background?.image?.imageXcamException

    /**
     * Contains just the background's image when a background is set, and is an empty list
     * otherwise.
     */
    override val uploadableComponents: List<UploadableComponent> get() = background?.let {
        listOf(it.image)
    } ?: emptyList()

    fun hasImageComponent(): Boolean = background?.image != null

    fun isImageRepresentative(): Boolean = background?.image?.represent ?: false

    override fun setImageXcamException(e: SEImageXcamException?) {
        // The exception is not stored on this component.
        DebugLogger
    }

    companion object {
        const val CTYPE = "documentTitle"
    }
}
