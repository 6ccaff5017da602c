/*
 * Holds an optional display value and source for a background image, as a sub-component typed
 * "backgroundImage". Both fields stay null unless they are set.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class BackgroundImageSubComponent: SubComponent() {
    @ComponentField(name = "display", required = false) var display: String? = null
    @ComponentField(name = "src", required = false) var src: String? = null

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "backgroundImage"
    }
}
