/*
 * Connects a speech recognizer to the editor. Events from the recognizer's flow are routed to
 * handlers that save captured audio to a PCM file in the cache directory, change editor text
 * through the event bus, and update the screen through ViewInteraction. partialResultBuf holds the
 * last text sent to the editor, so each new result can replace exactly that many characters.
 * Lifecycle callbacks register the listener on start, cancel recognition on pause, and stop the
 * recognizer and close the writer on stop. Recognition begins only through startRecording;
 * stopRecording cancels it and posts STOP only while it is running.
 */
package com.navercorp.android.fennonia.editor.speech

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.naver.speech.clientapi.RecognizerConfig
import com.navercorp.android.fennonia.commons.util.addRepeatingJob
import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.android.fennonia.commons.util.getCacheDirPath
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.speech.SEAppendTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEDeleteTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SEReplaceTextBySpeechEvent
import com.navercorp.android.fennonia.editor.event.speech.SESpeechLifeCycleEvent
import com.navercorp.android.fennonia.editor.utils.SEAudioWriterPCM
import com.navercorp.fennonia.core.eventbus.SEEventBus
import kotlinx.coroutines.flow.collect

/**
 * 음성 입력
 *
 *  - 시각 관련 처리
 */
class SESpeechController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewInteraction: ViewInteraction,
    private val eventBus: SEEventBus,
): DefaultLifecycleObserver {

    /**
     * The wrapper whose events flow is collected in init; its speechRecognizer is also used
     * directly for the listener, stop, cancel and isRunning.
     */
    private val naverSpeechRecognizer: SENaverSpeechRecognizer

    companion object {
        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        /**
         * The session name the writer is opened under each time the client becomes ready.
         */
        private const val SESSION_ID = "se_record_temp_file"
    }

    /**
     * The last text pushed to the editor. Its length tells SEReplaceTextBySpeechEvent how many
     * characters to overwrite, and startRecording resets it to "".
     */
    private var partialResultBuf: String? = null

    /**
     * Created again on each ClientReady. Every use goes through a safe call, so audio arriving
     * before the first ready event is not written.
     */
    private var writer: SEAudioWriterPCM? = null

    init {
        naverSpeechRecognizer = SENaverSpeechRecognizer(context, CLIENT_ID)
        lifecycleOwner.lifecycle.addObserver(this)
        lifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            // Each recognizer event goes to exactly one handler; EndPointDetectTypeSelected is
            // deliberately ignored.
            naverSpeechRecognizer.events.collect {
                when(it) {
                    is SESpeechEvent.ClientReady -> {
                        onClientReady()
                    }
                    is SESpeechEvent.AudioRecording -> {
                        onAudioRecording(it.data)
                    }
                    is SESpeechEvent.PartialResult -> {
                        onPartialResult(it.result)
                    }
                    is SESpeechEvent.FinalResult -> {
                        onFinalResult(it.result)
                    }
                    is SESpeechEvent.RecognitionError -> {
                        onRecognitionError(it.errorCode)
                    }
                    is SESpeechEvent.ClientInactive -> {
                        onClientInactive()
                    }
                    is SESpeechEvent.EndPointDetectTypeSelected -> {
                        pass()
                    }
                }
            }
        }
    }

    interface ViewInteraction {
        fun showDone()
        fun showCancel()
        fun showVolumeBar()
        fun showRecognition()
        fun showDialog(strId: Int)
    }

    // message failure code 대응
    private fun getErrorMessageByCode(errorCode: Int): Int {
        // Codes 10 through 15 give the network-error message and any other code gives the general
        // recognition error; for example, 12 gives network and 20 gives recognition.
        return when(errorCode) {
            10,11,12,13,14,15 -> R.string.se_alert_message_speech_network_error
            else -> R.string.se_alert_message_speech_recognition_error
        }
    }

    private fun initRecognizer() {
        // Registers the wrapper as the recognizer's listener so its callbacks reach the events
        // flow; this is called from onStart.
        naverSpeechRecognizer.speechRecognizer.setRecognitionListener(naverSpeechRecognizer)
    }

    internal fun onAudioRecording(data: ShortArray) {
        // The write runs in a lifecycleScope coroutine, so it does not block the collector.
        lifecycleOwner.lifecycleScope.launch { writer?.write(data) }
    }

    internal fun onClientInactive() {
        lifecycleOwner.lifecycleScope.launch { writer?.close() }
    }

    internal fun onClientReady() {
        // The writer is rooted at the app cache directory and opened in a coroutine.
        writer = SEAudioWriterPCM(getCacheDirPath(context))
        lifecycleOwner.lifecycleScope.launch { writer?.open(SESSION_ID) }
    }

    internal fun onFinalResult(result: RecognizerConfig) {
        // Only the first keyword is used; a null or empty list leaves the text, the view and the
        // recording unchanged.
        val text = result.keywords
        text?.let {
            if(it.isEmpty().not()) {
                // This is posted before stopRecording because postReplaceTextBySpeechEvent ignores
                // text once isRunning turns false.
                postReplaceTextBySpeechEvent(it.first())
                viewInteraction.showDone()
                stopRecording()
            }
        }
    }

    internal fun onPartialResult(result: String) {
        postReplaceTextBySpeechEvent(result)
        viewInteraction.showVolumeBar()
    }

    internal fun onRecognitionError(errorCode: Int) {
        // The audio file is closed before the error dialog and cancel state are shown.
        lifecycleOwner.lifecycleScope.launch { writer?.close() }
        viewInteraction.showDialog(getErrorMessageByCode(errorCode))
        viewInteraction.showCancel()
        stopRecording()
    }

    private fun postReplaceTextBySpeechEvent(voiceToStringResult: String?) {
        // Null or empty text is dropped, and so is any text that arrives after the recognizer has
        // stopped running.
        if(!voiceToStringResult.isNullOrEmpty() && isRunning()) {
            // After startRecording the buffer is "". The first result "ab" therefore replaces 0
            // characters, which is an insertion; "abcd" then replaces 2. Text identical to the
            // buffer posts nothing.
            if(partialResultBuf == null) {
                partialResultBuf = voiceToStringResult
            } else if(partialResultBuf != voiceToStringResult) {
                val beforeStringLength = partialResultBuf!!.length
                eventBus.post(SEReplaceTextBySpeechEvent(beforeStringLength, voiceToStringResult))
                partialResultBuf = voiceToStringResult
            }
        }
    }

    private fun releaseRecognizer() {
        naverSpeechRecognizer.speechRecognizer.stop()
        lifecycleOwner.lifecycleScope.launch { writer?.close() }
    }

    fun handleKeyPad(keyType: SESpeechFragment.KeyType) {
        // Backspace deletes and any other key appends its symbol; either way recording stops and
        // the cancel state is shown.
        if (keyType == SESpeechFragment.KeyType.BACKSPACE) {
            eventBus.post(SEDeleteTextBySpeechEvent())
        } else {
            eventBus.post(SEAppendTextBySpeechEvent(keyType.symbol.toString()))
        }
        stopRecording()
        viewInteraction.showCancel()
    }

    fun isRunning(): Boolean {
        return naverSpeechRecognizer.speechRecognizer.isRunning()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Leaving the foreground cancels any active recognition.
        stopRecording()
    }

    override fun onStart(owner: LifecycleOwner) {
        initRecognizer()
    }

    override fun onStop(owner: LifecycleOwner) {
        releaseRecognizer()
    }

    fun startRecording() {
        // An empty buffer makes the first result a zero-length replacement, so it is inserted
        // rather than overwriting text.
        partialResultBuf = ""
        naverSpeechRecognizer.recognize()
        // START is posted with a delay argument of 100.
        eventBus.postDelayed(SESpeechLifeCycleEvent.START, 100)
    }

    fun stopRecording() {
        // Because of this guard, calling while idle posts no STOP.
        if (isRunning()) {
            naverSpeechRecognizer.speechRecognizer.cancel()
            eventBus.post(SESpeechLifeCycleEvent.STOP)
        }
    }

}
