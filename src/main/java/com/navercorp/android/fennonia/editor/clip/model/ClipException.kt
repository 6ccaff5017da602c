/*
 * Sealed exception for clip search; each of its two singleton cases carries a string resource id
 * that callers resolve into message text.
 */
package com.navercorp.android.fennonia.editor.clip.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.R

@Immutable
sealed class ClipException(
    @StringRes val messageRes: Int,
) : Exception() {
    data object Failure : ClipException(R.string.se_text_clip_search_failed)

    data object NoResult : ClipException(R.string.se_clip_no_clip_placeholder)
}
