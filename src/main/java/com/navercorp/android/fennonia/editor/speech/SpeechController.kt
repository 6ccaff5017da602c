/*
 * Connects a speech recognizer to the editor. Recognizer events are collected only while the
 * lifecycle owner is at least started, and are routed to handlers that write audio samples to a
 * PCM file in the cache directory and turn recognized text into editor events on the event bus.
 * lastText holds the text already inserted in the current session, so each newer result replaces
 * it. Lifecycle callbacks initialize the recognizer on start, stop recognition on pause and
 * release it on stop; callers begin a session with startRecognition.
 */
package com.navercorp.android.fennonia.editor.speech

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.fennonia.commons.util.getCacheDirPath
import com.navercorp.android.fennonia.editor.event.speech.SESpeechLifeCycleEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.SpeechKey
import com.navercorp.android.fennonia.editor.utils.SEAudioWriterPCM
import com.naver.speech.clientapi.RecognizerConfig
import com.navercorp.fennonia.core.eventbus.SEEventBus
import kotlinx.coroutines.launch
import com.navercorp.android.fennonia.editor.event.speech.SEAppendTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEDeleteTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEReplaceTextBySpeechEvent

internal class SpeechController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: SpeechListener,
    private val eventBus: SEEventBus
) : DefaultLifecycleObserver {

    companion object {
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val TEMP_FILE_NAME = "se_record_temp_file"
    }

    /**
     * Created when the client reports ready and closed on inactivity, error or release; its open,
     * write and close calls each run as a separate coroutine on the lifecycle scope.
     */
    private var audioWriter: SEAudioWriterPCM? = null
    /**
     * Text already pushed into the editor during the current session; its length tells the replace
     * event how many characters to overwrite.
     */
    private var lastText: String? = null
    private val recognizer = NaverSpeechRecognizer(context, CLIENT_ID)

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        // Dispatches recognizer events while the owner's lifecycle is active
        lifecycleOwner.lifecycleScope.launch {
            recognizer.events.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                when (it) {
                    is SpeechEvent.ClientReady -> {
                        onClientReady()
                    }

                    is SpeechEvent.AudioRecording -> {
                        onAudioRecording(it.data)
                    }

                    is SpeechEvent.PartialResult -> {
                        onPartialResult(it.result)
                    }

                    is SpeechEvent.FinalResult -> {
                        onFinalResult(it.result)
                    }

                    is SpeechEvent.RecognitionError -> {
                        onRecognitionError(it.errorMessage)
                    }

                    is SpeechEvent.ClientInactive -> {
                        closeWriter()
                    }
                }
            }
        }
    }

    fun startRecognition() {
        // Resetting to empty makes the first result replace zero characters, which amounts to a
        // plain insertion.
        lastText = String()
        recognizer.startRecognition()
        // START goes out through postDelayed, while STOP in stopRecognition is posted at once.
        eventBus.postDelayed(SESpeechLifeCycleEvent.START, 100)
    }

    private fun onAudioRecording(samples: ShortArray) {
        lifecycleOwner.lifecycleScope.launch {
            audioWriter?.write(samples)
        }
    }

    fun stopRecognition() {
        // Only acts while the recognizer is listening, so calls from final results, errors, key
        // input or pause do nothing when no session is active.
        if (isRecording()) {
            recognizer.cancelRecognition()
            eventBus.post(SESpeechLifeCycleEvent.STOP)
        }
    }

    private fun onPartialResult(text: String) {
        updateResultText(text = text)
        listener.onPartialResult()
    }

    private fun closeWriter() {
        lifecycleOwner.lifecycleScope.launch {
            audioWriter?.close()
        }
    }

    fun isRecording() = recognizer.isListening()

    private fun onClientReady() {
        lifecycleOwner.lifecycleScope.launch {
            audioWriter = SEAudioWriterPCM(getCacheDirPath(context)).apply {
                open(TEMP_FILE_NAME)
            }
        }
    }

    private fun onFinalResult(result: RecognizerConfig) {
        // Only the first keyword is used; a null or empty keyword list is ignored and the session
        // keeps running.
        result.keywords?.takeIf {
            it.isNotEmpty()
        }?.let {
            updateResultText(text = it.first())
            listener.onFinalResult()

            stopRecognition()
        }
    }

    private fun onRecognitionError(@StringRes errorCode: Int) {
        closeWriter()
        listener.onRecognitionError(errorCode)
        listener.onInputComplete()
        stopRecognition()
    }

    fun updateResultText(text: String?) {
        // Drops empty results and any result that arrives after recognition has stopped.
        if (text.isNullOrEmpty() || !isRecording()) {
            return
        }

        // For example, lastText "hel" and text "hello" post a replace of 3 characters with
        // "hello"; an identical text posts nothing; a null lastText compares as null, so nothing
        // is posted but the text is still stored.
        if (lastText?.equals(text) == false) {
            eventBus.post(
                SEReplaceTextBySpeechEvent(lastText?.length ?: 0, text)
            )
        }
        lastText = text
    }

    fun releaseRecognizer() {
        lifecycleOwner.lifecycleScope.launch {
            recognizer.stopRecognition()
            audioWriter?.close()
        }
    }

    /**
     * Backspace deletes and any other key appends its value; either way the session ends and
     * completion is reported.
     */
    fun onKeyInput(key: SpeechKey) {
        when (key) {
            SpeechKey.BACKSPACE -> {
                eventBus.post(SEDeleteTextBySpeechEvent())
            }

            else -> {
                eventBus.post(SEAppendTextBySpeechEvent(key.value.toString()))
            }
        }

        stopRecognition()
        listener.onInputComplete()
    }

    /**
     * The recognizer is initialized each time the owner starts and released each time it stops.
     */
    override fun onStart(owner: LifecycleOwner) {
        startRecognizer()
    }

    override fun onStop(owner: LifecycleOwner) {
        releaseRecognizer()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        stopRecognition()
    }

    fun startRecognizer() {
        recognizer.initialize()
    }

    /**
     * Callbacks through which the controller reports session progress; error codes are string
     * resource ids passed on from the recognizer.
     */
    interface SpeechListener {
        fun onInputComplete()
        fun onPartialResult()
        fun onFinalResult()
        fun onRecognitionError(errorCode: Int)
        fun onRecognitionCleared()
    }
}
