package com.navercorp.android.fennonia.network.model.material

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The date line of a broadcast card in the material browser. */
@RunWith(RobolectricTestRunner::class)
class MaterialBroadcastTest {

    @Test
    fun aYearWithoutAChannelIsShownAlone() {
        assertEquals("2020", MaterialBroadcast(year = "2020").dateText)
        assertEquals("2020, KBS", MaterialBroadcast(year = "2020", channel = "KBS").dateText)
    }
}
