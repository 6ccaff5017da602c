/*
 * Represents one message with an optional sender name and text, and an owner flag that starts as
 * false; getCtype returns the fixed key "message".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class MessageSubComponent : SubComponent() {

    @ComponentField(name = "name", required = false)
    var name: String? = null

    @ComponentField(name = "owner", required = true)
    var owner: Boolean = false

    @ComponentField(name = "text", required = false)
    var text: String? = null

    companion object {
        const val CTYPE = "message"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
