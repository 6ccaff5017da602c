/*
 * Runs EncodingService end to end on the device shadows and checks where the saved video lands.
 * MediaTable records each MediaStore insert and answers with an id equal to the row count, and an
 * output stream registered for entry 1 takes whatever the service writes there. The provider and
 * the stream must both be set up before startEncoding, because the export inserts and writes while
 * it runs. The callbacks collect progress and the finished uri, and the test polls idleUntil until
 * that uri is set. It then checks the uri, the final progress value, the inserted row, the first
 * MP4 bytes and the finished notification.
 */
package com.navercorp.cineditor.encoder

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.navercorp.cineditor.presentation.preview.DeviceEgl14
import com.navercorp.cineditor.presentation.preview.DeviceEncoderCodec
import com.navercorp.cineditor.presentation.preview.DeviceGles20
import com.navercorp.cineditor.presentation.preview.DeviceMediaExtractor
import com.navercorp.cineditor.presentation.preview.DeviceVideoCapabilities
import com.navercorp.cineditor.presentation.preview.deviceClip
import com.navercorp.cineditor.presentation.preview.deviceEncoders
import com.navercorp.cineditor.presentation.preview.idleUntil
import java.io.ByteArrayOutputStream

/**
 * The editor's "save": EncodingService exports the edited media's storyboard through VideoExporter
 * and Previewer2 (on a device's GPU and codecs, DeviceVideo.kt and DeviceEncoder.kt), then copies the MP4 into
 * MediaStore's Movies/<dir>.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGles20::class, DeviceEncoderCodec::class, DeviceMediaExtractor::class, DeviceVideoCapabilities::class,
    DeviceEgl14::class, DeviceEgl14.PresentationTime::class])
class EncodingServiceTest {
    /** MediaStore as far as the export uses it: insert gives the new entry's uri. */
    class MediaTable : ContentProvider() {
        /**
         * Every insert's values in call order; the test expects exactly one.
         */
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Copied so that later changes the caller makes to its ContentValues do not alter the
            // recorded row.
            rows.add(ContentValues(values))
            // The id is the row count, so the first insert returns .../1, the same uri as entry
            // below.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * The export only inserts, so query and getType give null, and delete and update report
         * zero rows.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun savesTheEditedVideoIntoMovies() {
        val context = RuntimeEnvironment.getApplication()
        // Registered under MediaStore.AUTHORITY so the resolver's inserts into MediaStore uris
        // reach this table.
        val table = Robolectric.setupContentProvider(MediaTable::class.java, MediaStore.AUTHORITY)
        // The two-second clip on a device's decoders and encoders.
        val source = deviceClip(context)
        deviceEncoders()
        val media = Media().apply {
            mediaTrack = MediaTrack().apply {
                // The clip spans its whole length of 2000, the same as the two-second source.
                mediaClips.add(VideoClip(Uri.fromFile(source), 320, 240, 0, duration = 2000, totalDuration = 2000))
            }
        }
        val saved = ByteArrayOutputStream()
        // The uri MediaTable returns on its first insert, built the same way.
        val entry = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        // Anything opened for writing at entry goes into saved, so the test can read the copy
        // without a file.
        shadowOf(context.contentResolver).registerOutputStream(entry, saved)

        // create() runs the service's onCreate before startEncoding is called.
        val service = Robolectric.buildService(EncodingService::class.java).create().get()
        val progress = mutableListOf<Int>()
        var completed: Uri? = null
        // "clips" is the directory name that the row check expects under Movies/.
        service.startEncoding(media.model, "clips", object : EncodingService.EncoderCallback {
            override fun onProgress(percent: Int) { progress.add(percent) }
            override fun onCompleted(uri: Uri) { completed = uri }
            // A cancel or an exception fails the test at once by throwing inside the callback.
            override fun onCanceled() = throw AssertionError("canceled")
            override fun onException(exception: Exception?) = throw AssertionError(exception)
        })
        // The limit is 60_000, and the loop stops as soon as onCompleted has set completed.
        idleUntil(60_000) { completed != null }

        assertEquals(entry, completed)
        // Progress must end on 100; earlier values are not checked.
        assertEquals(100, progress.last())
        // single() fails if the export inserted no row or more than one.
        val row = table.rows.single()
        assertEquals("Movies/clips", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.VideoColumns.MIME_TYPE))
        // The exported MP4 was copied into the MediaStore entry.
        assertEquals("ftyp", String(saved.toByteArray(), 4, 4))
        // The shadow gives access to notifications posted to the app's NotificationManager.
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("The video was saved.",
            shadowOf(notifications.getNotification(EncodingService.FINSIHED_NOTIFICATION_ID)).contentText)
    }
}
