package com.nhn.android.kin.notification

import android.content.Context
import android.content.Intent

/**
 * The launcher icon's badge on devices before Android 8.0, which have no notification dots: the
 * count goes to the launcher as the BADGE_COUNT_UPDATE broadcast, naming the launcher activity.
 */
object BadgeUtil {
    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"
    private const val EXTRA_BADGE_COUNT = "badge_count"
    private const val EXTRA_BADGE_COUNT_PACKAGE_NAME = "badge_count_package_name"
    private const val EXTRA_BADGE_COUNT_CLASS_NAME = "badge_count_class_name"

    fun updateBadgeCount(context: Context, count: Int) {
        // Without a launcher activity there is no icon to badge.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra(EXTRA_BADGE_COUNT, count)
            .putExtra(EXTRA_BADGE_COUNT_PACKAGE_NAME, context.packageName)
            .putExtra(EXTRA_BADGE_COUNT_CLASS_NAME, launcher.className)
        context.sendBroadcast(intent)
    }
}
