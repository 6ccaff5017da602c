package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.editor.chat.model.Writer

private class WriterAdapterCallback(
    private val activity: ChatEditorActivity
) : (Writer) -> Unit {
    /**
     * Each writer passed in gets one addWriter call on the activity (a new message by that writer).
     */
    override fun invoke(writer: Writer) = activity.addWriter(writer)
}
