/*
 * Adapts a speech SDK recognizer for coroutine code by turning its listener callbacks into
 * SpeechEvent values, which are sent through a buffered channel and read by collectors of events.
 * Each callback launches its send on the main dispatcher, so the callback itself does not suspend.
 * The start, stop, cancel and release calls go straight to the wrapped recognizer, whose callbacks
 * then feed the same channel.
 */
package com.navercorp.android.fennonia.editor.speech

import android.content.Context
import com.naver.speech.clientapi.SpeechConfig
import com.naver.speech.clientapi.SpeechRecognitionException
import com.naver.speech.clientapi.RecognitionListener
import com.naver.speech.clientapi.RecognizerConfig
import com.naver.speech.clientapi.SpeechRecognizer
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NaverSpeechRecognizer(
    context: Context,
    clientId: String
) : RecognitionListener,
    CoroutineScope {

    private val recognizer: SpeechRecognizer = SpeechRecognizer(context, clientId)
    private val _events: Channel<SpeechEvent> = Channel(Channel.BUFFERED)
    /**
     * receiveAsFlow lets several collectors share the channel, but each event reaches only one of
     * them.
     */
    internal val events: Flow<SpeechEvent> = _events.receiveAsFlow()

    override val coroutineContext: CoroutineContext
        get() = SeDispatchers.mainDispatcher + SupervisorJob()

    init {
        recognizer.setRecognitionListener(this)
    }

    override fun onReady() {
        // The send runs in a coroutine because it suspends once the buffer is full, and the
        // callback must not wait for that.
        launch { _events.send(SpeechEvent.ClientReady) }
    }

    override fun onEndOfSpeech() {
        logPass()
    }

    override fun onEndPointDetectTypeChanged(endPointDetectType: SpeechConfig.EndPointDetectType) {
        logPass()
    }

    /**
     * Returns a string resource id, not text. For example, code 12 gives the network message, and
     * code 16 gives the general recognition message.
     */
    private fun errorCodeToMessage(errorCode: Int): Int {
        return when (errorCode) {
            // Codes 10 to 15 are reported as network errors
            10,
            11,
            12,
            13,
            14,
            15 ->
                R.string.se_alert_message_speech_network_error

            else -> R.string.se_alert_message_speech_recognition_error
        }
    }

    override fun onError(errorCode: Int) {
        launch { _events.send(SpeechEvent.RecognitionError(errorCodeToMessage(errorCode))) }
    }

    override fun onAudioData(speech: ShortArray) {
        launch { _events.send(SpeechEvent.AudioRecording(speech)) }
    }

    override fun onPartialResult(result: String) {
        launch { _events.send(SpeechEvent.PartialResult(result)) }
    }

    override fun onResult(result: RecognizerConfig) {
        launch { _events.send(SpeechEvent.FinalResult(result)) }
    }

    override fun onClose() {
        launch { _events.send(SpeechEvent.ClientInactive) }
    }

    fun initialize() {
        // Repeats the listener registration already done in init.
        recognizer.setRecognitionListener(this)
    }

    fun release() {
        recognizer.release()
    }

    fun isListening(): Boolean {
        return recognizer.isRunning()
    }

    fun startRecognition() {
        try {
            // Always asks for Korean with automatic end-point detection, and results arrive later
            // through onPartialResult and onResult.
            recognizer.recognize(
                SpeechConfig(
                    SpeechConfig.LanguageType.KOREAN, SpeechConfig.EndPointDetectType.AUTO
                )
            )
        } catch (e: SpeechRecognitionException) {
            // The exception is logged and not rethrown, so this failure sends no RecognitionError
            // event.
            SEOneLogger.errorThrowable("NaverRecognizer", e, true)
        }
    }

    fun stopRecognition() {
        recognizer.stop()
    }

    fun cancelRecognition() {
        recognizer.cancel()
    }
}
