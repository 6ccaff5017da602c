/*
 * Turns PlaybackService actions into notification entries and builds session start Runnables. Each
 * action becomes a broadcast PendingIntent named by getActionName that carries its type as an
 * extra. The start helpers write a class name or foreground flag into the start Bundle, then
 * delegate to PlaybackService.start or startWithCallback.
 */
package com.naver.prismplayer.service

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference
import androidx.core.app.NotificationCompat

/**
 * foreground 상태인 세션이 있는지 체크한다.
 */
fun Map<Int, PlaybackService.Session>.hasForegroundService(): Boolean {
  return values.any { it.isInForeground() }
}

/**
 * 참조하는 Context 가 파괴되었는지 체크한다.
 */
fun WeakReference<Context>.isContextDestroyed(): Boolean {
  // Activity, Service and Application are all ContextWrappers, so they are tested before the
  // generic branch, which unwraps one baseContext level per pass; a cleared reference or a
  // non-wrapper base ends at true.
  var ctx = get()
  while (ctx != null) {
    if (ctx is Activity) {
      return ctx.isDestroyed
    } else if (ctx is Service) {
      return false
    } else if (ctx is Application) {
      return false
    } else if (ctx is ContextWrapper) {
      ctx = ctx.baseContext
    } else {
      break
    }
  }
  return true
}

/**
 * Unmapped codes keep their number, so 7 gives UNKNOWN#7; 999 is the type
 * createActionPendingIntent sends for disabled actions.
 */
fun Int.toActionName() = when (this) {
  10 -> "CONTENT"
  0 -> "CLOSE"
  1 -> "PLAY"
  2 -> "PAUSE"
  3 -> "PLAYPAUSE"
  4 -> "PREV"
  5 -> "NEXT"
  999 -> "NOTHING"
  else -> "UNKNOWN#$this"
}

internal fun PlaybackService.Action.getActionName() =
    "ACTION_${this::class.java.canonicalName}.$title"

internal fun PlaybackService.Action.createActionPendingIntent(
  context: Context
): PendingIntent {
  // All actions share one request code, so their PendingIntents differ only when their
  // getActionName strings differ; FLAG_UPDATE_CURRENT refreshes the type extra when isEnabled
  // changes.
  return PendingIntent.getBroadcast(
      context,
      12,
      // 비활성 액션은 NOTHING(999) 타입으로 보낸다.
      Intent(getActionName()).setPackage(context.packageName)
          .putExtra("__ACTION_TYPE__", if (isEnabled) type else 999),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
  )
}

internal fun PlaybackService.Action.addNotificationAction(notification: NotificationCompat.Builder) {
  val context = notification.mContext
  val intent = createActionPendingIntent(context)
  // Type 10 (CONTENT) becomes the tap target of the whole notification rather than a button, and
  // remoteActionOnly actions get no button.
  when (type) {
    10 -> {
      notification.setContentIntent(intent)
    }
    else -> {
      if (!remoteActionOnly) {
        notification.addAction(iconRes, title, intent)
      }
    }
  }
}

/**
 * 서비스 클래스 이름과 foreground 시작 여부를 extra 에 담아 세션을 시작하는 [Runnable]을 만든다.
 */
fun <T : PlaybackService> Class<T>.createServiceRunnable(
  context: Context,
  sessionId: Int,
  startForeground: Boolean = false,
  extra: Bundle? = null,
  responseCallback: (Int, Exception?) -> Unit
): Runnable {
  return PlaybackService.startWithCallback(
      context,
      sessionId,
      (extra ?: Bundle()).also {
        // A passed Bundle is changed in place, and existing values under these keys are
        // overwritten.
        it.putString("MSG_EXTRA_CLASS_NAME", name)
        it.putBoolean("MSG_EXTRA_START_FOREGROUND", startForeground)
      }, responseCallback)
}

/**
 * foreground 로 시작하도록 extra 를 설정해 세션을 시작하는 [Runnable]을 만든다.
 */
fun PlaybackService.Companion.createForegroundRunnable(
  context: Context,
  sessionId: Int,
  bundle: Bundle? = null,
  callback: PlaybackService.ResultCallback
): Runnable {
  return start(context, sessionId,
      (bundle ?: Bundle()).also {
        it.putBoolean("MSG_EXTRA_START_FOREGROUND", true)
      }, callback
  )
}

fun PlaybackService.Companion.createForegroundFunctionRunnable(
  context: Context,
  sessionId: Int,
  bundle: Bundle? = null,
  callback: (Int, Exception?) -> Unit
): Runnable {
  return startWithCallback(
      context, sessionId,
      (bundle ?: Bundle()).also {
        it.putBoolean("MSG_EXTRA_START_FOREGROUND", true)
      },
      callback
  )
}
