/*
 * Sealed root type for every event the chat editor view model emits.
 */
package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.commons.util.ConsumableEvent

sealed class ChatEditorEvent : ConsumableEvent()
