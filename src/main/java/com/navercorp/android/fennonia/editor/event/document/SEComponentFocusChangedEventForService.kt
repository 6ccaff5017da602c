/*
 * Reports keyboard and focus state together with the view model involved, which may be null.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

class SEComponentFocusChangedEventForService(val hasKeyboard: Boolean, val hasFocus: Boolean, val target: SEBaseViewModel<*>?)
