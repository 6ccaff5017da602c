package com.navercorp.fennonia.core.event.document

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Keyboard and focus state travel separately, and target may be null. The last two flags are
 * handed on to SEFocusAction.requestFocus.
 */
class SEComponentFocusChangedEvent(
    val hasKeyboard: Boolean,
    val hasFocus: Boolean,
    val target: SEBaseViewModel<*>?,
    val isCalledSetFocus: Boolean = false,
    val isRequestFocus: Boolean = false,
)
