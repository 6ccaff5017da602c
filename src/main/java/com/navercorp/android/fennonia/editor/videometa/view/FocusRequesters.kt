/*
 * Holds a pair of focus requesters, each created fresh by default, and is marked immutable for
 * Compose.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.runtime.Immutable
import androidx.compose.ui.focus.FocusRequester

@Immutable
class FocusRequesters(
    val first: FocusRequester = FocusRequester(),
    val second: FocusRequester = FocusRequester(),
)
