package crash

import com.naver.nelo.sdk.android.AppLogger

/**
 * The editor's crash reports. Crashes go to the app's log collector ([AppLogger], which takes
 * uncaught exceptions once the app has built it); the editor adds its own keys and the user to
 * the reports.
 */
object CrashLogger {

    /**
     * On once the app has built its log collector (the setting kin.nelo.server).
     */
    fun isEnabled(): Boolean = AppLogger.built.get()

    /**
     * Each key becomes an attribute of the reports that follow, and [userId] their user.
     */
    fun setCustomKeys(keys: Map<String, String>, userId: String) {
        val logger = AppLogger.getLogger()
        keys.forEach { (key, value) -> logger.addAttribute(key, value) }
        logger.setUserId(userId)
    }
}
