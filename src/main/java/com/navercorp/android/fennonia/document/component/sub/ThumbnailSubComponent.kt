/*
 * Holds a thumbnail sub-component with a required source string and optional width and height,
 * where null means no size was set.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class ThumbnailSubComponent : SubComponent() {
    @ComponentField(name = "src", required = true)
    var src: String = ""

    @ComponentField(name = "width", required = false)
    var width: Int? = null

    @ComponentField(name = "height", required = false)
    var height: Int? = null

    /**
     * Unlike the other fields, this one carries no ComponentField annotation, and it starts as
     * null.
     */
    var _localPath: String? = null

    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "thumbnail"
    }
}
