package com.navercorp.android.fennonia.editor.utils

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentManager
import com.navercorp.android.fennonia.commons.extfunc.findFragmentActivity
import com.navercorp.android.fennonia.editor.SEBaseFragment

/**
 * Sets the window's soft input mode to "adjust nothing" while [content] is shown
 * and restores the previous mode when it leaves the composition.
 */
@Composable
fun KeyboardAwareLayout(content: @Composable () -> Unit) {
    // Remembered so the mode saved on entry survives recompositions and can be read back on
    // dispose.
    val previousSoftInputMode = remember { mutableStateOf<Int?>(null) }
    val view = LocalView.current
    DisposableEffect(Unit) {
        view.context.findFragmentActivity()?.let { activity ->
            val newMode = SOFT_INPUT_ADJUST_NOTHING
            val originalMode = activity.window.attributes.softInputMode
            // Null means there is nothing to restore. If the window already used adjust-nothing,
            // onDispose leaves the mode alone.
            setPreviousSoftInputMode(previousSoftInputMode, if (originalMode == newMode) null else originalMode)
            activity.window.setSoftInputMode(newMode)
        }
        // Expects the view to sit inside an SEBaseFragment, whose keyboard is hidden once on entry (the panel
        // takes its place; the focused component keeps its focus, and with it the toolbar its panel).
        val dispatcherOwner = FragmentManager.findFragment<SEBaseFragment>(view).focusAction
        dispatcherOwner.hideKeyboard()
        onDispose {
            view.context.findFragmentActivity()?.let { activity ->
                val prev = getPreviousSoftInputMode(previousSoftInputMode) ?: return@let
                activity.window.setSoftInputMode(prev)
            }
        }
    }

    content()
}

private fun getSoftInputModeValue(state: MutableState<Int?>): Int? = state.value

private fun setSoftInputModeValue(
    state: MutableState<Int?>,
    value: Int?,
) {
    state.value = value
}

private fun getPreviousSoftInputMode(state: MutableState<Int?>): Int? = getSoftInputModeValue(state)

private fun setPreviousSoftInputMode(
    state: MutableState<Int?>,
    value: Int?,
) {
    setSoftInputModeValue(state, value)
}
