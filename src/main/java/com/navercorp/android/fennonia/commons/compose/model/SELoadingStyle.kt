/*
 * Immutable holder for the drawable resource shown while loading; Default points at this module's
 * own loading GIF drawable.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.R
import androidx.annotation.DrawableRes

@Immutable
public data class LoadingStyle(
    @DrawableRes
    val loadingIcon: Int = R.drawable.se_loading_gif
) {
    public companion object {
        public val Default: LoadingStyle = LoadingStyle()
    }
}
