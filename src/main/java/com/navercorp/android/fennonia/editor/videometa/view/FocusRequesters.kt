package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.runtime.g0_2
import androidx.compose.ui.focus.FocusRequester

/**
 * Each instance creates its own pair of requesters unless they are passed in.
 */
@g0_2
class FocusRequesters(
    val first: FocusRequester = FocusRequester.d(),
    val second: FocusRequester = FocusRequester.d(),
)
