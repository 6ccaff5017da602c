package com.navercorp.android.smarteditor.editor.transaction.command

import android.content.Context

import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory

import io.reactivex.Observable

class SERemoteImageCommand(
    private val imageUrl: String,
    private val width: Int,
    private val height: Int,
) : SECommand<ImageComponent> {
    override fun create(context: Context): Observable<ImageComponent> {
        // fromCallable runs the assertion and the factory call only on subscription, so a failed
        // assertRemoteImage reaches subscribers as onError.
        return Observable.fromCallable {
            with(SEImageComponentFactory) {
                assertRemoteImage(imageUrl)
                of(imageUrl, width, height).value
            }
        }
    }
}
