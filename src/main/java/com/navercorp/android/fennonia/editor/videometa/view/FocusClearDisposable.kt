package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * 컨포저블이 컴포지션에서 제거될 때 포커스 정리 / Clears focus when composable is removed from composition
 */
private class FocusClearDisposable(
    private val effectScope: DisposableEffectScope,
    private val dataHolder: EditTextBundle
) : DisposableEffectResult {
    /**
     * Drops EditText focus on disposal. Any throwable is swallowed so disposal always finishes.
     */
    override fun dispose() {
        try {
            dataHolder.editText?.clearFocus()
        } catch (e: Throwable) {
        }
    }
}
