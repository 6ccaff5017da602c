package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Bitmap
import android.graphics.Rect
import com.navercorp.android.vfx.lib.VfxImageFilterChain
import com.navercorp.android.vfx.lib.VfxRenderer
import filters.CropFilter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Saving an edited image turns its rotate/crop transform into a crop filter drawn by the off-screen
 * chain: the crop keeps the transform's crop ratios of the (turned) picture, centred where the
 * picture was moved to.
 */
@RunWith(RobolectricTestRunner::class)
class TransformCropTest {

    @Test
    fun transformBecomesTheCropOfTheSavedImage() {
        val image = Rect(0, 0, 400, 200)
        val transform = VfxTransformFilterModel().apply {
            cropWidthRatio = 0.5f
            cropHeightRatio = 0.5f
        }
        val crop = CropFilterModel()
        crop.loadFromTransform(transform, image)
        assertEquals(Rect(100, 50, 300, 150), crop.computeCropRect())

        // A quarter turn swaps the picture's sides before the ratios apply.
        transform.rightRotateCount = 1
        crop.loadFromTransform(transform, image)
        assertEquals(Rect(150, 0, 250, 200), crop.computeCropRect())

        val renderer = VfxRenderer(RuntimeEnvironment.getApplication())
        val chain = VfxImageFilterChain(image.width(), image.height())
        chain.setRenderer(renderer)
        chain.setInputBitmap(Bitmap.createBitmap(image.width(), image.height(), Bitmap.Config.ARGB_8888), false)
        crop.applyToOffScreen(chain, true)

        val drawn = renderer.filters.single() as CropFilter2
        assertSame(crop.getInactiveFilter(), drawn)
        assertEquals(Rect(150, 0, 250, 200), drawn.cropRect)
        // The saved picture is the crop.
        assertEquals(100, chain.resultBitmap.width)
        assertEquals(200, chain.resultBitmap.height)
        chain.release()
    }
}
