/*
 * Forwards a subscription error to an optional callback; without one the error is ignored.
 */
package com.naver.prismplayer.live

import io.reactivex.functions.Consumer

internal class WaitingErrorConsumer<T>(private val error: ((Throwable) -> Unit)?) :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        error?.invoke(e)
    }
}
