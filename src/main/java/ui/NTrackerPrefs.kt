/*
 * Keeps tracker state in one private SharedPreferences file: first open time, sampling info,
 * previous app and OS versions, previous session JSON, ad click ids, install referrer data and an
 * ADID-collected flag. init must run before any other member, because every accessor reads the
 * lateinit preferences and getFirstOpenTime also opens a second preferences file through the
 * stored context. Every write goes through the local edit extension, which commits synchronously.
 * Click ids come from a URI's query parameters or from a saved install referrer string, and
 * getClickIds returns them keyed by those parameter names.
 */
package ui

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns
import com.navercorp.ntracker.ntrackersdk.model.PreviousSessionInfo

object NTrackerPrefs {
    private val TAG = NTrackerPrefs::class.java.simpleName
    const val PREF_NAME = "NTracker_SharedPreference"
    const val PREF_MODE = 0
    const val FIRST_OPEN_TIME_KEY = "NTracker_FirstOpenTime"
    const val SAMPLING_INFO_KEY = "NTracker_SamplingInfo"
    const val PREV_APP_VERSION_KEY = "NTracker_Previous_App_Version"
    const val PREV_OS_VERSION_KEY = "NTracker_Previous_OS_Version"
    const val PREV_SESSION_INFO_KEY = "NTracker_Previous_Session_Info"
    const val GFA_CLICK_ID_KEY = "NTracker_GFA_Click_ID"
    const val SA_CLICK_ID_KEY = "NTracker_SA_Click_ID"
    const val INSTALL_REFERRER_FETCH_TIME_KEY = "NTracker_InstallReferrer_FetchTime"
    const val INSTALL_REFERRER_URL_KEY = "NTracker_InstallReferrer_URL"
    const val INSTALL_REFERRER_CLICK_TIME_KEY = "NTracker_InstallReferrer_Click_Time"
    const val INSTALL_REFERRER_INSTALL_TIME_KEY = "NTracker_InstallReferrer_Install_Time"
    const val ADID_COLLECTED_KEY = "NTracker_ADID_Collected"
    
    /**
     * Query parameter names read from deep-link and referrer URIs, and also the keys of the map
     * that getClickIds returns.
     */
    const val GFA_PARAM = "gfa_click_id"
    const val SA_PARAM = "sa_click_id"

    /**
     * Set by init. getFirstOpenTime uses it to open the separate ace-param-repo preferences.
     */
    private lateinit var appContext: Context
    private lateinit var sharedPreferences: SharedPreferences

    // Applies the given changes and writes them synchronously with commit()
    inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        operation(editor)
        editor.commit()
    }

    /**
     * Calling any other member first makes the lateinit fields throw
     * UninitializedPropertyAccessException.
     */
    fun init(context: Context) {
        appContext = context
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getClickIds(): Map<String, Any>? {
        val gfaClickId = sharedPreferences.getString(GFA_CLICK_ID_KEY, null)
        val saClickId = sharedPreferences.getString(SA_CLICK_ID_KEY, null)
        // The result is null when neither id is stored or both are empty. Otherwise only non-empty
        // ids are included: gfa stored as "x" and sa as "" gives {gfa_click_id=x}.
        return if (!gfaClickId.isNullOrEmpty() || !saClickId.isNullOrEmpty()) {
            listOfNotNull(
                if (!gfaClickId.isNullOrEmpty()) GFA_PARAM to gfaClickId else null,
                if (!saClickId.isNullOrEmpty()) SA_PARAM to saClickId else null
            ).toMap()
        } else null
    }

    /**
     * Each parameter present in the URI overwrites its stored id with its own commit, and absent
     * parameters leave stored values untouched. getQueryParameter throws on opaque URIs, and the
     * catch logs that instead of propagating it.
     */
    fun saveClickIdsFromUri(uri: Uri) {
        try {
            uri.getQueryParameter(GFA_PARAM)?.let { clickId ->
                TrackerLogger.logDebugIfEnabled(TAG, "update $GFA_PARAM : $clickId")
                sharedPreferences.edit { putString(GFA_CLICK_ID_KEY, clickId) }
            }
            uri.getQueryParameter(SA_PARAM)?.let { clickId ->
                TrackerLogger.logDebugIfEnabled(TAG, "update $SA_PARAM : $clickId")
                sharedPreferences.edit { putString(SA_CLICK_ID_KEY, clickId) }
            }
        } catch (e: Exception) {
            TrackerLogger.logError(TAG, uri.toString())
            e.localizedMessage?.let { TrackerLogger.logError(TAG, it) }
        }
    }

    fun hasInstallReferrer(): Boolean {
        // The fetch time is written only when a non-null referrer is saved, so a positive value
        // means one was saved at some point.
        return sharedPreferences.getLong(INSTALL_REFERRER_FETCH_TIME_KEY, 0) > 0
    }

    fun getInstallReferrer(): InstallReferrerFetcher.InstallReferrerInfo? {
        val referrer = sharedPreferences.getString(INSTALL_REFERRER_URL_KEY, "") ?: ""
        val clickTime = sharedPreferences.getLong(INSTALL_REFERRER_CLICK_TIME_KEY, 0L)
        val installTime = sharedPreferences.getLong(INSTALL_REFERRER_INSTALL_TIME_KEY, 0L)
        // All three values must be set. An empty URL or a zero timestamp yields null.
        return if (referrer.isNotEmpty() && clickTime > 0 && installTime > 0) {
            InstallReferrerFetcher.InstallReferrerInfo(referrer, clickTime, installTime)
        } else {
            null
        }
    }

    fun saveInstallReferrer(referrerInfo: InstallReferrerFetcher.InstallReferrerInfo?) {
        TrackerLogger.logDebugIfEnabled(TAG, "update install referrer. ($referrerInfo)")
        // With a null referrerInfo the editor commits no changes, so previously stored referrer
        // data is kept.
        sharedPreferences.edit {
            referrerInfo?.let {
                putLong(INSTALL_REFERRER_FETCH_TIME_KEY, System.currentTimeMillis())
                putString(INSTALL_REFERRER_URL_KEY, it.referrer)
                putLong(INSTALL_REFERRER_CLICK_TIME_KEY, it.clickTimestamp)
                putLong(INSTALL_REFERRER_INSTALL_TIME_KEY, it.installTimestamp)
            }
        }

        referrerInfo?.let {
            val referrerValue = it.referrer
            // Only referrers that contain one of the click id parameter names are parsed for ids.
            if (referrerValue != null && (referrerValue.contains(GFA_PARAM) || referrerValue.contains(SA_PARAM))) {
                val preprocessed = referrerValue.replace(":", "%3A")
                val uri = if (Patterns.WEB_URL.matcher(preprocessed).matches()) {
                    Uri.parse(preprocessed)
                } else {
                    // A string that does not match as a web URL is treated as a bare query. A
                    // leading '?' is added if missing, so "gfa_click_id=abc&x=1" becomes
                    // "?gfa_click_id=abc&x=1", a relative URI whose query parameters can be read.
                    val processString = if (preprocessed.startsWith('?')) preprocessed else "?$preprocessed"
                    Uri.parse(processString)
                }
                saveClickIdsFromUri(uri)
            }
        }
    }

    val isAdidCollected: Boolean
        get() = sharedPreferences.getBoolean(ADID_COLLECTED_KEY, false)

    fun setAdidCollected(value: Boolean) {
        sharedPreferences.edit { putBoolean(ADID_COLLECTED_KEY, value) }
    }

    /**
     * Either field is null when nothing has been stored yet.
     */
    val previousVersionInfo: EnvironmentInfo
        get() {
            val osVersion = sharedPreferences.getString(PREV_OS_VERSION_KEY, null)
            val appVersion = sharedPreferences.getString(PREV_APP_VERSION_KEY, null)
            return EnvironmentInfo(appVersion, osVersion)
        }

    fun setPreviousVersionInfo(value: EnvironmentInfo) {
        sharedPreferences.edit {
            putString(PREV_OS_VERSION_KEY, value.osVersion)
            putString(PREV_APP_VERSION_KEY, value.appVersion)
        }
    }

    fun getPreviousSessionInfo(): PreviousSessionInfo? {
        val prevSessionJson = sharedPreferences.getString(PREV_SESSION_INFO_KEY, null)
        return PreviousSessionInfo.parse(prevSessionJson)
    }

    fun setPreviousSessionInfo(value: PreviousSessionInfo?) {
        // A null value passed to putString removes the key.
        sharedPreferences.edit { putString(PREV_SESSION_INFO_KEY, value?.toJson()) }
    }

    fun getSamplingInfo(): String {
        // Returns an empty string when nothing is stored.
        return sharedPreferences.getString(SAMPLING_INFO_KEY, "") ?: ""
    }

    fun setSamplingInfo(value: String) {
        sharedPreferences.edit { putString(SAMPLING_INFO_KEY, value) }
    }

    // Returns -1 when no first open time was stored and no ace time exists; the current time is stored then
    fun getFirstOpenTime(): Long {
        // -1 means unset. Stored values are always a positive ace time or the current epoch
        // milliseconds.
        val initTime = sharedPreferences.getLong(FIRST_OPEN_TIME_KEY, -1L)
        if (initTime < 0) {
            // Falls back to the "time" entry in the ace-param-repo preferences and copies it, so
            // later calls read it directly.
            val aceInitTime = appContext.getSharedPreferences("ace-param-repo", 0)
                .getLong("time", -1)
            if (aceInitTime > 0) {
                TrackerLogger.logDebugIfEnabled(TAG, "update init ts to $aceInitTime (using ace time)")
                sharedPreferences.edit {
                    putLong(FIRST_OPEN_TIME_KEY, aceInitTime)
                }
                return aceInitTime
            } else {
                // Later calls read this stored time instead of getting -1.
                val currentTime = System.currentTimeMillis()
                TrackerLogger.logDebugIfEnabled(TAG, "update init ts to $currentTime")
                sharedPreferences.edit {
                    putLong(FIRST_OPEN_TIME_KEY, currentTime)
                }
            }
        }
        return initTime
    }
}
