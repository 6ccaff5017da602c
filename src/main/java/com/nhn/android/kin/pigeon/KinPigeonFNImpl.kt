/*
 * Implements KinPigeonFN by handing each call to a native helper. Routing goes to Navigator, video
 * to the VOD player activity, voice calls to KinCall, notification storage and settings to
 * PreferencesHelper and NotificationCheckManager, and editing to FennoNiaChannel. Many methods
 * first check PigeonNF.isInitialized and only then read PigeonNF.appContext, returning false, an
 * empty list or "denied" when it is not set. Most callback methods wrap the helper's value in
 * Result.success. Several methods ignore their input and return a fixed value.
 */
package com.nhn.android.kin.pigeon

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlaybackRequest
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.naver_login_android.NaverLoginHelper
import com.nhn.android.kin.ActivityTracker
import com.nhn.android.kin.Navigator
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.Phase
import com.nhn.android.kin.notification.NotificationCheckManager
import com.nhn.android.kin.notification.PreferencesHelper
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import com.nhn.android.kin.vodplayer.VodPlayerActivity
import com.nhn.android.kin.vodplayer.VodPlayerConfiguration
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import permission.NotificationPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class KinPigeonFNImpl : KinPigeonFN {
    override fun routePush(direction: String, uri: String, routeKey: String, callback: (Result<Boolean>) -> Unit) {
        // Push and replace make the same Navigator.pushOrReplace call with the same arguments, so
        // the two entry points behave the same. The boolean Navigator reports is always delivered
        // as a success.
        return Navigator.pushOrReplace(direction, uri, routeKey) {
            callback(Result.success(it))
        }
    }

    override fun routeReplace(direction: String, uri: String, routeKey: String, callback: (Result<Boolean>) -> Unit) {
        return Navigator.pushOrReplace(direction, uri, routeKey) {
            callback(Result.success(it))
        }
    }

    override fun routePop(direction: String, routeKey: String, callback: (Result<Boolean>) -> Unit) {
        return Navigator.pop(direction, routeKey) {
            callback(Result.success(it))
        }
    }

    override fun playVod(video: PgClassVideo, phase: String): Boolean {
        // An empty videoId, aeds or inKey, or a serviceId of zero or below, returns false before
        // the player is installed or an activity is started.
        if (video.videoId.isEmpty()) return false
        if (video.aeds.isEmpty()) return false
        if (video.serviceId <= 0) return false
        if (video.inKey.isEmpty()) return false

        // Only the exact string "QA" selects the development stage. Any other value, including
        // "qa" or an empty string, plays against release.
        val stage = when (phase) {
            "QA" -> MediaApi.Stage.DEVELOPMENT
            else -> MediaApi.Stage.RELEASE
        }
        // The VOD player's configuration (its loader asks the play API for the request's media) is
        // installed with the first video's service; a later install keeps the installed one.
        PrismPlayer.install(VodPlayerConfiguration(PigeonNF.appContext.applicationContext as Application, video.serviceId.toInt(), "kin"))
        // The settings map passes seven video fields through under their own names. The player
        // configuration reads them from there.
        val request = PlaybackRequest(
            videoId = video.videoId,
            inKey = video.inKey,
            aeds = video.aeds,
            serviceId = video.serviceId.toInt(),
            stage = stage,
            settings = mutableMapOf(
                "videoPlayTime" to video.videoPlayTime,
                "videoLastPlayPoint" to video.videoLastPlayPoint,
                "purchaseNo" to video.purchaseNo,
                "productId" to video.productId,
                "videoOriginPlayTime" to video.videoOriginPlayTime,
                "videoWidth" to video.videoWidth,
                "videoHeight" to video.videoHeight,
            )
        )
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        val intent = Intent(PigeonNF.appContext, VodPlayerActivity::class.java).also {
            it.setSource(request)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        PigeonNF.appContext.startActivity(intent)

        return true
    }

    /**
     * Always reports false and stops nothing.
     */
    override fun endVod(): Boolean {
        return false
    }

    /**
     * The arguments are not used, and the call always reports success.
     */
    override fun updateAuth(cookie: String?, userId: String?, idNo: String?): Boolean {
        return true
    }

    override fun updateVoipConfig(phase: String): Boolean {
        try {
            // Phase.valueOf matches enum constant names exactly and case-sensitively. An unknown
            // name throws, and the catch turns that, or any failure from updatePhase, into false.
            KinCall.updatePhase(PigeonNF.appContext, Phase.valueOf(phase))
            return true
        } catch (ex: Exception) {
            return false
        }
    }

    override fun makeCall(url: String): Boolean {
        // With no tracked foreground activity the URL is not handled, yet the method still returns
        // true.
        val activity: Activity? = ActivityTracker.currentActivity
        if (activity != null) {
            KinCall.handleKinCallUri(activity, Uri.parse(url))
        }

        return true
    }

    override fun showAlert(
        title: String,
        message: String?,
        confirmLabel: String?,
        cancelLabel: String?,
        hasCancel: Boolean?,
        callback: (Result<Boolean>) -> Unit
    ) {
        // 지원하지 않음
    }

    override fun sendCrash() {
        // 지원하지 않음
    }

    override fun convertHeicToJpg(heicPath: String, jpgPath: String?, callback: (Result<String?>) -> Unit) {
        // The work is launched on the main dispatcher, so the callback runs there while decoding
        // and writing happen on IO. The output name is the directory plus the current millisecond
        // count, e.g. "/cache" at time 123 gives "/cache/123.jpg". A null jpgPath is interpolated
        // as the text "null". A null result is reported as a failure with code "error".
        CoroutineScope(Dispatchers.Main).launch {
            convertHeicToJpeg(heicPath, "$jpgPath/${System.currentTimeMillis()}.jpg")?.let {  path ->
                callback(Result.success(path))
            }?: callback(Result.failure(FlutterError("error", "output path is null", null)))
        }
    }
    private suspend fun convertHeicToJpeg(heic: String, outputFile: String): String? = withContext(Dispatchers.IO) {
        try {
            // decodeFile yields null for an unreadable or undecodable file. The compress call
            // below then throws, and the catch returns null.
            val bitmap = BitmapFactory.decodeFile(heic)
            var out: FileOutputStream? = null
            val file = File(outputFile)
            // createNewFile returns false if the file already exists, and that result is ignored.
            // FileOutputStream still opens the file and overwrites it.
            file.createNewFile()

            out = FileOutputStream(file)
            // The image is written at JPEG quality 100, and use closes the stream even if compress
            // throws.
            out.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

            return@withContext file.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // KinPigeonFN - Notification 관련 구현
    override fun fetchNotificationList(): List<PgPlatformNotification> {
        if (!PigeonNF.isInitialized) return emptyList()

        val context = PigeonNF.appContext
        // The list comes straight from stored preferences, so it holds whatever PreferencesHelper
        // has saved for this context.
        return PreferencesHelper.getNotificationsForPigeon(context)
    }

    override fun deleteNotification(notificationId: String): Boolean {
        if (!PigeonNF.isInitialized) return false

        val context = PigeonNF.appContext
        PreferencesHelper.deleteNotification(context, notificationId)
        return true
    }

    override fun registerNotification(callback: (Result<String?>) -> Unit) {
        // The string the manager reports, possibly null, is passed on unchanged as a success.
        NotificationCheckManager.register {
            callback(Result.success(it))
        }
    }

    override fun unregisterNotification(callback: (Result<Boolean?>) -> Unit) {
        NotificationCheckManager.unregister {
            callback(Result.success(it))
        }
    }

    override fun onReadNotificationCategory(categoryId: String): Boolean {
        if (!PigeonNF.isInitialized) return false

        val context = PigeonNF.appContext
        // Clears the stored count for one category and reports true without checking that the
        // category exists.
        PreferencesHelper.clearNotificationCount(context, categoryId)
        return true
    }

    override fun getNotificationSoundEnabled(): Boolean {
        if (!PigeonNF.isInitialized) return false
        return PreferencesHelper.getSoundEnabled(PigeonNF.appContext)
    }

    override fun setNotificationSoundEnabled(enabled: Boolean): Boolean {
        if (!PigeonNF.isInitialized) return false
        PreferencesHelper.setSoundEnabled(PigeonNF.appContext, enabled)
        return true
    }

    override fun getNotificationVibrateEnabled(): Boolean {
        if (!PigeonNF.isInitialized) return false
        return PreferencesHelper.getVibrateEnabled(PigeonNF.appContext)
    }

    override fun setNotificationVibrateEnabled(enabled: Boolean): Boolean {
        if (!PigeonNF.isInitialized) return false
        PreferencesHelper.setVibrateEnabled(PigeonNF.appContext, enabled)
        return true
    }

    /**
     * Always returns an empty string.
     */
    override fun getNotificationInitialMessage(): String {
        return ""
    }

    // KinPigeonFN - 권한 관련 구현
    override fun checkNotificationPermission(callback: (Result<String>) -> Unit) {
        // An uninitialized bridge is reported as "denied", the same answer as a refused
        // permission. Callers see only "granted" or "denied".
        if (!PigeonNF.isInitialized) {
            callback(Result.success("denied"))
            return
        }
        if (NotificationPermission.from(PigeonNF.appContext).isGranted()) {
            callback(Result.success("granted"))
        } else {
            callback(Result.success("denied"))
        }
    }

    override fun requestNotificationPermission(callback: (Result<String>) -> Unit) {
        // No prompt is shown; "granted" is reported whatever the real permission state.
        callback(Result.success("granted"))
    }

    override fun getCookie(): String {
        return NaverLoginHelper.getCookie()
    }

    override fun setUserIdForNotification(userId: String?): Boolean {
        if (!PigeonNF.isInitialized) return false

        val context = PigeonNF.appContext
        // A null userId is passed through to storage as-is.
        PreferencesHelper.setUserId(context, userId)
        return true
    }

    override fun showEditor(args: EditorArgs, callback: (Result<EditorResult>) -> Unit) {
        // The callback is handed straight to FennoNiaChannel, which decides whether it receives a
        // success or a failure.
        FennoNiaChannel.showEditor(PigeonNF.appContext, args, callback)
    }
}
