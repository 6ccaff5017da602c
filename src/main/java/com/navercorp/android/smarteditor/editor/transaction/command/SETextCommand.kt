package com.navercorp.android.smarteditor.editor.transaction.command

import android.content.Context
import android.text.Spannable

import com.navercorp.android.fennonia.document.component.TextComponent

import io.reactivex.Observable

class SETextCommand(private val text: Spannable) : SECommand<TextComponent> {
    override fun create(context: Context): Observable<TextComponent> {
        // Built when create is called, so every subscriber gets this same instance.
        val component = TextComponent()
        component.value = text
        return Observable.just(component)
    }
}
