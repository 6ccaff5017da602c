/*
 * Open SEModel with no members of its own, shared through one Default instance.
 */
package com.navercorp.android.fennonia.commons.compose.model

public open class DefaultStyle : SEModel {
    public companion object {
        public val Default: DefaultStyle = DefaultStyle()
    }
}
