/*
 * Function object that returns QoeAnalytics.TRACE as read at each invocation.
 */
package com.naver.prismplayer.analytics.qoe

internal object TraceFlagProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return QoeAnalytics.TRACE
    }
}
