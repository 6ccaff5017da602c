package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.component.base.ViewComponent

/**
 * 푸터 컴포넌트
 */
class FooterComponent : ViewComponent() {

    /**
     * Written with the ctype "view".
     */
    companion object {
        const val CTYPE: String = "view"
    }

    override fun getCtype(): String = CTYPE

}
