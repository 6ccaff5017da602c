/*
 * Lets event handlers receive activity results. deliverResult walks a collection of handlers and
 * passes the request code, result code and intent to each one that implements this interface. It
 * skips every other handler.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.content.Intent

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

interface SEActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    companion object {
        fun deliverResult(
            handlers: Collection<SEBaseEventHandler>,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            handlers.forEach {
                if (it is SEActivityResultHandler) {
                    it.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
}
