/*
 * Callbacks for a speech recognition session, from readiness through raw audio and partial text to
 * a final RecognizerConfig result and close.
 */
package com.naver.speech.clientapi;

public interface RecognitionListener {
	void onReady();

	void onEndOfSpeech();

	void onEndPointDetectTypeChanged(SpeechConfig.EndPointDetectType epdType);

	void onError(int errorCode);

	void onAudioData(short[] data);

	void onPartialResult(String text);

	void onResult(RecognizerConfig result);

	void onClose();

}
