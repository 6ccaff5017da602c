package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.MessageSubComponent

class ChatComponent : Component() {

    override fun getCtype(): String = CTYPE

    /**
     * The reference cannot be reassigned, so messages are added to this list in place.
     */
    @ComponentField(
        name = "messages",
        required = true
    ) val messages: ArrayList<MessageSubComponent> = ArrayList()

    @ComponentField(
        name = "writers",
        required = false
    )
    /**
     * Declared nullable even though it starts as an empty list, so readers must handle null.
     */
    val writers: ArrayList<String>? = ArrayList()

    companion object {
        const val CTYPE = "chat"
    }
}
