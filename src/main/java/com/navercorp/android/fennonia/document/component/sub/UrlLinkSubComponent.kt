/*
 * Wraps one url, fixed at construction, as a sub-component of ctype "urlLink".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.component.base.SubComponent

class UrlLinkSubComponent(
    val url: String,
) : SubComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "urlLink"
    }
}
