package com.navercorp.android.fennonia.editor.material.model

import androidx.annotation.StringRes

/**
 * A labelled item: a name resource id and two strings.
 */
interface MaterialLabeled {
    @get:StringRes
    val displayName: Int
    val label: String
    val description: String
}
