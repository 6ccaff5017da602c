package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.staticCompositionLocalOf
import com.navercorp.android.fennonia.commons.InternalSeApi

/**
 * Readers with no provider above them get GnbStyle.Empty.
 */
@InternalSeApi
internal val LocalGnbStyle = staticCompositionLocalOf { GnbStyle.Empty }
