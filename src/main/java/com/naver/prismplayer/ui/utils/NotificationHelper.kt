package com.naver.prismplayer.ui.utils

import androidx.core.app.NotificationCompat
import android.content.Context

/**
 * Creates a new NotificationCompat.Builder from the context and channel id on each call.
 */
fun createNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
    return NotificationCompat.Builder(context, channelId)
}
