/*
 * Extends the media3 foreground download service so that exceptions thrown by its lifecycle
 * callbacks are caught instead of escaping. Each constructor rejects a zero notification id and
 * keeps it, so that the fallback in onCreate can call startForeground itself. If onStartCommand
 * fails, it logs the intent details through the optional logger, removes the foreground
 * notification, stops that start id and returns START_NOT_STICKY. The download manager is read
 * from DownloadManager.downloadManager, which must be set before the service runs, and no
 * scheduler is ever supplied.
 */
package com.naver.prismplayer.offline

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import com.naver.prismplayer.logger.Logger
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService as ForegroundService
import androidx.media3.exoplayer.scheduler.Scheduler

abstract class DownloadService : ForegroundService {
    /**
     * Kept because the onCreate fallback calls startForeground directly and needs the same id
     * passed to the parent.
     */
    private val foregroundId: Int

    constructor(foregroundId: Int) : super(foregroundId) {
        validateForegroundId(foregroundId)
        this.foregroundId = foregroundId
    }

    constructor(foregroundId: Int, foregroundDebounceMillis: Long) : super(
        foregroundId,
        foregroundDebounceMillis
    ) {
        validateForegroundId(foregroundId)
        this.foregroundId = foregroundId
    }

    constructor(
        foregroundId: Int,
        foregroundDebounceMillis: Long,
        foregroundNotificationChannelId: String?,
        foregroundNotificationChannelNameRes: Int,
        foregroundNotificationChannelImportance: Int
    ) : super(
        foregroundId,
        foregroundDebounceMillis,
        foregroundNotificationChannelId,
        foregroundNotificationChannelNameRes,
        foregroundNotificationChannelImportance
    ) {
        validateForegroundId(foregroundId)
        this.foregroundId = foregroundId
    }

    private fun validateForegroundId(foregroundId: Int) {
        // Throws IllegalArgumentException for zero, since Android's startForeground does not
        // accept a notification id of 0.
        require(foregroundId != 0) {
            "Invalid foreground notification id: $foregroundId"
        }
    }

    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: Throwable) {
            // When the parent's setup throws, the service still enters the foreground, showing no
            // downloads and using the unmet requirement flags as stop reasons. A service launched
            // with startForegroundService must still call startForeground.
            val foregroundStopReasons = DownloadManager.notMetRequirements.toFlags()
            val notification = getForegroundNotification(emptyList(), foregroundStopReasons)
            // From Q onward the data-sync service type is passed; older versions use the
            // two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    foregroundId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            } else {
                startForeground(foregroundId, notification)
            }
        }
    }

    override fun onDestroy() {
        try {
            // Any exception from the parent's teardown is swallowed so destruction completes.
            super.onDestroy()
        } catch (e: Throwable) {
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return try {
            super.onStartCommand(intent, flags, startId)
        } catch (e: Throwable) {
            // The diagnostic message is built only when a logger has been set.
            logger?.let {
                val intentAction = intent?.action
                val id = intent?.getStringExtra("content_id")
                // TIRAMISU and later use the typed getParcelableExtra overload, while older
                // versions use the untyped one.
                val downloadRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(
                        "download_request",
                        DownloadRequest::class.java
                    )
                } else {
                    intent?.getParcelableExtra<DownloadRequest>("download_request")
                }
                val msgBuilder = StringBuilder().apply {
                    append("[DownloadService::onStartCommand]").appendLine()
                    append("class: ${this@DownloadService.javaClass.name}").appendLine()
                    append("intentAction: $intentAction").appendLine()
                    append("contentId: $id").appendLine()
                    if (downloadRequest != null) {
                        append("downloadRequest: {").appendLine()
                        append("  id: ${downloadRequest.id}").appendLine()
                        append("  uri: ${downloadRequest.uri}").appendLine()
                        append("  mimeType: ${downloadRequest.mimeType}").appendLine()
                        append('}').appendLine()
                        // Metadata is appended only when the request data parses into a
                        // DownloadMeta.
                        DownloadMeta.fromJson(downloadRequest.data)?.let { meta ->
                            append("downloadMeta: ")
                                .append(meta.toJson().toString(2))
                                .appendLine()
                        }
                    }
                }.toString()
                // The global fallback printer is swapped for this logger for the one warning, then
                // restored.
                val fallbackPrinter = Logger.fallbackPrinter
                Logger.fallbackPrinter = it
                Logger.withTag(TAG)
                Logger.warn(TAG, msgBuilder, e)
                Logger.fallbackPrinter = fallbackPrinter
            }
            // Stopping only this startId leaves the service running if a newer start has arrived;
            // START_NOT_STICKY keeps the system from recreating it with this command.
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
            Service.START_NOT_STICKY
        }
    }

    override fun getDownloadManager(): androidx.media3.exoplayer.offline.DownloadManager =
        checkNotNull(DownloadManager.downloadManager)

    /**
     * Final and null, so no subclass can add a scheduler.
     */
    final override fun getScheduler(): Scheduler? = null

    companion object {
        private const val TAG = "DownloadService"

        const val FOREGROUND_NOTIFICATION_ID = 2230
        const val RESTART_NOTIFICATION_ID = 2231
        const val CHANNEL_ID = "prismplayer_download_channel"

        /**
         * Volatile so a printer assigned on one thread is visible to the service's thread.
         */
        @Volatile
        internal var logger: Logger.LogPrinter? = null
    }
}
