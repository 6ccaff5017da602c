package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * Has no fields, so only its ctype tells it apart.
 */
class HorizontalLineComponent : Component() {

    companion object {
        const val CTYPE: String = "horizontalLine"
    }

    override fun getCtype(): String = CTYPE

}
