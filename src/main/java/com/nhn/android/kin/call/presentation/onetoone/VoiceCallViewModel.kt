/*
 * Tracks the speaker on/off state of a voice call, starting off, and exposes it as LiveData backed
 * by a state flow.
 */
package com.nhn.android.kin.call.presentation.onetoone

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

class VoiceCallViewModel(sid: Int) : CallViewModel(sid) {

    private val _isSpeakerOn = MutableStateFlow(false)
    private val isSpeakerOn = _isSpeakerOn.asLiveData()

    fun isSpeakerOn(): LiveData<Boolean> = isSpeakerOn

    fun setSpeakerOn(isSpeakerOn: Boolean) {
        call?.setSpeakerOn(isSpeakerOn)
        // The state updates even when no call exists, so the UI still reflects the choice.
        _isSpeakerOn.value = isSpeakerOn
    }

    fun toggleSpeakerOn() {
        setSpeakerOn(!_isSpeakerOn.value)
    }
}
