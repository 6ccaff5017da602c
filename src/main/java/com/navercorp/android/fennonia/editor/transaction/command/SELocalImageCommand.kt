/*
 * Builds one image component from a local path. The file check and the creation run inside
 * fromCallable, so they happen on subscription, on whatever scheduler the caller picks. A thrown
 * exception, or a failed factory result rethrown by getOrThrow in map, ends the stream with
 * onError.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import io.reactivex.Observable

open class SELocalImageCommand(private val editorKey: EditorKey, private val path: String) :
    SECommand<ImageComponent> {

    override fun create(context: Context): Observable<ImageComponent>? {
        return Observable.fromCallable {
            SEImageComponentFactory.assertFileFromPath(path)
            SEImageComponentFactory.createFromPath(path, editorKey)
        }.map { result ->
            with(SEImageComponentFactory) { result.getOrThrow() }
        }
    }
}
