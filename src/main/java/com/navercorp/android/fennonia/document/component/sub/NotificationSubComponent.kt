/*
 * Holds a notification's state: its type, start and end dates kept as plain strings, and an
 * expired flag. Every field is marked required, and getCtype returns the fixed key "notification".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class NotificationSubComponent : SubComponent() {

    @ComponentField(name = "expired", required = true)
    var expired: Boolean = false

    @ComponentField(name = "type", required = true)
    var type: String = ""

    @ComponentField(name = "startDate", required = true)
    var startDate: String = ""

    @ComponentField(name = "endDate", required = true)
    var endDate: String = ""

    companion object {
        const val CTYPE = "notification"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
