/*
 * After waiting 500 ms, gives each inactive span a fixed text, the caller's text if it is the
 * focused span and otherwise its suggested term, then calls updateSpan.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import kotlinx.coroutines.delay

internal suspend fun modifyAllJob(model: SpellCheckerViewModel, currentFocusedText: CharSequence?) {
    delay(500)

    model.spanList.value
        ?.filterNot { it.active }
        ?.forEach {
            val newText = if (model.isFocusedSpan(it)) {
                currentFocusedText
            } else {
                it.suggest.term
            }

            // A null or empty replacement leaves that span unchanged and moves on to the next one.
            if (newText.isNullOrEmpty()) {
                return@forEach
            }

            it.textProvider = { newText }
            model.updateSpan(it)
        }
}
