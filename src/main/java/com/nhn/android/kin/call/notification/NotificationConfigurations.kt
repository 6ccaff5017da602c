/*
 * Holds the channel and display settings that the call notification service reads to create its
 * channel and build notifications.
 */
package com.nhn.android.kin.call.notification

import android.app.NotificationManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nhn.android.kin.call.R

data class NotificationConfigurations(
    val channelId: String,
    @StringRes val channelName: Int,
    @StringRes val channelDescription: Int?,
    val importance: Int = NotificationManager.IMPORTANCE_HIGH,
    @DrawableRes val smallIcon: Int,
    @StringRes val title: Int
) {
    companion object {
        /**
         * The app's default: importance keeps IMPORTANCE_HIGH, and the null description leaves the
         * channel without one.
         */
        fun kin() = NotificationConfigurations(
            "com.nhn.android.kin.call.KinCall",
            R.string.kin_call_notification_channel_name,
            null,
            smallIcon = R.drawable.ic_notification_small,
            title = R.string.kin_app_name
        )
    }
}
