package ui.textinput

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A search bar's model (SearchBarBinding): the query text, its hint, focus and state, and the
 * bar's key, touch and focus callbacks. The defaults are those of TextInputHost.java's
 * TextInputHostDefaults, the decompiled form of this interface.
 */
interface TextInputHost {
    val text: MutableStateFlow<String>

    @get:StringRes
    val hintResId: Int

    val focused: MutableStateFlow<Boolean>

    val state: MutableStateFlow<UiState<*>>

    /** Keeps the text as it is now as the submitted state. */
    @MainThread
    fun onSubmit() {
        state.value = UiState.Text(text.value)
    }

    /** Back to idle, then the text is cleared. */
    @MainThread
    fun onCancel() {
        state.value = UiState.Idle
        text.value = ""
    }

    fun onFocusChanged(v: View, hasFocus: Boolean) {
        focused.value = hasFocus
    }

    /** Lets the touch go on to the view's own handling. */
    fun onTouch(v: View, event: MotionEvent): Boolean {
        v.isFocusableInTouchMode = true
        return false
    }

    /** Enter is consumed on down and up; it submits on up only. */
    fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) onSubmit()
        return true
    }
}
