package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.editor.chat.model.Writer

private class WriterAdapterCallback(
    private val activity: ChatEditorActivity
) : (Writer) -> Unit {
    /**
     * Each writer passed in gets one addNewMessage call on the activity.
     */
    override fun invoke(p1: Writer) = activity.addNewMessage(p1)
}
