/*
 * Records where an image came from: srcFrom starts as "local" and externalId is optional. getCtype
 * returns "imageOrigin", which does not match the class name.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class OriginSubComponent : SubComponent() {
    @ComponentField(name = "externalId", required = false)
    var externalId: String? = null

    @ComponentField(name = "srcFrom", required = true)
    var srcFrom: String = "local"

    companion object {
        const val CTYPE = "imageOrigin"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
