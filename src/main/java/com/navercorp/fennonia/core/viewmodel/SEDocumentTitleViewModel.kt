/*
 * Backs a document title block with an observable title and subtitle seeded from the model. It
 * also provides the background image's path, its title position and a downscaled image size. The
 * background values are read live from the component each time. Each one falls back to an empty
 * path, a null position or a 0 × 0 size when no background is set. Subclasses supply the image
 * rules that choose the thumbnail type and whether the original image may be used.
 */
package com.navercorp.fennonia.core.viewmodel

import android.graphics.PointF
import android.text.Spannable
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.document.component.DocumentTitleComponent
import document.subcomponent.BackgroundSubComponent
import com.navercorp.fennonia.core.customspec.rules.SEImageRules
import com.navercorp.fennonia.core.utils.Size
import kotlin.math.sqrt

abstract class SEDocumentTitleViewModel (
    editorKey: EditorKey,
    model: DocumentTitleComponent,
) : SEBaseViewModel<DocumentTitleComponent>(editorKey, model){
    open var title: ObservableField<Spannable> = ObservableField(model.title)
    open var subtitle: ObservableField<Spannable> = ObservableField(model.subTitle)

    abstract val imageRules: SEImageRules
    val background: BackgroundSubComponent?
        get() = component.background

    /**
     * The original image is requested only when the caller asks for it and the rules allow it. A
     * missing background or image yields an empty string.
     */
    fun getImagePath(isOriginal: Boolean): String {
        return component.background?.image?.getImagePath(
            this.imageRules.thumbNailType ,
            this.imageRules.isOriginalImageAvailable && isOriginal
        ) ?: ""
    }

    val titlePositionRatio: PointF?
        get() {
            // Without a background there is no position to report, so callers get null rather than
            // a default point.
            if (component.background == null) {
                return null
            }
            return PointF(component.getBackgroundPositionX().toFloat(), component.getBackgroundPositionY().toFloat())
        }


    /**
     * Returns 0 * 0 when there is no background or the image fits the screen.
     *
     * We use scale factor.
     * The scale factor is 1 when Image size is less than 2048 * 2048.
     * If not, the scale factor is 2048 / sqrt(width * height)
     *
     */
    fun scaledTitleImageSize(): Size {
        val background = component.background
        // An image no wider and no taller than the screen needs no scaled size, so 0 × 0 is
        // returned for it.
        if(background == null || !isTitleImageTooLarge(background.image.width, background.image.height)) {
            return Size(0, 0)
        }

        var xScaleFactor = 1f
        var yScaleFactor = 1f

        // Scaling keeps the pixel count near 2048² and preserves the aspect ratio. Example: a 4096
        // × 2048 image gives sqrt(8388608) ≈ 2896.3, which is above 2048, so the factor is ≈ 0.707
        // and the result is 2896 × 1448. A screen-exceeding image whose root is at most 2048 keeps
        // its own size.
        val imageSize = sqrt((background.image.width.toFloat() * background.image.height.toFloat()).toDouble())
        if (imageSize > MAX_TEXTURE) {
            xScaleFactor = (MAX_TEXTURE / imageSize).toFloat()
            yScaleFactor = xScaleFactor
        }

        return Size(
            (background.image.width * xScaleFactor).toInt(),
            (background.image.height * yScaleFactor).toInt(),
        )
    }

    /**
     * True when either dimension exceeds the current screen size in pixels.
     */
    private fun isTitleImageTooLarge(width: Int, height: Int): Boolean {
        return (width > ScreenUtils.screenSize.widthPixels ||
                height > ScreenUtils.screenSize.heightPixels)
    }

    companion object {
         private const val MAX_TEXTURE = 2048.0f
    }

}
