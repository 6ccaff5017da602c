/*
 * Event carrying the writer passed to requestDeleteWriter.
 */
package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.editor.chat.model.Writer

data class RequestDeleteWriterEvent(val writer: Writer) : ChatEditorEvent()
