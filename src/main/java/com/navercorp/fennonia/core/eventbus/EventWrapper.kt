/*
 * Bundles an event object of any type with an EditorKey.
 */
package com.navercorp.fennonia.core.eventbus

import com.navercorp.android.fennonia.commons.EditorKey

data class EventWrapper(
    val editorKey: EditorKey,
    val event: Any
)
