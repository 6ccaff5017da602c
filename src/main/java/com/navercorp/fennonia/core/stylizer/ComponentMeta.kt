package com.navercorp.fennonia.core.stylizer

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class ComponentMeta(
    val baseTheme: String,
    val version: String,
    val layouts: Map<String, LayoutBaseMetaAttrs>
) {
    /**
     * Null only when no layout has this key; parsed layouts always carry a sub-layout name.
     */
    fun getSubLayout(layout: String): String? {
        return layouts[layout]?.subLayout
    }
}
