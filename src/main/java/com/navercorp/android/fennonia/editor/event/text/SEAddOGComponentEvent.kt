package com.navercorp.android.fennonia.editor.event.text

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * @suppress
 */
class SEAddOGComponentEvent(
    val baseComponent: SEBaseViewModel<*>,
    val splitPos: Int,
    val cursorPos: Int,
    val component: Component,
)
