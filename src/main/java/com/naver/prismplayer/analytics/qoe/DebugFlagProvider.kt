/*
 * Function object that returns QoeAnalytics.DEBUG as read at each invocation.
 */
package com.naver.prismplayer.analytics.qoe

internal object DebugFlagProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return QoeAnalytics.DEBUG
    }
}
