/*
 * Applies a lookup-table color effect by holding one BitmapOverlayFilter child, built from the LUT
 * image that best matches the render target's aspect ratio. render rebuilds that child only when
 * the ratio changes and otherwise just forwards to the children, as update always does.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.util.storage.BitmapLoader

internal class LutColorEffectFilter(private val lutColorInfo: LutColorFilterInfo) :
    AspectRatioFilter("LutColorEffectFilter") {
    override fun initialize(currentFb: FrameBuffer) {
        // Nothing to do
    }

    override fun release() {
        releaseChildren()
    }

    /**
     * The initial -1f never equals a positive width/height ratio, so the first render always
     * builds a child.
     */
    private var lastAspectRatio = -1f

    init {
        zOrder = lutColorInfo.zOrder
    }

    override fun render(currentFb: FrameBuffer, time: Long, frameIntervalUSec: Long) {
        val width = currentFb.renderTarget.width.toFloat()
        val height = currentFb.renderTarget.height.toFloat()
        val aspectRatio = width / height

        // The old child is removed and the ratio is recorded before selection. If no URI is found,
        // the method returns with no child and does not try again until the ratio changes.
        if (lastAspectRatio != aspectRatio) {
            removeAllChildren()
            lastAspectRatio = aspectRatio

            val colorFilterFileUri: Uri =
                selectClosestUri(lutColorInfo.resourceFileUris, aspectRatio)
                    ?: return

            val bitmap = BitmapLoader.open(colorFilterFileUri).use { it.load() }
            val child = BitmapOverlayFilter(
                ColorFilterLayer.ColorFilterType2.Lookup,
                bitmap
            )
            // The child is initialized before the mix rate is set and before it is attached. The
            // intensity is scaled by 100, so 0.5 becomes a mix rate of 50.
            child.initialize(currentFb)
            (child.filterControl as ColorFilterLayer.ColorFilterControl).setMixRate(lutColorInfo.intensity * 100)

            addChild(child)
        }

        renderChildren(currentFb, time, frameIntervalUSec)
    }

    override fun update(currentFb: FrameBuffer, time: Long, frameIntervalUSec: Long) {
        updateChildren(currentFb, time, frameIntervalUSec)
    }
}
