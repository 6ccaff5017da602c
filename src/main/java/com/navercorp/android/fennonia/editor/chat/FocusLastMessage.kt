/*
 * Moves focus to the content EditText inside a RecyclerView's last attached child, optionally
 * after a 200 ms delay.
 */
package com.navercorp.android.fennonia.editor.chat

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import kotlinx.coroutines.delay

private suspend fun focusLastMessage(needDelay: Boolean, it: View) {
    if (needDelay) {
        delay(200)
    }
    val recyclerView = it as RecyclerView
    // childCount counts only attached views, so this is the last laid-out row.
    recyclerView.getChildAt(recyclerView.childCount - 1)
        .findViewById<EditText>(R.id.content)
        .requestFocus()
}
