/*
 * Suspends while collecting keyboard states, handing each to a KeyboardStateCollector.
 */
package com.navercorp.android.fennonia.editor.chat

internal suspend fun ChatEditorActivity.observeKeyboard() {
    keyboardState.collect(KeyboardStateCollector(this))
}
