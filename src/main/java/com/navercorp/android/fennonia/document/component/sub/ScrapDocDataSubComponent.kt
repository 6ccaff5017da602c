/*
 * A sub-component with no fields of its own; it only reports the type key "scrapDocData" through
 * getCtype.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.component.base.SubComponent

class ScrapDocDataSubComponent : SubComponent() {
    companion object {
        const val CTYPE = "scrapDocData"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
