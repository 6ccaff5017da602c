/*
 * Callbacks for focus moving between or leaving component view models (the previous one may be
 * null), keyboard show/hide, and a Boolean speech-toolbar check.
 */
package com.navercorp.android.fennonia.editor.event.action

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 컴포넌트의 포커스 변화 리스너
 */
interface  OnComponentFocusChangedListener {
    fun onClearedComponentFocus(from: SEBaseViewModel<*>?)
    fun onComponentFocusChanged(from: SEBaseViewModel<*>?, to: SEBaseViewModel<*>)
    fun maybeHideSpeechToolbar(): Boolean
    fun onShowKeyboard()
    fun onHideKeyboard()
}
