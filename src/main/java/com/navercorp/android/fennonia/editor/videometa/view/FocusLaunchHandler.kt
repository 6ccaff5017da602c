package com.navercorp.android.fennonia.editor.videometa.view

import kotlinx.coroutines.launch

/**
 * 편집 텍스트의 포커스 변화 처리 핸들러 / Focus change handler for edit text
 */
private class FocusLaunchHandler(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val dataHolder: EditTextBundle
) : (androidx.compose.ui.focus.FocusState) -> Unit {
    /**
     * When the Compose node gains focus, focus is passed on to the EditText; loss of focus and a
     * missing EditText do nothing.
     */
    override fun invoke(state: androidx.compose.ui.focus.FocusState) {
        if (state.isFocused) {
            scope.launch {
                try {
                    dataHolder.editText?.requestFocus()
                } catch (e: Throwable) {
                    // 실패는 무시 / failures are ignored
                }
            }
        }
    }
}
