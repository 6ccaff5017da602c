/*
 * Holds an optional description and title plus a required tag list for media, as a sub-component
 * typed "mediaMeta".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

import java.util.ArrayList

class MediaMetaSubComponent: SubComponent() {
    @ComponentField(name = "description", required = false) var description: String? = null
    @ComponentField(name = "title", required = false) var title: String? = null
    /**
     * tags uses java.util.ArrayList, imported above, and starts empty rather than null.
     */
    @ComponentField(name = "tags", required = true) var tags: ArrayList<String> = arrayListOf()

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "mediaMeta"
    }
}
