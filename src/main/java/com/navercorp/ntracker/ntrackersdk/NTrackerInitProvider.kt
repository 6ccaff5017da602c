/*
 * Content provider used only as a startup hook: the platform creates it while the app process
 * starts, and its onCreate builds the ActivityLifecycleTracker that registers lifecycle callbacks
 * on the Application. It serves no data, since every query and update method returns null or zero.
 * attachInfo runs first and rejects a manifest entry whose authority equals the fixed AUTHORITY
 * string.
 */
package com.navercorp.ntracker.ntrackersdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import ui.TrackerLogger

internal class NTrackerInitProvider: ContentProvider() {

    companion object {

        private val CLASS_NAME =
                NTrackerInitProvider::class.qualifiedName ?: "NTrackerInitProvider"

        /**
         * Seeing exactly this authority means the manifest's application id was not applied, per
         * the exception message in attachInfo.
         */
        private const val AUTHORITY = "com.navercorp.ntracker.sdk.initprovider"
    }

    /**
     * Elapsed realtime at construction, a clock that includes time spent in deep sleep.
     */
    var creationTime = SystemClock.elapsedRealtime()

    override fun attachInfo(context: Context, info: ProviderInfo) {
        TrackerLogger.logInfo(CLASS_NAME, "authority name : ${info.authority}")

        if (AUTHORITY == info.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a " +
                        "missing applicationId variable in application's build.gradle."
            )
        }
        // Called only after the check passes, so a misconfigured provider never finishes
        // attaching.
        super.attachInfo(context, info)

    }

    /**
     * Casts the provider's context to Application; the tracker stays alive only through the
     * callback registration it makes in its init.
     */
    override fun onCreate(): Boolean {
        // Register App Lifecycle Monitor
        ActivityLifecycleTracker(context as Application)
        return false
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor?  = null

    override fun getType(uri: Uri): String?  = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int  = 0

}
