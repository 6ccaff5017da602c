/*
 * Pairs a PctModel with its target URL; isPc and isPt report which model subtype it holds.
 */
package com.naver.prismplayer.analytics.pcpt.model

data class PctModelWrapper(val fullUrl: String,
                           val data: PctModel,
                           val isSnapshot: Boolean = false) {
    val isPc: Boolean
        get() = data is PlayCount

    val isPt: Boolean
        get() = data is PlayTime
}
