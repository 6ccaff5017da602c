/*
 * A WebView that asks the keyboard to hide its sticker and GIF panels and accepts committed image
 * content only to refuse it. Any image the keyboard commits is consumed with a "not supported"
 * toast instead of being inserted into the page.
 */
package com.nhn.android.kin.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.widget.Toast
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

class CustomInputConnectionWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Private IME options are free-form hints, so only keyboards that recognize these keys act
        // on them.
        outAttrs.privateImeOptions = "disableSticker=true;disableGifKeyboard=true"
        val inputConnection = super.onCreateInputConnection(outAttrs)
        // Declaring image MIME types makes keyboards offer commit-content, which is then routed to
        // the wrapper callback below.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*", "image/png", "image/gif", "image/jpeg"))
        return inputConnection?.let {
            // The callback shows the toast and returns true, so the content counts as handled and
            // nothing is inserted; a null connection from super is returned unchanged.
            InputConnectionCompat.createWrapper(it, outAttrs) { _, _, _ ->
                Toast.makeText(context, "지원되지 않는 기능입니다.", Toast.LENGTH_SHORT).show()
                true
            }
        }
    }
}
