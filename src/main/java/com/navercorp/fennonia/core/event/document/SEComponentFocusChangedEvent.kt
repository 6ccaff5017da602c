package com.navercorp.fennonia.core.event.document

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Keyboard and focus state travel separately, and target may be null.
 */
class SEComponentFocusChangedEvent(val hasKeyboard: Boolean, val hasFocus: Boolean, val target: SEBaseViewModel<*>?)
