/*
 * Callback that reports whether a location authorization flow succeeded or failed.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

interface SELocationAuthorizationFlowCallback {
    fun onSuccess()

    /**
     * The failure cause may be null.
     */
    fun onFailure(t: Throwable?)
}
