/*
 * Singleton action that calls adError on whatever Event it is applied to.
 */
package com.naver.prismplayer.analytics.qoe

internal object AdErrorAction : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.adError()
    }
}
