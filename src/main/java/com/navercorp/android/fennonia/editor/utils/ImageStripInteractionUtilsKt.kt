/*
 * Builds and grows image strips when an image is dropped beside another component. Both overloads
 * switch the added images to the strip display format and insert them on the left or the right.
 * They fill an empty caption from the images, then recompute every image's widthPercentage so the
 * row shares 100 percent in proportion to aspect ratios. Callers get null when the target is not
 * an ImageComponent, or, for an existing strip, when it already holds three images.
 */
package com.navercorp.android.fennonia.editor.utils

import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.ImageStripComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.utils.SEContentMode

/**
 * Creates a new two-image strip. The dropped image comes first unless isLeft puts the selected
 * image at index 0.
 */
internal fun makeImageStrip(
    dropComponent: ImageComponent,
    selectComponent: Component,
    isLeft: Boolean,
    contentMode: SEContentMode,
): ImageStripComponent? {
    var imageStrip: ImageStripComponent? = null
    if (selectComponent is ImageComponent) {
        imageStrip = ImageStripComponent()
        dropComponent.updateDisplayFormat("imageStrip")
        selectComponent.updateDisplayFormat("imageStrip")
        imageStrip.images.add(dropComponent)
        if (isLeft) {
            imageStrip.images.add(0, selectComponent)
        } else {
            imageStrip.images.add(selectComponent)
        }
        // The dropped image's caption wins. The selected image's caption is used only when the
        // dropped one is null or empty.
        imageStrip.caption = if (!dropComponent.caption.isNullOrEmpty()) {
            dropComponent.caption
        } else {
            selectComponent.caption
        }
        updateImagesWidthPercentage(imageStrip)
        imageStrip.contentMode = contentMode.value
    }
    return imageStrip
}

internal fun updateImagesWidthPercentage(imageStripComponent: ImageStripComponent) {
    // Each image's share is its width/height ratio divided by the sum of all ratios. For example,
    // 400x200 and 200x200 give ratios 2 and 1, so 66.7 and 33.3 percent.
    val totalRatioSum = imageStripComponent.images.sumOf { it.width.toDouble() / it.height.toDouble() }
    imageStripComponent.images.forEach { comopnent ->
        val originalWidthPrecent = comopnent.width.toDouble() / comopnent.height.toDouble()
        comopnent.widthPercentage = (originalWidthPrecent / totalRatioSum) * 100.0
    }
}

internal fun makeImageStrip(dropComponent: ImageStripComponent, selectComponent: Component, isLeft: Boolean): ImageStripComponent? {
    // An existing strip takes the selected image only while it holds fewer than three, so a strip
    // tops out at three. The strip is changed in place and returned.
    if ((selectComponent is ImageComponent) && (dropComponent.images.size < 3)) {
        val selectedImageComponent = selectComponent as ImageComponent
        selectedImageComponent.updateDisplayFormat("imageStrip")
        if (isLeft) {
            dropComponent.images.add(0, selectComponent)
        } else {
            dropComponent.images.add(selectComponent)
        }
        if (dropComponent.caption.isNullOrEmpty())
            dropComponent.caption = selectedImageComponent.caption

        updateImagesWidthPercentage(dropComponent)
        return dropComponent
    }
    return null
}
