/*
 * A trampoline activity that turns a notification payload or an incoming link into a VIEW intent
 * for MainActivity, then finishes at once. The companion builds intent-scheme URIs. A pushData URI
 * carries every notification field as a query parameter, and a splash URI carries a target name.
 * createNotificationIntent attaches the NotificationData extra, and handleIntent prefers that
 * extra over the intent's own data.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.notification.NotificationData

class DeepLinkHandlerActivity: Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A notification extra takes priority; without one the original intent data is forwarded
        // as is, so a plain link passes straight through to MainActivity.
        val forwardIntent =
            Intent(Intent.ACTION_VIEW, intent.getParcelableExtra<NotificationData>(EXTRA_NOTIFICATION_DATA)?.let { notification ->
                buildNotificationUri(notification)
            } ?: intent.data)

        MainActivity.startOrHandleIntent(this, forwardIntent)
        // Finishing right away keeps this activity out of the back stack; onNewIntent routes
        // intents delivered to an existing instance through the same path.
        finish()
    }

    companion object {
        private const val EXTRA_ON_NEW_INTENT_FLAG =
            "DeepLinkHandlerActivity.handle_deep_link"

        private const val EXTRA_NOTIFICATION_DATA =
            "DeepLinkHandlerActivity.notification_data"

        fun buildNotificationUri(notificationData: NotificationData): Uri {
            val builder = Uri.Builder().apply {
                scheme("intent")
                authority("pushData")
            }
            notificationData.toMap().forEach { (key, value) ->
                builder.appendQueryParameter(key, value.toString())
            }
            return builder.build()
        }

        fun buildNewQuestionPushSettingUri(): Uri {
            return buildTargetDeepLinkUri("newQuestionPushSetting")
        }

        fun buildNewQuestionPushListUri(): Uri {
            return buildTargetDeepLinkUri("newQuestionPushList")
        }

        fun buildAlarmSettingUri(): Uri {
            return buildTargetDeepLinkUri("alarmSetting")
        }

        private fun buildTargetDeepLinkUri(target: String): Uri {
            return Uri.Builder().apply {
                scheme("intent")
                authority("splash")
                appendQueryParameter("target", target)
            }.build()
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeepLinkHandlerActivity::class.java)
            // NEW_TASK allows starting this from a non-activity context; CLEAR_TOP removes
            // activities above an existing instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            return intent
        }

        fun createNotificationIntent(context: Context, notificationData: NotificationData): Intent {
            val intent = createIntent(context)
            intent.putExtra(EXTRA_NOTIFICATION_DATA, notificationData)
            return intent
        }
    }
}
