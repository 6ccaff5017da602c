/*
 * Handles events from the base push service. Registration results and errors become local
 * broadcasts, and each incoming message leads either to call handling or to a system notification.
 * onMessage reads the message bundle into NotificationData. showNotification then builds the
 * notification with getKinNotificationBuilder, attaches a tap intent and setting actions, applies
 * the stored sound and vibration preferences, and posts it under an id derived from the category.
 * Listeners in the app learn of outcomes only through the companion's action and extra constants,
 * sent via LocalBroadcastManager on this service.
 */
package com.nhn.android.kin.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.navercorp.npush.NPushIntentService
import com.nhn.android.kin.R
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.navigation.DeepLinkHandlerActivity

@Suppress("DEPRECATION")
open class KinNotificationIntentService: NPushIntentService() {
    companion object {
        private val TAG = KinNotificationIntentService::class.java.simpleName

        /**
         * Broadcast actions for in-process receivers. The register actions pair with onRegistered
         * and onError type 0, the unregister actions with onUnregistered and onError type 1, and
         * the notification action with a fully handled message.
         */
        const val ACTION_REGISTER_SUCCESS = "com.nhn.android.kin.notification.REGISTER_SUCCESS"
        const val ACTION_REGISTER_FAILURE = "com.nhn.android.kin.notification.REGISTER_FAILURE"
        const val ACTION_UNREGISTER_SUCCESS = "com.nhn.android.kin.notification.UNREGISTER_SUCCESS"
        const val ACTION_UNREGISTER_FAILURE = "com.nhn.android.kin.notification.UNREGISTER_FAILURE"
        const val ACTION_NEW_NOTIFICATION = "com.nhn.android.kin.notification.NOTIFICATION"

        /**
         * EXTRA_TOKEN carries the registration id on a register success, and
         * EXTRA_NOTIFICATION_DATA carries the message's map form on a new-notification broadcast.
         */
        const val EXTRA_TOKEN = "token"
        const val EXTRA_NOTIFICATION_DATA = "notification_data"

        /**
         * Category ids taken from the message. In this file only CATEGORY_ID_CALL and
         * CATEGORY_ID_NEW_QUESTION change the handling, and each posted category also shifts the
         * notification id.
         */
        const val CATEGORY_ID_ANSWER = 1                // 답변 알림
        const val CATEGORY_ID_COMMENT = 2               // 댓글 알림
        const val CATEGORY_ID_SELECTED = 3              // 답변 채택 알림
        const val CATEGORY_ID_LEVEL_UP = 7              // 레벨 알림
        const val CATEGORY_ID_EXPERT_ANSWER = 8         // 지식전문가 알림
        const val CATEGORY_ID_NOTICE = 100              // 지식 공지사항 알림
        const val CATEGORY_ID_PROFILE = 101             // 프로필 페이지
        const val CATEGORY_ID_DETAIL = 102              // 질문, 답변, 추가질문, 추가답변 상세 페이지
        const val CATEGORY_ID_HOME = 103                // 홈 페이지
        const val CATEGORY_ID_CALL = 25
        const val CATEGORY_ID_CHAT = 24                 // 일대일톡 알림
        const val CATEGORY_ID_ONE_TO_ONE = 6            // 플랫폼 일대일이 아닌 지식에서 사용하는 일대일톡
        const val CATEGORY_ID_ME_TOO = 18               // 공감 알림
        const val CATEGORY_ID_NEW_QUESTION = 19         // 새로운 질문 알림
        const val CATEGORY_ID_ADDITIONAL_QUESTION = 20  // 추가 질문 알림
        const val CATEGORY_ID_ADDITIONAL_ANSWER = 21    // 추가 답변 알림

        /**
         * Added to the category id to form the notification id, so each category keeps a single
         * notification. For example, a second comment message (category 2) posts under 2311 again
         * and replaces the first.
         */
        const val NOTIFICATION_BASE_VALUE = 2309
    }

    /**
     * On Android O and later a channel with id kin is created on every call, and creating an
     * existing id again does not duplicate it. Earlier versions ignore the channel id. The title
     * is always the app name, the ticker and text are the caller's strings, and tapping dismisses
     * the notification.
     */
    private fun getKinNotificationBuilder(context: Context, notificationManager: NotificationManager, ticker: String, content: String): NotificationCompat.Builder {
        val resources = context.resources
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "알림"
            val channel = NotificationChannel("kin", name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
            NotificationCompat.Builder(context, channel.id)
        } else {
            NotificationCompat.Builder(context, "kin")
        }
        builder
            .setSmallIcon(R.drawable.ic_notification_small)
            .setAutoCancel(true)
            .setTicker(ticker)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(content)
        return builder
    }

    /**
     * The caller passes notificationData.content as both ticker and text. Each pending intent uses
     * the current time truncated to Int as its request code and is immutable, while
     * FLAG_UPDATE_CURRENT lets a matching earlier one take the new extras.
     */
    private fun showNotification(context: Context, notificationData: NotificationData) {
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val kinNotificationBuilder: NotificationCompat.Builder = getKinNotificationBuilder(
            context,
            notificationManager,
            notificationData.content,
            notificationData.content
        )
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(),
            DeepLinkHandlerActivity.createNotificationIntent(context, notificationData),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        kinNotificationBuilder.setContentIntent(pendingIntent)
        kinNotificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)

        val settingIntent = DeepLinkHandlerActivity.createIntent(context)
        // The setting button opens the new-question push settings for new-question messages and
        // the general alarm settings for every other category.
        settingIntent.data = when (notificationData.categoryId) {
            CATEGORY_ID_NEW_QUESTION -> DeepLinkHandlerActivity.buildNewQuestionPushSettingUri()
            else -> DeepLinkHandlerActivity.buildAlarmSettingUri()
        }
        kinNotificationBuilder.addAction(
            NotificationCompat.Action(
                R.drawable.noti_setting,
                context.resources.getString(R.string.notiBtSetting),
                PendingIntent.getActivity(
                    context,System.currentTimeMillis().toInt(),
                    settingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        )

        // New-question messages get a second button that opens the list of received new-question
        // pushes.
        if (notificationData.categoryId == CATEGORY_ID_NEW_QUESTION) {
            val newQuestionListIntent = DeepLinkHandlerActivity.createIntent(context).apply {
                data = DeepLinkHandlerActivity.buildNewQuestionPushListUri()
            }
            kinNotificationBuilder.addAction(
                NotificationCompat.Action(
                    R.drawable.noti_new_question_list,
                    context.resources.getString(R.string.goNewQuestionPushList),
                    PendingIntent.getActivity(
                        context, System.currentTimeMillis().toInt(),
                        newQuestionListIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )
        }

        val notification = kinNotificationBuilder.build()
        // Defaults are cleared, then sound and vibration are OR-ed in from stored preferences.
        // With sound on and vibration off, only DEFAULT_SOUND is set. On Android O and later the
        // channel's settings govern these instead.
        notification.defaults = 0
        val soundEnable = PreferencesHelper.getSoundEnabled(context)
        if (soundEnable) {
            notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        }
        val vibrateEnable = PreferencesHelper.getVibrateEnabled(context)
        if (vibrateEnable) {
            notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        }
        notificationManager.notify(NOTIFICATION_BASE_VALUE + notificationData.categoryId, notification)
    }

    /**
     * Failure types other than 0 and 1 are only logged, and no broadcast is sent for them.
     */
    override fun onError(context: Context, message: String, failType: Int) {
        Log.d("KIN_FLUTTER", "onError: $message, failType: $failType")
        // 0: 등록 실패, 1: 등록 해제 실패
        when (failType) {
            0 -> {
                val failIntent = Intent(ACTION_REGISTER_FAILURE)
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(failIntent)
            }
            1 -> {
                val failIntent = Intent(ACTION_UNREGISTER_FAILURE)
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(failIntent)
            }
        }
    }

    override fun onMessage(context: Context, data: Intent, payload: String?) {
        // 해당 bundle 이 없을 경우 해당 MSG 를 처리하지 않고 넘어감
        val notiBundle = data.getBundleExtra("fcm_bundle") ?: return
        // Parsing runs outside the try, so an exception from fromBundle is not caught by this
        // method.
        val notificationData = NotificationData.fromBundle(notiBundle)
        try {
            // Call messages go to KinCall and post no notification here. The badge update, the
            // history check and the broadcast below still apply to them.
            if (notificationData.categoryId == CATEGORY_ID_CALL) {
                KinCall.handleKinCallNotification(notiBundle)
            } else {
                // Notification을 생성한다.
                showNotification(context, notificationData)
            }
            // Below Android O the badge is updated with a count of 1 for each handled message;
            // from O on this call is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                BadgeUtil.updateBadgeCount(context, 1)
            }
            // 새로운 질문 알림의 경우 해당 이력을 shared preference 에 저장한다.
            if (notificationData.categoryId == CATEGORY_ID_NEW_QUESTION) {
                PreferencesHelper.insertNotification(context, notificationData)
            }
        } catch (exception: Exception) {
            // Any failure while handling is logged and the method returns, so the new-notification
            // broadcast goes out only for messages handled without error.
            Log.e(TAG, "onMessage: failed to handle message", exception)
            return
        }
        // Listeners receive the message as notificationData.toMap() under EXTRA_NOTIFICATION_DATA.
        val broadcastIntent = Intent(ACTION_NEW_NOTIFICATION)
        broadcastIntent.putExtra(EXTRA_NOTIFICATION_DATA, notificationData.toMap())
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /**
     * Broadcasts the new registration id as EXTRA_TOKEN to receivers of ACTION_REGISTER_SUCCESS.
     */
    override fun onRegistered(context: Context, registrationId: String) {
        val successIntent = Intent(ACTION_REGISTER_SUCCESS)
        successIntent.putExtra(EXTRA_TOKEN, registrationId)
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(successIntent)
    }

    /**
     * Unregistration success carries no token extra; only the action is sent.
     */
    override fun onUnregistered(context: Context, registrationId: String) {
        val successIntent = Intent(ACTION_UNREGISTER_SUCCESS)
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(successIntent)
    }
}
