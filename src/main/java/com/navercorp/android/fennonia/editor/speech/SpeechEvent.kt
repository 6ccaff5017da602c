/*
 * Events emitted by the speech recognizer and consumed by SpeechController: client readiness, raw
 * audio samples, partial and final results, string-resource error codes and client inactivity.
 */
package com.navercorp.android.fennonia.editor.speech

import androidx.annotation.StringRes
import com.naver.speech.clientapi.RecognizerConfig

internal sealed interface SpeechEvent {

    data object ClientReady : SpeechEvent

    data class AudioRecording(
        val data: ShortArray,
    ) : SpeechEvent {

        // Compares the recorded samples by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AudioRecording

            return data.contentEquals(other.data)
        }

        /**
         * Hashing the array content keeps hashCode consistent with the content-based equals.
         */
        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }

    data class PartialResult(
        val result: String,
    ) : SpeechEvent

    data class RecognitionError(
        @StringRes val errorMessage: Int,
    ) : SpeechEvent

    data class FinalResult(
        val result: RecognizerConfig,
    ) : SpeechEvent

    data object ClientInactive : SpeechEvent
}
