/*
 * Stand-in for the speech recognition client SDK (com.naver.speech.clientapi, the maker's SDK: not
 * taken from any repository). The SDK records the microphone and streams the audio to its
 * recognition server, which is a host that cannot run here. This recognizer records the microphone
 * (16 kHz mono PCM) on its own thread and hands each chunk to onAudioData; when stopped it reports
 * the network error (no server answers here), and always ends with onClose. The SDK's listener and
 * result types stand in the tree (RecognitionListener, RecognizerConfig).
 */
package com.naver.speech.clientapi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat

class SpeechConfig(val languageType: LanguageType, val endPointDetectType: EndPointDetectType) {
    enum class LanguageType { KOREAN }

    enum class EndPointDetectType { AUTO }
}

class SpeechRecognitionException(message: String) : Exception(message)

class SpeechRecognizer(private val context: Context, @Suppress("unused") private val clientId: String) {
    private var listener: RecognitionListener? = null
    @Volatile private var worker: Thread? = null
    @Volatile private var stopping = false
    @Volatile private var cancelled = false

    fun setRecognitionListener(listener: RecognitionListener) {
        this.listener = listener
    }

    fun isRunning(): Boolean = worker != null

    @Throws(SpeechRecognitionException::class)
    fun recognize(config: SpeechConfig) {
        val target = listener ?: throw SpeechRecognitionException("no listener set")
        if (worker != null) throw SpeechRecognitionException("already recognizing")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw SpeechRecognitionException("RECORD_AUDIO not granted")
        }
        stopping = false
        cancelled = false
        val thread = Thread({ record(target, config) }, "speech-recognizer")
        worker = thread
        thread.start()
    }

    private fun record(target: RecognitionListener, config: SpeechConfig) {
        val bufferSize = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), CHUNK * 2)
        val audio = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        try {
            if (audio.state != AudioRecord.STATE_INITIALIZED) {
                target.onError(ERROR_AUDIO)
                return
            }
            audio.startRecording()
            target.onReady()
            target.onEndPointDetectTypeChanged(config.endPointDetectType)
            val chunk = ShortArray(CHUNK)
            while (!stopping) {
                val read = audio.read(chunk, 0, chunk.size)
                if (read < 0) {
                    target.onError(ERROR_AUDIO)
                    return
                }
                if (read > 0) target.onAudioData(chunk.copyOf(read))
            }
            if (!cancelled) {
                target.onEndOfSpeech()
                target.onError(ERROR_NETWORK)
            }
        } finally {
            audio.release()
            if (worker === Thread.currentThread()) worker = null
            target.onClose()
        }
    }

    fun stop() {
        stopping = true
    }

    fun cancel() {
        cancelled = true
        stopping = true
    }

    fun release() {
        cancel()
        worker?.join()
        listener = null
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val CHUNK = 1600

        /** Microphone failure: outside the network error codes (10 to 15). */
        const val ERROR_AUDIO = 1

        /** No recognition server reached: the first of the network error codes. */
        const val ERROR_NETWORK = 10
    }
}
