package com.navercorp.fennonia.core.customspec.rules

import com.navercorp.fennonia.core.utils.SEContentMode

/**
 * 비디오 컴포넌트 특화 커스텀 스펙
 */
open class SEVideoRules {

    /**
     * Returns null unless a subclass overrides it.
     */
    open fun getVisibleContentMode(): SEContentMode?  = null
}
