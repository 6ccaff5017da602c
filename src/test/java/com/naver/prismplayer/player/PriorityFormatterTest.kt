/*
 * Checks how PriorityFormatter.format names the reserved priority values and prints ordinary ones
 * as plain numbers.
 */
package com.naver.prismplayer.player

import org.junit.Assert.assertEquals
import org.junit.Test

class PriorityFormatterTest {
    @Test
    fun namesTheReservedPrioritiesAndOffsetsBelowTheMinimum() {
        assertEquals("EMPTY", PriorityFormatter.format(Int.MAX_VALUE))
        assertEquals("MAX_PRIORITY", PriorityFormatter.format(Int.MIN_VALUE))
        // 2147482647 is Int.MAX_VALUE minus 1000. 2147482650 is 3 above it, and that offset is
        // shown in brackets.
        assertEquals("MIN_PRIORITY", PriorityFormatter.format(2147482647))
        assertEquals("MIN_PRIORITY[3]", PriorityFormatter.format(2147482650))
        assertEquals("10", PriorityFormatter.format(10))
    }
}
