package com.navercorp.android.smarteditor.editor.transaction.command

import android.content.Context

import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.transaction.command.SECommand
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory

import io.reactivex.Observable

class SERemoteImageCommand(
    private val imageUrl: String,
    private val width: Int,
    private val height: Int,
) : SECommand<ImageComponent> {
    override fun create(context: Context): Observable<ImageComponent> {
        // fromCallable runs the factory call (which checks the url and size) only on subscription,
        // so a failed check reaches subscribers as onError.
        return Observable.fromCallable {
            SEImageComponentFactory.createRemoteImage(imageUrl, width, height).getOrThrow()
        }
    }
}
