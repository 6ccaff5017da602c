/*
 * Describes a component data change as one of four kinds, plus the affected view models; the
 * constructors give an empty, single or caller-supplied list.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Component 데이터가 변경될때 발생하는 이벤트
 */
class SEDataChangedEvent {
    val type: Type
    /**
     * 이벤트가 발생하게 된 component들의 viewModel
     */
    val changedViewModels: List<SEBaseViewModel<*>>

    enum class Type {
        CHANGE, INSERT, REMOVE, MOVE
    }

    /**
     * With only a type, no view models are attached, so hasChangedViewModels returns false.
     */
    constructor(type: Type) {
        this.type = type
        changedViewModels = emptyList<SEBaseViewModel<*>>()
    }

    constructor(type: Type, changedViewModel: SEBaseViewModel<*>) {
        this.type = type
        changedViewModels = listOf(changedViewModel)
    }

    constructor(type: Type, changedViewModels: List<SEBaseViewModel<*>>) {
        this.type = type
        this.changedViewModels = changedViewModels
    }

    /**
     * True when at least one view model is attached; a caller-supplied empty list also gives
     * false.
     */
    fun hasChangedViewModels(): Boolean {
        return changedViewModels.isNotEmpty()
    }
}
