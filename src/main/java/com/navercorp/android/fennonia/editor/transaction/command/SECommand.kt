/*
 * A contract for turning some source into document components delivered as an Observable.
 * Implementations may return null instead of a stream.
 */
package com.navercorp.android.fennonia.editor.transaction.command

import android.content.Context
import com.navercorp.android.fennonia.document.component.base.Component
import io.reactivex.Observable
import java.io.FileNotFoundException

interface SECommand<T : Component> {
    @Throws(FileNotFoundException::class)
    fun create(context: Context): Observable<T>?
}
