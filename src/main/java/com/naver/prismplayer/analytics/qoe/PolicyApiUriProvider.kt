/*
 * Provider that builds the QoE policy Uri for the captured MediaApi stage through
 * QoePolicyUri.uriOf on each call.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.QoePolicyUri

internal class PolicyApiUriProvider(
    private val apiStage: MediaApi.Stage
) : () -> Uri {
    override fun invoke(): Uri {
        return QoePolicyUri.uriOf(apiStage)
    }
}
