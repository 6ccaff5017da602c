package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The exposure slider's percent is kept as a value by its step (0.3 up, 0.5 down) and read back as
 * the same percent.
 */
@RunWith(RobolectricTestRunner::class)
class ExposureFilterModelTest {

    @Test
    fun theFullSliderReadsBackAsTheFullSlider() {
        val exposure = ExposureFilterModel()
        exposure.setPercent(100)
        assertEquals(100, exposure.getPercent())
        exposure.setPercent(-100)
        assertEquals(-100, exposure.getPercent())
    }
}
