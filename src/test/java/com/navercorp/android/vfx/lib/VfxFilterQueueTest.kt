package com.navercorp.android.vfx.lib

import android.graphics.Bitmap
import filters.BaseFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The image filter view changes its filter chain from the UI thread, while GL work may only run on the
 * render thread: a filter added to the view is attached (and its inputs scheduled before that are
 * applied) only when the next frame starts, and a removed filter leaves the chain at once but gives up
 * its GL sprites at the next frame. `engine.beginFrame()` is what the render thread runs first in each
 * frame (VfxRenderer.onDrawFrame).
 */
@RunWith(RobolectricTestRunner::class)
class VfxFilterQueueTest {

    @Test
    fun filterChangesTakeEffectAtTheNextFrame() {
        val view = VfxGLTextureView(RuntimeEnvironment.getApplication())
        val engine = view.renderer.engine
        val filter = BaseFilter()
        // An input given before the filter has a render context waits with the filter.
        filter.scheduleBitmap(BaseFilter.DEFAULT_ID, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), false, false)

        view.addEffect(filter)
        assertEquals(0, view.getFilterIndex(filter))
        assertFalse(filter.isReady())

        engine.beginFrame()
        assertTrue(filter.isReady())
        assertNotNull(filter.getSprite(BaseFilter.DEFAULT_ID))

        view.removeFilterEntry(filter)
        assertEquals(-1, view.getFilterIndex(filter))
        assertTrue(filter.isReady())

        engine.beginFrame()
        assertFalse(filter.isReady())
    }

    @Test
    fun removeFilterTakesTheFilterOutOfTheChain() {
        val view = VfxGLTextureView(RuntimeEnvironment.getApplication())
        val filter = BaseFilter()
        view.addEffect(filter)

        assertTrue(view.removeFilter(filter))
        assertEquals(-1, view.getFilterIndex(filter))
        assertFalse(view.removeFilter(filter))
    }
}
