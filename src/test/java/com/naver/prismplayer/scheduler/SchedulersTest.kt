/*
 * Checks the main-thread helpers against the test's main looper. postToMainThread runs its block
 * before returning when called from the main thread. scheduleAfterMillis holds a block until the
 * looper's clock passes the delay, but runs a negative delay at once.
 */
package com.naver.prismplayer.scheduler

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SchedulersTest {
    @Test
    fun postToMainThreadRunsAtOnceOnTheMainThread() {
        var ran = false
        postToMainThread { ran = true }
        assertTrue(ran)
    }

    @Test
    fun delayedBlockRunsWhenItsTimeHasComeAndNegativeDelayRunsNow() {
        val order = mutableListOf<String>()
        200L.scheduleAfterMillis { order += "later" }
        (-1L).scheduleAfterMillis { order += "now" }
        // The 200 ms block is still waiting, while the negative delay ran without any looper
        // idling.
        assertEquals(listOf("now"), order)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only 100 of 200 ms have passed, so the later block has not run; another 150 ms brings
        // the clock to 250, past its time.
        assertFalse(order.contains("later"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(listOf("now", "later"), order)
    }
}
