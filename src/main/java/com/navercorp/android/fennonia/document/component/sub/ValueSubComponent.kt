/*
 * Carries an optional value, url and code, all nullable and marked not required, under the ctype
 * "value".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class ValueSubComponent : SubComponent() {
    @ComponentField(name = "value", required = false)
    var value: String? = null

    @ComponentField(name = "url", required = false)
    var url: String? = null

    @ComponentField(name = "code", required = false)
    var code: String? = null

    /**
     * Returns the companion constant rather than a string kept per instance.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "value"
    }
}
