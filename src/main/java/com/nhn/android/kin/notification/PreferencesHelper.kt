/*
 * Stores push sound and vibration flags and a per-user notification history in the
 * SharedPreferences file "PushPreference". The history is a JSON array string under
 * "notifications_" plus the user id from setUserId, so that id must be set before reads and writes
 * to reach the right list. With no id set, the key ends in "null". insertNotification and
 * deleteNotification each load the whole list through getNotifications, change it, and write it
 * back newest first, capped at 50 entries. A stored string that is not a JSON array is deleted and
 * read as an empty list.
 */
package com.nhn.android.kin.notification

import android.content.Context
import android.content.SharedPreferences
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.pigeon.PgPlatformNotification
import org.json.JSONArray
import org.json.JSONException

object PreferencesHelper {
    private const val KEY_VERSION = "notification_prefs_version"
    private const val KEY_USER_ID = "notification_userId"
    private const val KEY_SOUND_ENABLED = "sound_enabled"
    private const val KEY_VIBRATE_ENABLED = "vibration_enabled"
    private const val KEY_NOTIFICATIONS_PREFIX = "notifications"
    private const val KEY_NOTIFICATION_COUNT_PREFIX = "notification_count"

    private const val VERSION = 1
    /**
     * Maximum number of entries kept per user history; insertNotification drops the oldest beyond
     * this.
     */
    private const val NOTIFICATION_CAPACITY = 50

    // SharedPreferences 인스턴스를 생성해주는 유틸리티 메소드
    private fun prefs(context: Context): SharedPreferences {
        // Looks the file up by name on every call; MODE_PRIVATE limits access to this app.
        return context.getSharedPreferences("PushPreference", Context.MODE_PRIVATE)
    }

    fun migrateIfNeeded() {
    }

    fun setUserId(context: Context, id: String?) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new id.
        prefs(context).edit().putString(KEY_USER_ID, id).apply()
    }

    private fun getUserId(context: Context): String? {
        return prefs(context).getString(KEY_USER_ID, null)
    }

    fun removeUserId(context: Context) {
        prefs(context).edit().remove(KEY_USER_ID).apply()
    }

    fun setSoundEnabled(context: Context, soundEnabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_SOUND_ENABLED, soundEnabled).apply()
    }

    fun getSoundEnabled(context: Context): Boolean {
        // Defaults to true when the flag has never been set; vibration below does the same.
        return prefs(context).getBoolean(KEY_SOUND_ENABLED, true)
    }

    fun setVibrateEnabled(context: Context, vibrateEnabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_VIBRATE_ENABLED, vibrateEnabled).apply()
    }

    fun getVibrateEnabled(context: Context): Boolean {
        return prefs(context).getBoolean(KEY_VIBRATE_ENABLED, true)
    }

    private fun getNotifications(context: Context): List<NotificationData>  {
        val userId = getUserId(context)
        // A null user id is written by the string template as "null", giving the key
        // "notifications_null".
        val key = "${KEY_NOTIFICATIONS_PREFIX}_$userId"
        // A missing key yields "[]", so a user with no history gets an empty list.
        val notificationsString = prefs(context).getString(key, "[]")
        val notifications = mutableListOf<NotificationData>()
        val notificationsArray: JSONArray
        try {
            notificationsArray = JSONArray(notificationsString)
        } catch (e: JSONException) {
            e.printStackTrace()
            // Dropping the unreadable value means the next insert starts a fresh list instead of
            // failing again.
            prefs(context).edit().remove(key).apply()
            return emptyList() // Fallback to an empty list if JSON is malformed
        }

        for (i in 0 until notificationsArray.length()) {
            val notificationObject = notificationsArray.getJSONObject(i)
            // An array element missing any field makes fromJson throw; that exception is not
            // caught here and reaches the caller.
            val notificationData = NotificationData.fromJson(notificationObject)
            notifications.add(notificationData)
        }

        return notifications
    }

    /**
     * Decodes the same stored array as getNotifications, but into PgPlatformNotification values
     * carrying the user id, with createdAt and badge turned into decimal strings.
     */
    fun getNotificationsForPigeon(context: Context): List<PgPlatformNotification>  {
        val userId = getUserId(context)
        val key = "${KEY_NOTIFICATIONS_PREFIX}_$userId"
        val notificationsString = prefs(context).getString(key, "[]")
        val notifications = mutableListOf<PgPlatformNotification>()
        val notificationsArray: JSONArray
        try {
            notificationsArray = JSONArray(notificationsString)
        } catch (e: JSONException) {
            FlutterLogger.error("[PreferencesHelper] e", "getNotificationsForPigeon message - ${e.message}")
            prefs(context).edit().remove(key).apply()
            return emptyList() // Fallback to an empty list if JSON is malformed
        }

        for (i in 0 until notificationsArray.length()) {
            val id = notificationsArray.getJSONObject(i).getString("id")
            val createdAt = notificationsArray.getJSONObject(i).getLong("createdAt").toString()
            val content = notificationsArray.getJSONObject(i).getString("content")
            val iValue = notificationsArray.getJSONObject(i).getString("i")
            val p = notificationsArray.getJSONObject(i).getString("p")
            val sound = notificationsArray.getJSONObject(i).getString("sound")
            // The badge was stored as an Int; getLong reads it and toString turns it into text, so
            // 3 becomes "3".
            val badge = notificationsArray.getJSONObject(i).getLong("badge").toString()
            val notificationData = PgPlatformNotification(id, userId, createdAt, content, iValue, p, sound, badge)
            notifications.add(notificationData)
        }

        return notifications
    }

    fun insertNotification(context: Context, notification: NotificationData) {
        val userId = getUserId(context)
        val key = "${KEY_NOTIFICATIONS_PREFIX}_$userId"
        // The list is later saved with List.toString, which wraps the elements' JSON toString
        // output in brackets separated by ", ", so the result parses back as a JSON array.
        var currentNotifications = getNotifications(context).toMutableList()

        // Keep at most NOTIFICATION_CAPACITY entries once the new one is added
        if (currentNotifications.size >= NOTIFICATION_CAPACITY) {
            // With 50 stored entries this keeps indices 0 to 48, the 49 newest, and the insert
            // below brings the count back to 50. The entry at the end, the oldest, is the one
            // dropped.
            currentNotifications = currentNotifications.subList(0, NOTIFICATION_CAPACITY - 1)
        }

        // Add new notification to the front of the list
        currentNotifications.add(0, notification)

        // Save the updated list of notifications
        prefs(context).edit().putString(key, currentNotifications.toString()).apply()
    }

    fun deleteNotification(context: Context, notificationId: String) {
        val userId = getUserId(context)
        val key = "${KEY_NOTIFICATIONS_PREFIX}_$userId"
        val currentNotifications = getNotifications(context).toMutableList()

        // Remove the first notification with the given ID
        val iterator = currentNotifications.iterator()
        while (iterator.hasNext()) {
            // Only the first entry with a matching id is removed; when none matches, the unchanged
            // list is written back.
            if (iterator.next().id == notificationId) {
                iterator.remove()
                break
            }
        }

        // Save the updated list of notifications
        prefs(context).edit().putString(key, currentNotifications.toString()).apply()
    }

    // 특정 카테고리의 notification 카운트를 증가시키는 메서드 (개별 대응)
    @Deprecated("O 이상에서 채널 관리하지 않으므로 카테고리별로 관리하지 않음")
    fun increaseNotificationCount(context: Context, categoryId: Int) {
        // Each category has its own counter key, such as "notification_count_5" for category 5,
        // starting from 0 when unset.
        val uniqueKey = "${KEY_NOTIFICATION_COUNT_PREFIX}_$categoryId"
        val currentCount = getNotificationCount(context, categoryId)
        prefs(context).edit().putInt(uniqueKey, currentCount + 1).apply()
    }

    // 특정 카테고리의 notification 카운트를 알아내는 메서드 (개별 대응)
    @Deprecated("O 이상에서 채널 관리하지 않으므로 카테고리별로 관리하지 않음")
    fun getNotificationCount(context: Context, categoryId: Int): Int {
        val uniqueKey = "${KEY_NOTIFICATION_COUNT_PREFIX}_$categoryId"
        return prefs(context).getInt(uniqueKey, 0)
    }

    // 특정 카테고리의 notification 카운트를 0으로 초기화하는 메서드 (개별 대응)
    @Deprecated("O 이상에서 채널 관리하지 않으므로 카테고리별로 관리하지 않음")
    fun clearNotificationCount(context: Context, categoryId: String) {
        // Takes the category as a String, so it clears the same key the Int-based methods use only
        // when the text is the plain decimal form, such as "5".
        val uniqueKey = "${KEY_NOTIFICATION_COUNT_PREFIX}_$categoryId"
        prefs(context).edit().putInt(uniqueKey, 0).apply()
    }

}
