/*
 * Adapts a platform text watcher to one callback that receives the full text after each edit, or
 * an empty string when the editable is null.
 */
package com.navercorp.android.fennonia.editor.compose.view

import android.text.Editable
import android.text.TextWatcher

class QueryTextWatcher(
    private val onValueChange: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    override fun afterTextChanged(s: Editable?) {
        onValueChange(s?.toString() ?: "")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        Unit
}
