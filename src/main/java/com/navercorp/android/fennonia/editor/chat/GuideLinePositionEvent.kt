/*
 * Chat editor event carrying a single integer position.
 */
package com.navercorp.android.fennonia.editor.chat

internal data class GuideLinePositionEvent(
    val position: Int

) : ChatEditorEvent()
