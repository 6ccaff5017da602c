/*
 * Converts a styled Spannable into paragraphs on one new TextComponent, which the returned
 * Observable emits once before completing.
 */
package com.navercorp.android.smarteditor.editor.transaction.command

import android.content.Context
import android.text.Spannable

import app.document.component.TextComponent
import com.navercorp.android.fennonia.editor.transaction.command.SECommand
import com.navercorp.fennonia.core.span.converters.toParagraphs

import io.reactivex.Observable

class SETextCommand(private val text: Spannable) : SECommand<TextComponent> {
    override fun create(context: Context): Observable<TextComponent> {
        val component = TextComponent()
        // The conversion runs when create is called, not on subscription.
        component.value = text.toParagraphs()
        return Observable.just(component)
    }
}
