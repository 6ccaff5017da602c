/*
 * Context helpers: one walks ContextWrapper chains to the hosting FragmentActivity, the other
 * reads the night-mode bits of the current configuration.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity

/**
 * Tail recursion unwraps each wrapper's baseContext until it finds an activity or a non-wrapper.
 */
internal tailrec fun Context?.findActivity(): FragmentActivity? = when (this) {
    null -> null
    is FragmentActivity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}

internal val Context?.isDarkMode: Boolean
    get() {
        // A null context or configuration counts as mode 0, so it reports not dark.
        return (this?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            ?: 0) == Configuration.UI_MODE_NIGHT_YES
    }
