package com.navercorp.fennonia.core.customspec

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.CustomComponent
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Information for custom components.
 *
 * @param viewModelCreator creates the custom view model for a [CustomComponent].
 * @param nClickFocused nclick log format for focus events.
 * @param nClickRemove nclick log format for remove events.
 */
data class SECustomComponentInfo(
    val viewModelCreator: (context: Context, editorKey: EditorKey, component: CustomComponent) -> SEBaseViewModel<out CustomComponent>,
    val nClickFocused: String? = null,
    val nClickRemove: String? = null
)
