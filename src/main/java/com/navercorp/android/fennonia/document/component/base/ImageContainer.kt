package com.navercorp.android.fennonia.document.component.base

import app.document.component.ImageComponent
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import debug.DebugLogger

/**
 * A component made of image items: its count, sizes, extensions, Xcam exception and upload state
 * are those of its images (the Kotlin form of the base ImageComponent interface).
 */
interface ImageContainer : UploadableComponent2, com.navercorp.android.fennonia.commons.util.ImageContainer,
    XcamExceptionHolder {

    val images: List<ImageComponent>

    /** The image list itself serves as the uploadable component list. */
    override val uploadableComponents: List<UploadableComponent>
        get() = images

    /** Sums each item's own count; an empty list gives 0. */
    override val imageCount: Int
        get() = images.sumOf { it.imageCount }

    /** Sizes in image order, e.g. items with [10, 20] and [30] give [10, 20, 30]. */
    override val imageFileSizes: List<Long>
        get() = images.flatMap { it.imageFileSizes }

    override val extensions: Set<TalreTo>
        get() = images.flatMapTo(mutableSetOf()) { it.extensions }

    /** False for an empty list; true as soon as one item needs an extension check. */
    override val needToCheckExtension: Boolean
        get() = images.any { it.needToCheckExtension }

    /** The first non-null exception in list order. */
    override fun getImageXcamException(): SEImageXcamException? =
        images.firstNotNullOfOrNull { it.getImageXcamException() }

    override fun setImageXcamException(imageXcamException: SEImageXcamException?) {
        // The exception is not stored on the container.
        DebugLogger
    }
}
