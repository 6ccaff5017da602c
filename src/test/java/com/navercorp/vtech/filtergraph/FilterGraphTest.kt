/*
 * Checks that the filter graph refuses to connect filters it does not hold, and that start rejects
 * a graph whose links form a cycle, here two audio converters each linked to the other.
 */
package com.navercorp.vtech.filtergraph

import com.navercorp.vtech.vodsdk.previewer.AudioConvertFilter
import com.navercorp.vtech.vodsdk.previewer.PreviewStateException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FilterGraphTest {

    @Test
    fun filtersAreLinkedOnlyOnceAddedAndALoopStopsTheStart() {
        val graph = FilterGraph()
        val a = AudioConvertFilter(44100, 2)
        val b = AudioConvertFilter(44100, 2)
        assertThrows(IllegalArgumentException::class.java) { graph.connect(a, 0, b, 0) }

        graph.addFilters(a, b)
        assertTrue(graph.connect(a, 0, b, 0))
        // Linking back from b to a is still accepted; the cycle is only detected when start runs.
        assertTrue(graph.connect(b, 0, a, 0))
        val error = assertThrows(PreviewStateException::class.java) { graph.start() }
        assertEquals("There is a cycle in graph", error.message)
    }
}
