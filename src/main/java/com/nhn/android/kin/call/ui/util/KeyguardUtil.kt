/*
 * Lets an activity appear over the lock screen, turn the screen on and ask the system to dismiss
 * the keyguard.
 */
package com.nhn.android.kin.call.ui.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.view.WindowManager

object KeyguardUtil {
    fun unlock(activity: Activity) {
        // API 27 and up use the Activity and KeyguardManager calls; older versions fall back to
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
            val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A null callback means the caller is never told whether the dismissal succeeded.
            keyguardManager.requestDismissKeyguard(activity, null)
            return
        }
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
        )
    }
}
