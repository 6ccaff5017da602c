/*
 * Defines the closed set of events the recognizer wrapper emits, which the controller's when
 * handles exhaustively. Each class carries its callback's payload: audio samples, partial text,
 * final config, an error code or the end-point detection type.
 */
package com.navercorp.android.fennonia.editor.speech

import com.naver.speech.clientapi.RecognizerConfig
import com.naver.speech.clientapi.SpeechConfig

sealed interface SESpeechEvent {
    object ClientReady: SESpeechEvent
    class AudioRecording(val data: ShortArray): SESpeechEvent
    class PartialResult(val result: String): SESpeechEvent
    class FinalResult(val result: RecognizerConfig): SESpeechEvent
    class RecognitionError(val errorCode: Int): SESpeechEvent
    object ClientInactive: SESpeechEvent
    class EndPointDetectTypeSelected(val epdType: SpeechConfig.EndPointDetectType): SESpeechEvent
}
