/*
 * Carries the text sign editor's outcome between the fragment and the activity that hosts it.
 * state starts as Initial and moves to Empty or Success when the editor finishes.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import androidx.lifecycle.ViewModel
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TextSignViewModel : ViewModel() {
    private val mutableState = MutableStateFlow<TextSignState>(TextSignState.Initial)

    val state: StateFlow<TextSignState> = mutableState.asStateFlow()

    val showKeyboardEvent = SingleLiveEvent<Boolean>()

    fun setState(value: TextSignState) {
        // StateFlow drops a value equal to the current one, so a second Empty in a row is not
        // re-emitted.
        mutableState.value = value
    }

    fun requestShowKeyboard() {
        // SingleLiveEvent delivers this once per request.
        this.showKeyboardEvent.value = true
    }

    sealed interface TextSignState {
        object Initial : TextSignState
        object Empty : TextSignState
        data class Success(val value: SignTextState) : TextSignState
    }

}
