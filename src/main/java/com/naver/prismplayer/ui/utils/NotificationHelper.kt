package com.naver.prismplayer.ui.utils

import Id.q_2
import android.content.Context

/**
 * Creates a new q_2 from the context and channel id on each call.
 */
fun createNotificationBuilder(context: Context, channelId: String): q_2 {
    return q_2(context, channelId)
}
