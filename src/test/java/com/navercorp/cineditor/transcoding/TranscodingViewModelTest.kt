/*
 * Runs TranscodingViewModel's pre-edit check on a 16-byte file named .mov and records every state
 * its LiveData emits. The result arrives asynchronously, so the test keeps idling the main looper
 * until two states arrive. It then expects Idle followed by ERROR, with the error typed
 * NOT_SUPPORTED.
 */
package com.navercorp.cineditor.transcoding

import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The check the editor runs on the picked video before editing (CineditorFragment on load).
 */
@RunWith(RobolectricTestRunner::class)
class TranscodingViewModelTest {
    @Test
    fun videoThatIsNoMp4IsRejectedAsNotSupported() {
        val context = RuntimeEnvironment.getApplication()
        val clip = File(context.cacheDir, "clip.mov").apply { writeBytes(ByteArray(16)) }
        val viewModel = TranscodingViewModel(VideoTranscoder(context))
        val states = mutableListOf<BaseHolder?>()
        viewModel.stateLiveData.observeForever { states.add(it) }

        viewModel.validationCheckAndTranscoding(Uri.fromFile(clip).toString(), "clips", 1000)
        // The loop gives up after ten seconds. If fewer than two states came in, the list
        // assertion below fails and shows the states that did arrive.
        val deadline = System.currentTimeMillis() + 10_000
        while (states.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(Idle.INSTANCE, ERROR), states)
        assertEquals(ERROR.Type.NOT_SUPPORTED, ERROR.type)
    }
}
