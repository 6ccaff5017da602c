/*
 * Wraps the Firebase Messaging calls behind the Dart bridge: it checks Google Play Services,
 * forwards incoming message maps through PigeonNF, and fetches or deletes the FCM token. register
 * and unregister only start Firebase Tasks inside runBlocking, so their callbacks fire later, when
 * the task completes, usually after the function has returned. Each completed task calls its
 * callback once.
 */
package com.nhn.android.kin.notification

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.nhn.android.kin.ActivityTracker
import com.nhn.android.kin.pigeon.PigeonNF
import kotlinx.coroutines.runBlocking

object NotificationCheckManager {
    /**
     * Request code handed to the error dialog, which the resolving activity receives back with its
     * result.
     */
    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    internal fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(PigeonNF.appContext)
        if (resultCode == ConnectionResult.SUCCESS) {
            return true
        } else {
            // A resolvable error shows a fix-up dialog when an activity is tracked, but the method
            // still returns false.
            if (apiAvailability.isUserResolvableError(resultCode)) {
                try {
                    ActivityTracker.currentActivity?.let {
                        apiAvailability
                            .getErrorDialog(
                                it,
                                resultCode,
                                PLAY_SERVICES_RESOLUTION_REQUEST
                            )
                            ?.show()
                    }
                } catch (e: IllegalStateException) {
                    // A dialog that cannot be shown is printed and ignored, and the result stays
                    // false.
                    e.printStackTrace()
                }
            }
            return false
        }
    }

    fun onMessage(message: Map<String?, Any?>) {
        // The reply callback is empty, so whatever the Dart side returns is discarded.
        PigeonNF.pigeon.onMessage(message) {}
    }

    @Throws(InterruptedException::class)
    fun register(callback: (String?) -> Unit) {
        runBlocking {
            // If Play Services are unavailable, the callback is never invoked at all.
            if (checkPlayServices()) {
                val firebaseMessaging = FirebaseMessaging.getInstance()
                firebaseMessaging.token
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // On success the callback gets the FCM token, and on failure it gets
                            // null.
                            callback(task.result)
                        } else {
                            callback(null)
                        }
                    }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun unregister(callback: (Boolean?) -> Unit) {
        runBlocking {
            // 보관해 둔 사용자 ID를 삭제한다.
            PreferencesHelper.removeUserId(PigeonNF.appContext)

            val firebaseMessaging = FirebaseMessaging.getInstance()
            // After the stored user ID is removed, success reports true and failure reports null
            // rather than false.
            firebaseMessaging.deleteToken()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        callback(true)
                    } else {
                        callback(null)
                    }
                }
        }
    }
}
