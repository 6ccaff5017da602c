/*
 * Wraps the speech client library's recognizer and turns its listener callbacks into a stream of
 * SESpeechEvent values. Callers start a session with recognize and collect events. Each callback
 * arrives on a worker thread and launches a coroutine that sends one event into a buffered
 * channel, which is exposed as a flow. The end-of-speech callback produces no event.
 */
package com.navercorp.android.fennonia.editor.speech

import android.content.Context
import com.naver.speech.clientapi.SpeechConfig
import com.naver.speech.clientapi.SpeechRecognitionException
import com.naver.speech.clientapi.SpeechRecognizer
import com.naver.speech.clientapi.RecognitionListener
import com.naver.speech.clientapi.RecognizerConfig
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.commons.util.pass
import androidx.annotation.WorkerThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SENaverSpeechRecognizer(
    context: Context,
    clientId: String,
) : RecognitionListener, CoroutineScope {
    /**
     * The listener is registered at construction, so callbacks reach the channel from the first
     * recognition.
     */
    val speechRecognizer = SpeechRecognizer(context, clientId).apply {
        setRecognitionListener(this@SENaverSpeechRecognizer)
    }
    private val eventChannel = Channel<SESpeechEvent>(Channel.BUFFERED)
    /**
     * Because receiveAsFlow is used, each event goes to only one collector, even when several
     * collect at once.
     */
    val events = eventChannel.receiveAsFlow()

    /**
     * The getter builds a new SupervisorJob on each read, so each launched send has its own parent
     * job. Unconfined runs the send at once on the callback thread until it suspends.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Unconfined + SupervisorJob()

    fun recognize() {
        try {
            // Recognition runs in Korean with automatic end-point detection.
            speechRecognizer.recognize(
                SpeechConfig(
                    SpeechConfig.LanguageType.KOREAN,
                    SpeechConfig.EndPointDetectType.AUTO
                )
            )
        } catch (ex: SpeechRecognitionException) {
            // The exception is logged and not rethrown, and this method emits no event for it.
            SELog.e("NaverRecognizer", ex.message, ex, true)
        }
    }

    @WorkerThread
    override fun onError(errorCode: Int) {
        launch { eventChannel.send(SESpeechEvent.RecognitionError(errorCode)) }

    }

    @WorkerThread
    override fun onEndOfSpeech() {
        pass()
    }

    @WorkerThread
    override fun onEndPointDetectTypeChanged(epdType: SpeechConfig.EndPointDetectType) {
        launch { eventChannel.send(SESpeechEvent.EndPointDetectTypeSelected(epdType)) }
    }

    @WorkerThread
    override fun onAudioData(speech: ShortArray) {
        launch { eventChannel.send(SESpeechEvent.AudioRecording(speech)) }
    }

    @WorkerThread
    override fun onResult(result: RecognizerConfig) {
        launch { eventChannel.send(SESpeechEvent.FinalResult(result)) }
    }

    @WorkerThread
    override fun onPartialResult(result: String) {
        launch { eventChannel.send(SESpeechEvent.PartialResult(result)) }
    }

    @WorkerThread
    override fun onClose() {
        launch { eventChannel.send(SESpeechEvent.ClientInactive) }
    }

    @WorkerThread
    override fun onReady() {
        launch { eventChannel.send(SESpeechEvent.ClientReady) }
    }
}
