/*
 * Stores the chat editor top bar content as a composable showing a string-resource title.
 */
package com.navercorp.android.fennonia.editor.chat

import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.view.GnbTitle

val chatEditorGnbContent: @Composable (() -> Unit) =
    { GnbTitle(R.string.se_chateditor_gnb_title) }
