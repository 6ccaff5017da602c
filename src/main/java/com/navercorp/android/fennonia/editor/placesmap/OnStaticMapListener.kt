/*
 * Receives a static map's result URL and item count, or an error.
 */
package com.navercorp.android.fennonia.editor.placesmap

internal interface OnStaticMapListener {
    fun onCompleteStaticMapApi(resultUrl: String, itemCount: Int)
    fun onError(result: Throwable)
}
