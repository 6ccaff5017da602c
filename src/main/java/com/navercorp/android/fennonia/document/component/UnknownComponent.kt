package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.Component

class UnknownComponent : Component() {
    init {
        componentType = "unknown"
    }

    /**
     * Returns whatever setComponentType last stored: "unknown" until something changes it.
     */
    override fun getCtype() = componentType
}
