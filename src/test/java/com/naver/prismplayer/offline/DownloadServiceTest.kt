/*
 * Checks that a DownloadService subclass goes to the foreground during onCreate even while
 * DownloadManager.downloadManager is null. Robolectric's service controller creates the service,
 * and its shadow reports the notification id used.
 */
package com.naver.prismplayer.offline

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A download service created before the download manager is set still goes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    /**
     * The 7 passed to the base constructor is the notification id the assertion expects back.
     */
    class Service : DownloadService(7) {
        override fun getForegroundNotification(downloads: List<Download>, notMetRequirements: Int): Notification =
            Notification.Builder(this, CHANNEL_ID).setContentText("$notMetRequirements").build()
    }

    @Test
    fun noManagerStillGoesForeground() {
        // Cleared first, so that no manager set by another test is present.
        DownloadManager.downloadManager = null
        val service = Robolectric.buildService(Service::class.java).create().get()
        assertEquals(7, shadowOf(service).lastForegroundNotificationId)
    }
}
