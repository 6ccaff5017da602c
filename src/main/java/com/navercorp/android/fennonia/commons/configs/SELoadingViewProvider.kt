/*
 * Keeps process-wide loading layouts and their visibility handlers, starting with the library's
 * own layouts and no handlers until init replaces them. The secondary layout and handler fall back
 * to the primary ones when omitted.
 */
package com.navercorp.android.fennonia.commons.configs

import android.view.View
import com.navercorp.android.fennonia.commons.R

object SELoadingViewProvider {

    var layout: Int = R.layout.se_common_loading
        private set

    var stateHandler: StateHandler<View>? = null
        private set

    var secondaryLayout: Int = R.layout.se_common_secondary_loading
        private set

    var secondaryStateHandler: StateHandler<View>? = null
        private set

    /**
     * @param stateHandler 기본 로딩 화면이 보여지고 사라 졌을 때 호출되는 핸들러
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        layout: Int,
        stateHandler: StateHandler<out View>?,
        secondaryLayout: Int? = null,
        secondaryStateHandler: StateHandler<out View>? = null,
    ) {
        this.layout = layout
        this.stateHandler = stateHandler as StateHandler<View>?
        this.secondaryLayout = secondaryLayout ?: layout
        // The secondary handler falls back to the primary one, and the result is null only when
        // both are null; for example, init(a, h) leaves secondaryLayout a and
        // secondaryStateHandler h.
        this.secondaryStateHandler = (secondaryStateHandler ?: stateHandler) as? StateHandler<View>
    }

    interface StateHandler<T : View> {
        fun onVisible(view: T)
        fun onGone(view: T)
    }
}
