package com.naver.prismplayer.utils

import io.reactivex.functions.Action

/**
 * Runs as an Rx [Action] that cancels the given [Cancellable], so a cancellable can be disposed
 * with the disposables it belongs to.
 */
class CancelableAdapter(private val cancelable: Cancellable) : Action {
    override fun run() {
        cancelable.cancel()
    }
}
