package com.navercorp.android.fennonia.editor.speech

import android.os.Looper
import com.navercorp.android.fennonia.commons.R
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The speech toolbar's recognizer turns the SDK's callbacks into events: error codes 10 to 15 are
 * the network message, any other code the recognition message; the session's end is ClientInactive.
 */
@RunWith(RobolectricTestRunner::class)
class NaverSpeechRecognizerTest {

    @Test
    fun callbacksBecomeEventsWithTheErrorMessageByCode() {
        val recognizer = NaverSpeechRecognizer(RuntimeEnvironment.getApplication(), "client")

        recognizer.onError(12)
        recognizer.onError(3)
        recognizer.onClose()
        shadowOf(Looper.getMainLooper()).idle()

        val events = runBlocking { recognizer.events.take(3).toList() }
        assertEquals(
            listOf(
                SpeechEvent.RecognitionError(R.string.se_alert_message_speech_network_error),
                SpeechEvent.RecognitionError(R.string.se_alert_message_speech_recognition_error),
                SpeechEvent.ClientInactive,
            ),
            events,
        )
    }
}
