package com.navercorp.cineditor.encoder

import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.vtech.filemanager.PrismFileManager
import media.ffmpeg.FFmpegLoader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import com.navercorp.vtech.filtergraph.avcFormat
import com.navercorp.vtech.filtergraph.writeKeyFrames
import java.io.File

/**
 * The editor's "save": EncodingService exports the edited media's storyboard through VideoExporter
 * and Previewer2, then copies the MP4 into MediaStore's Movies/<dir>.
 */
@RunWith(RobolectricTestRunner::class)
class EncodingServiceTest {
    /** MediaStore as far as the export uses it: insert gives the new entry's uri. */
    class MediaTable : ContentProvider() {
        val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows.add(ContentValues(values))
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @After
    fun tearDown() = DataSource.reset()

    @Test
    fun savesTheEditedVideoIntoMovies() {
        val context = RuntimeEnvironment.getApplication()
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
        val table = Robolectric.setupContentProvider(MediaTable::class.java, MediaStore.AUTHORITY)
        FFmpegLoader.loadLibraries(context)
        // A two-second clip of key frames, written by the SDK's muxer; its format as the platform reads it.
        val source = File(context.cacheDir, "clip.mp4")
        val format = avcFormat()
        val samples = (1..20).map { byteArrayOf(0, 0, 0, 1, 0x65, it.toByte()) + ByteArray(100) { 0x11 } }
        writeKeyFrames(source, format, samples)
        DataSource.setFileDescriptorTransform { _, _ -> source.path }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source.path), format, ByteArray(0))
        val frames = samples.reduce(ByteArray::plus)
        val media = Media().apply {
            mediaTrack = MediaTrack().apply {
                mediaClips.add(VideoClip(Uri.fromFile(source), 320, 240, 0, duration = 2000, totalDuration = 2000))
            }
        }
        val saved = ByteArrayOutputStream()
        val entry = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)
        shadowOf(context.contentResolver).registerOutputStream(entry, saved)

        val service = Robolectric.buildService(EncodingService::class.java).create().get()
        val progress = mutableListOf<Int>()
        var completed: Uri? = null
        service.startEncoding(media.model, "clips", object : EncodingService.EncoderCallback {
            override fun onProgress(percent: Int) { progress.add(percent) }
            override fun onCompleted(uri: Uri) { completed = uri }
            override fun onCanceled() = throw AssertionError("canceled")
            override fun onException(exception: Exception?) = throw AssertionError(exception)
        })
        val deadline = System.currentTimeMillis() + 10_000
        while (completed == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(entry, completed)
        assertEquals(100, progress.last())
        val row = table.rows.single()
        assertEquals("Movies/clips", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.VideoColumns.MIME_TYPE))
        // The clip's samples, muxed, were copied into the MediaStore entry.
        assertArrayEquals(frames, saved.toByteArray())
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals("The video was saved.",
            shadowOf(notifications.getNotification(EncodingService.FINSIHED_NOTIFICATION_ID)).contentText)
    }
}
