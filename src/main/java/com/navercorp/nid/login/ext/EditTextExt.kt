/*
 * Requests focus on an EditText. On API 27 and below, it first makes the view focusable in touch
 * mode.
 */
package com.navercorp.nid.login.ext

import android.os.Build
import android.widget.EditText
import androidx.annotation.Keep

@Keep
fun EditText.requestFocusTextView() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        this.isFocusableInTouchMode = true
    }
    this.requestFocus()
}
