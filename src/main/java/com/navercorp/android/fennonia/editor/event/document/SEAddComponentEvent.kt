/*
 * Carries an adapter position and the components to add there, with a partial-template flag that
 * defaults to false.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.document.component.base.Component

class SEAddComponentEvent {
    val adapterPos: Int
    val componentList: List<Component>
    val isPartialTemplate: Boolean

    constructor(adapterPos: Int, componentList: List<Component>, isPartialTemplate: Boolean = false) {
        this.adapterPos = adapterPos
        this.componentList = componentList
        this.isPartialTemplate = isPartialTemplate
    }

    /**
     * Wraps one component in a one-element list and always sets the partial-template flag to
     * false.
     */
    constructor(adapterPos: Int, component: Component): this(adapterPos, listOf(component), false)
}
