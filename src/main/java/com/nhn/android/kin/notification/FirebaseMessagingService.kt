/*
 * Handles incoming Firebase data messages by parsing each into NotificationData and then either
 * passing call-category pushes to KinCall or posting a grouped system notification with deep-link
 * actions. After that, new-question pushes are saved to preferences and the parsed data is
 * broadcast in-process under ACTION_NEW_NOTIFICATION, where KinNotificationPlugin picks it up.
 * Sound and vibration follow the PreferencesHelper settings. showNotification logs its own
 * failures, so they never block the broadcast, while a failure in the later steps of
 * onMessageReceived does skip it.
 */
package com.nhn.android.kin.notification

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.nhn.android.kin.R
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.navigation.DeepLinkHandlerActivity
import java.io.Serializable

/**
 * Declared open, so the app can subclass it; the service entry point Firebase calls for each
 * received message.
 */
open class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    companion object {
        const val KIN_CHANNEL_ID = "kin"
        /**
         * Compared with NotificationData.categoryId to choose the settings action, the extra list
         * action and whether the push is stored.
         */
        const val CATEGORY_ID_NEW_QUESTION = 19
        /**
         * Pushes with this category go to the KIN-Call SDK instead of producing a visible
         * notification.
         */
        const val CATEGORY_ID_CALL = 25
        /**
         * Offset for pre-Oreo notification ids, so each category maps to one fixed id.
         */
        const val NOTIFICATION_BASE_VALUE = 2309
        /**
         * The action and extra key below are shared with KinNotificationPlugin, which filters and
         * reads the broadcast with them.
         */
        const val ACTION_NEW_NOTIFICATION =
            "com.nhn.android.kin.notification.NOTIFICATION"
        const val EXTRA_NOTIFICATION_DATA = "notification_data"
        /**
         * Fixed id for the group summary, so each post replaces the single summary instead of
         * adding another.
         */
        const val PUSH_GROUP_ID = 3001
        const val PUSH_GROUP_KEY = "com.nhn.android.kin.push"
    }
    
    private fun showNotification(
        context: android.content.Context,
        notificationData: NotificationData
    ) {
        try {
            val contentIntent = DeepLinkHandlerActivity.createNotificationIntent(context, notificationData)
            // The request code comes from the current time, so PendingIntents made in different
            // milliseconds stay distinct and FLAG_UPDATE_CURRENT does not rewrite an earlier
            // notification's intent.
            val contentPendingIntent = PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The group key ties this notification to the summary built below, so the system
            // bundles them together.
            val builder = NotificationCompat.Builder(context, KIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setAutoCancel(true)
                .setTicker(notificationData.content)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(notificationData.content)
                .setContentIntent(contentPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup(PUSH_GROUP_KEY)

            // Summary notification
            val summaryBuilder = NotificationCompat.Builder(context, KIN_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("서비스 알림")
                .setAutoCancel(true)
                .setGroup(PUSH_GROUP_KEY)
                .setGroupSummary(true)

            val settingsIntent = DeepLinkHandlerActivity.createIntent(context)

            // The settings button opens new-question push settings for category 19 and the general
            // alarm settings for any other category.
            settingsIntent.data = if (notificationData.categoryId == CATEGORY_ID_NEW_QUESTION) {
                DeepLinkHandlerActivity.buildNewQuestionPushSettingUri()
            } else {
                DeepLinkHandlerActivity.buildAlarmSettingUri()
            }

            builder.addAction(
                R.drawable.noti_setting,
                context.getResources().getString(R.string.notiBtSetting),
                PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    settingsIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // Only new-question pushes get a second button that opens the new-question push list.
            if (notificationData.categoryId == CATEGORY_ID_NEW_QUESTION) {
                val newQuestionPushListIntent = DeepLinkHandlerActivity.createIntent(context)
                newQuestionPushListIntent.data = DeepLinkHandlerActivity.buildNewQuestionPushListUri()
                builder.addAction(
                    R.drawable.noti_new_question_list,
                    context.getResources().getString(R.string.goNewQuestionPushList),
                    PendingIntent.getActivity(
                        context,
                        System.currentTimeMillis().toInt(),
                        newQuestionPushListIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // Turning sound off in preferences makes the notification silent rather than dropping
            // it.
            builder.setSilent(!PreferencesHelper.getSoundEnabled(context))

            if (PreferencesHelper.getVibrateEnabled(context)) {
                builder.setVibrate(longArrayOf(250))
            }

            val notificationManagerCompat = NotificationManagerCompat.from(context)

            // Android 8.0 Oreo, API 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Oreo on, each notification gets a time-based id, so pushes stack inside the
                // group rather than replacing one another.
                val notificationId = System.currentTimeMillis().toInt()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, nothing is posted unless POST_NOTIFICATIONS has been
                    // granted, and no error is raised when it is missing.
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        notificationManagerCompat.notify(notificationId, builder.build())
                        notificationManagerCompat.notify(PUSH_GROUP_ID, summaryBuilder.build())
                    }
                } else {
                    notificationManagerCompat.notify(notificationId, builder.build())
                    notificationManagerCompat.notify(PUSH_GROUP_ID, summaryBuilder.build())
                }
            } else {
                // Before Oreo, no summary is posted and the id depends only on the category, e.g.
                // 2309 + 19 = 2328, so a newer new-question push replaces the previous one.
                val notificationId = NOTIFICATION_BASE_VALUE + notificationData.categoryId
                notificationManagerCompat.notify(notificationId, builder.build())
            }
        } catch (e: Exception) {
            // Exceptions are logged rather than rethrown, so onMessageReceived still goes on to
            // the badge, storage and broadcast steps.
            FlutterLogger.error("[FirebaseMessagingService] showNotification", "description - ${e.localizedMessage}")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message with an empty data payload is ignored completely: no notification, no storage
        // and no broadcast.
        if (data.isNotEmpty()) {
            // Parsing happens before the try, so an exception thrown here is not logged by the
            // catch below.
            val notificationData = NotificationData.fromRemoteMessage(remoteMessage)
            try {
                if (notificationData.categoryId == CATEGORY_ID_CALL) {
                    // 클라이언트 통화처리 필요의 경우 KIN-Call SDK에 Push body를 전달한다.
                    KinCall.handleKinCallNotification(NotificationData.makeBundleFromRemoteMessage(remoteMessage))
                } else {
                    // 클라이언트 통화처리 필요 없는 경우 일반 메세지 처리.
                    showNotification(getApplicationContext(), notificationData)
                }

                // 배지 업데이트 (Android 7.x 이하)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    BadgeUtil.updateBadgeCount(getApplicationContext(), 1)
                }

                // Category 19 is never the call category, so a stored push has always gone through
                // showNotification first.
                if (notificationData.categoryId == CATEGORY_ID_NEW_QUESTION) {
                    PreferencesHelper.insertNotification(getApplicationContext(), notificationData)
                }
            } catch (e: Exception) {
                FlutterLogger.error("[FirebaseMessagingService] onMessageReceived", "description - ${e.localizedMessage}")
                return
            }

            // The broadcast is sent only when the handling above went well.
            val localIntent = Intent(ACTION_NEW_NOTIFICATION)

            // The map goes out as a Serializable extra, and KinNotificationPlugin.onReceive casts
            // it back to Map<String?, Any?>.
            localIntent.putExtra(EXTRA_NOTIFICATION_DATA, notificationData.toMap() as Serializable)
            // Only receivers registered with LocalBroadcastManager in this process get it; if no
            // plugin is attached, the broadcast reaches no one.
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localIntent)
        }
    }
}
