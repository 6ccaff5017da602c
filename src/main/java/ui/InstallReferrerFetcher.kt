/*
 * Fetches the install referrer and keeps it in NTrackerPrefs: fetchInstallReferrer answers from
 * storage when a referrer is already stored, otherwise it opens an InstallReferrerClient
 * connection. That connection's listener reads the referrer details, saves them and hands them to
 * the callback. Results reach the caller only through onReferrerResult, with null on a missing
 * context, a thrown exception or a response other than OK.
 */
package ui

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

object InstallReferrerFetcher {
    private val TAG = InstallReferrerFetcher::class.java.simpleName

    const val INSTALL_REFERRER_CLIENT_CLASS: String = "com.android.installreferrer.api.InstallReferrerClient"


    /**
     * Both timestamps are in seconds, as read from the referrer details.
     */
    data class InstallReferrerInfo(val referrer: String , val clickTimestamp: Long, val installTimestamp: Long){
        override fun toString(): String {
            return "InstallReferrerInfo(referrer=$referrer, clickTimeStamp=$clickTimestamp, installTimestamp=$installTimestamp)"
        }
    }

    /**
     * Keeps the client it was registered on so it can read the details from, and then end, that
     * same connection after the setup result arrives.
     */
    class InstallReferrerConnectionListener(
        private val client: InstallReferrerClient,
        private val callback: ReferrerCallback
    ) :
        InstallReferrerStateListener {

        /**
         * Codes 0, 1 and 2 are handled individually; any other code gives the callback null. The
         * connection is ended in every case.
         */
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                // On OK the referrer is saved to NTrackerPrefs before the callback receives it.
                0 -> try {
                    TrackerLogger.logDebugIfEnabled(TAG, "InstallReferrerClient.InstallReferrerResponse.OK")
                    val referrerDetails = client.installReferrer
                    val referrer = referrerDetails.installReferrer
                    val clickTimestamp = referrerDetails.referrerClickTimestampSeconds
                    val installTimestamp = referrerDetails.installBeginTimestampSeconds
                    val referrerInfo = InstallReferrerInfo(referrer, clickTimestamp, installTimestamp)
                    NTrackerPrefs.saveInstallReferrer(referrerInfo)
                    callback.onReferrerResult(referrerInfo)
                } catch (e: RemoteException) {
                    TrackerLogger.logError(TAG, "InstallReferrer. RemoteException.")
                    e.printStackTrace()
                    callback.onReferrerResult(null)
                }
                1 -> {
                    TrackerLogger.logDebugIfEnabled(TAG, "InstallReferrerResponse.SERVICE_UNAVAILABLE")
                    callback.onReferrerResult(null)
                }
                2 -> {
                    TrackerLogger.logDebugIfEnabled(TAG, "InstallReferrerResponse.FEATURE_NOT_SUPPORTED")
                    // When the feature is unsupported, an empty referrer with zero timestamps is
                    // stored, unlike the unavailable case, which stores nothing.
                    NTrackerPrefs.saveInstallReferrer(InstallReferrerInfo("", 0, 0))
                    callback.onReferrerResult(null)
                }
                else -> {
                    TrackerLogger.logDebugIfEnabled(TAG, "InstallReferrerResponse code $responseCode")
                    callback.onReferrerResult(null)
                }
            }
            // Runs after every response branch, including the RemoteException path; a failure here
            // is only printed.
            try {
                client.endConnection()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * Only logs, so a request whose connection drops before setup finishes gets no callback
         * from this listener.
         */
        override fun onInstallReferrerServiceDisconnected() {
            TrackerLogger.logDebugIfEnabled(TAG, "onInstallReferrerServiceDisconnected")
        }
    }

    /**
     * 레퍼러 가져오기.
     */
    fun fetchInstallReferrer(
        context: Context?,
        callback: ReferrerCallback
    ) {
        // A null context gives a null result at once without touching storage.
        if (context == null) {
            return callback.onReferrerResult(null)
        }

        // An exception thrown while building the client or starting the connection becomes a null
        // result.
        if (!NTrackerPrefs.hasInstallReferrer())
        {
            try {
                requestInstallReferrer(context, callback)
            } catch (e: Exception){
                Log.e(TAG, "Install referrer fetch fail.")
                e.printStackTrace()
                callback.onReferrerResult(null)
            }
        } else {
            TrackerLogger.logDebugIfEnabled(TAG, "install referrer already fetched")
            // Answered from storage, with no connection opened.
            callback.onReferrerResult(NTrackerPrefs.getInstallReferrer())
        }

    }

    /**
     * 레퍼러 받아오기.
     */
    private fun requestInstallReferrer(context: Context, callback: ReferrerCallback) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(InstallReferrerConnectionListener(client, callback))
    }

    interface ReferrerCallback {
        fun onReferrerResult(info: InstallReferrerInfo?)
    }

}
