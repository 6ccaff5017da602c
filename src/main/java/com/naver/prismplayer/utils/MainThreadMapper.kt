/*
 * Maps a value to a Single that delivers it on the main thread.
 */
package com.naver.prismplayer.utils

import android.os.Looper
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object MainThreadMapper : Function<Any, SingleSource<out Any>> {
    /**
     * When called off the main thread (including threads with no Looper), delivery moves to the
     * main thread; on the main thread the value emits at once, with no extra hop.
     */
    override fun apply(upstream: Any) = if (Looper.myLooper() != Looper.getMainLooper()) {
        Single.just<Any>(upstream).observeOnUi()
    } else {
        Single.just(upstream)
    }
}
