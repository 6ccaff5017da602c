package com.navercorp.android.fennonia.editor.ai

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The AI toggle's first-use tooltip shows once per media kind: the flag is stored, so a later
 * store (a new editor screen) reads it, and marking the image tooltip leaves the video one unshown.
 */
@RunWith(RobolectricTestRunner::class)
class AiToggleTooltipDataStoreTest {

    @Test
    fun markedTooltipStaysShownForLaterStoresAndOnlyForItsKind() {
        val first = AiToggleTooltipDataStore(RuntimeEnvironment.getApplication())
        assertFalse(first.isImageTooltipShown())

        first.markImageTooltipAsShown()

        val later = AiToggleTooltipDataStore(RuntimeEnvironment.getApplication())
        assertTrue(later.isImageTooltipShown())
        assertFalse(later.isVideoTooltipShown())
    }
}
