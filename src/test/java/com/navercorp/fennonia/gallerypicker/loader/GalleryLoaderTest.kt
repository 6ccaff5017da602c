/*
 * Tests GalleryLoader and Bucket against MediaTable, a provider registered under the MediaStore
 * authority and backed by an in-memory SQLite table shaped like a device's files table. setUp adds
 * four rows in two buckets: Camera holds image 1 and video 2, and Download holds gif 3 and png 4.
 * The tests then check bucket grouping, newest-first paging, counts, extension and bucket filters,
 * and master buckets that sum the folders. MediaScanner lets a scanned path resolve to its row's
 * uri.
 */
package com.navercorp.fennonia.gallerypicker.loader

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.provider.MediaStore.Files.FileColumns
import org.robolectric.RuntimeEnvironment
import app.media2.Bucket
import app.talreto.TalreTo
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MasterBucket
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The loader reads the device's MediaStore through the content resolver. The test puts a small
 * media table behind the "media" authority that answers the Files, Images and Video collections
 * and honours the selection, sort, limit and offset query arguments as MediaStore does.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryLoaderTest {

    class MediaTable : ContentProvider() {
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path gives an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null)
            db.execSQL(
                "CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, duration INTEGER, " +
                    "width INTEGER, height INTEGER, _display_name TEXT, _size INTEGER, orientation INTEGER, " +
                    "_data TEXT, date_added INTEGER, datetaken INTEGER, date_modified INTEGER, " +
                    "bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER, " +
                    // A device's table keeps the pictures' location columns (null since Android 10).
                    "latitude REAL, longitude REAL)"
            )
            return true
        }

        /**
         * The segment after the volume name picks the collection; for example, an Images uri has
         * "images" there. The Files uri has "file" there and so adds no type filter.
         */
        private fun typeOf(uri: Uri): String? = when (uri.pathSegments.getOrNull(1)) {
            "images" -> "media_type = ${FileColumns.MEDIA_TYPE_IMAGE}"
            "video" -> "media_type = ${FileColumns.MEDIA_TYPE_VIDEO}"
            else -> null
        }

        /** One row's uri (…/media/ID) selects that row. */
        private fun rowOf(uri: Uri): String? = uri.lastPathSegment?.toLongOrNull()?.let { "_id = $it" }

        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            // Each part is wrapped in parentheses before being joined with AND, so an OR in the
            // caller's selection cannot widen the collection or row filter. With no parts, the
            // query has no WHERE clause.
            val selection = listOfNotNull(typeOf(uri), rowOf(uri), queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION)?.takeIf { it.isNotBlank() })
                .joinToString(" AND ") { "($it)" }.ifEmpty { null }
            val sort = queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.let { columns ->
                val desc = queryArgs.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                columns.joinToString(", ") { if (desc) "$it DESC" else "$it ASC" }
            }
            // Uses SQLite's "offset, count" LIMIT form. A missing offset reads as 0, and limit 2
            // with offset 2 becomes "2, 2", which returns the third and fourth rows.
            val limit = if (queryArgs?.containsKey(ContentResolver.QUERY_ARG_LIMIT) == true) {
                "${queryArgs.getInt(ContentResolver.QUERY_ARG_OFFSET)}, ${queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT)}"
            } else null
            return db.query("files", projection, selection, queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, sort, limit)
        }

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            query(uri, projection, Bundle().apply {
                selection?.let { putString(ContentResolver.QUERY_ARG_SQL_SELECTION, it) }
                selectionArgs?.let { putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, it) }
            }, null)

        /**
         * A row an app writes (RELATIVE_PATH and DISPLAY_NAME, as a device's MediaStore takes them) gets its file here;
         * a name without an extension gets its MIME type's.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Works on a copy, so the columns added here are not written back into the caller's
            // values.
            val row = ContentValues(values)
            // Only rows written by relative path without DATA get a file. Rows like those added in
            // setUp already carry DATA and are stored as given.
            if (!row.containsKey(FileColumns.DATA) && row.containsKey(FileColumns.RELATIVE_PATH)) {
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(row.getAsString(FileColumns.MIME_TYPE))
                // A name that already contains a dot, or whose MIME type maps to no extension, is
                // left unchanged.
                if ('.' !in row.getAsString(FileColumns.DISPLAY_NAME) && extension != null) {
                    row.put(FileColumns.DISPLAY_NAME, row.getAsString(FileColumns.DISPLAY_NAME) + "." + extension)
                }
                // The file goes under filesDir/storage/ followed by the relative path, and its
                // folders are created when missing.
                val dir = File(context!!.filesDir, "storage/" + row.getAsString(FileColumns.RELATIVE_PATH)).apply { mkdirs() }
                row.put(FileColumns.DATA, File(dir, row.getAsString(FileColumns.DISPLAY_NAME)).path)
                // The media type comes from the collection the app inserted into. An insert
                // through the Files uri keeps whatever MEDIA_TYPE it supplied.
                when (uri.pathSegments.getOrNull(1)) {
                    "images" -> row.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_IMAGE)
                    "video" -> row.put(FileColumns.MEDIA_TYPE, FileColumns.MEDIA_TYPE_VIDEO)
                }
            }
            // The returned uri ends in the new row id, which rowOf reads back for openFile,
            // getType and update.
            return ContentUris.withAppendedId(uri, db.insert("files", null, row))
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            db.query("files", arrayOf(FileColumns.DATA), rowOf(uri), null, null, null, null).use { cursor ->
                if (!cursor.moveToFirst()) throw FileNotFoundException(uri.toString())
                // parseMode turns a mode string such as "r" into open flags. The row must name a
                // file that open can reach.
                ParcelFileDescriptor.open(File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode))
            }

        /** A row's type is its MIME type, as the device's media store gives it. */
        override fun getType(uri: Uri): String? = rowOf(uri)?.let { row ->
            db.query("files", arrayOf(FileColumns.MIME_TYPE), row, null, null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
        }
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
        /** A row published (IS_PENDING 0) is scanned, as on a device: its size is its file's. */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
            db.update("files", ContentValues(values).apply {
                // SIZE is filled from the file on disk only when this update sets IS_PENDING to 0.
                // The path is looked up by the uri's id, and a file that does not exist gives
                // length 0.
                if (getAsInteger(FileColumns.IS_PENDING) == 0) put(FileColumns.SIZE,
                    File(DatabaseUtils.stringForQuery(db, "SELECT _data FROM files WHERE _id = ?", arrayOf(uri.lastPathSegment))).length())
            }, rowOf(uri), null)
    }

    /** Stands in for the device's media scanner (Robolectric's answers no uri): a scanned file's uri is its media-store row. */
    @Implements(MediaScannerConnection::class)
    class MediaScanner {
        /**
         * Takes the place of the static MediaScannerConnection.scanFile while this class is
         * installed as a shadow.
         */
        companion object {
            @JvmStatic
            @Implementation
            protected fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: OnScanCompletedListener?) {
                // Each path is answered at once with the Files uri of the row whose DATA equals
                // it, or with null if no row has that path.
                for (path in paths) {
                    val files = MediaStore.Files.getContentUri("external")
                    val uri = context.contentResolver.query(files, arrayOf(FileColumns._ID), "${FileColumns.DATA} = ?", arrayOf(path), null)
                        ?.use { if (it.moveToFirst()) ContentUris.withAppendedId(files, it.getLong(0)) else null }
                    callback?.onScanCompleted(path, uri)
                }
            }
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Inserts through the Files uri with DATA set, so the provider stores the row as given.
     * DATE_TAKEN is the milliseconds of DATE_ADDED plus 1; for example, 300 gives 300001, which
     * keeps the two apart in the assertions. SIZE is 1000 times the id, and only videos get a 5000
     * ms duration.
     */
    private fun add(id: Long, type: Int, name: String, bucketId: Long, bucket: String, addedSeconds: Long) {
        context.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(FileColumns._ID, id)
            put(FileColumns.MEDIA_TYPE, type)
            put(FileColumns.DISPLAY_NAME, name)
            put(FileColumns.DATA, "/sdcard/$bucket/$name")
            put(FileColumns.WIDTH, 400)
            put(FileColumns.HEIGHT, 300)
            put(FileColumns.SIZE, 1000L * id)
            put(FileColumns.DURATION, if (type == FileColumns.MEDIA_TYPE_VIDEO) 5000L else 0L)
            put(FileColumns.ORIENTATION, 0)
            put(FileColumns.DATE_ADDED, addedSeconds)
            put(MediaStore.MediaColumns.DATE_TAKEN, addedSeconds * 1000L + 1)
            put(FileColumns.DATE_MODIFIED, addedSeconds)
            put(FileColumns.BUCKET_ID, bucketId)
            put(FileColumns.BUCKET_DISPLAY_NAME, bucket)
        })
    }

    @Before
    fun setUp() {
        // Every MediaStore uri the loader queries reaches this provider. Each test gets a new
        // provider and so a new empty database before the four rows are added.
        Robolectric.setupContentProvider(MediaTable::class.java, MediaStore.AUTHORITY)
        add(1, FileColumns.MEDIA_TYPE_IMAGE, "a.jpg", 10, "Camera", 100)
        add(2, FileColumns.MEDIA_TYPE_VIDEO, "b.mp4", 10, "Camera", 300)
        add(3, FileColumns.MEDIA_TYPE_IMAGE, "c.gif", 20, "Download", 200)
        add(4, FileColumns.MEDIA_TYPE_IMAGE, "d.png", 20, "Download", 400)
    }

    @Test
    fun loadsBucketsPagedMediaAndCountsFromMediaStore() = runBlocking {
        val loader = GalleryLoader.create(context, GalleryLoaderConfigurations())

        // Newest first by DATE_ADDED: Download (d.png, 400) is seen before Camera (b.mp4, 300).
        val buckets = loader.getBuckets()
        assertEquals(listOf(20L, 10L), buckets.map { it.getBucketId() })
        assertEquals(listOf("Download", "Camera"), buckets.map { it.getDisplayName2() })
        assertEquals(listOf(2, 1), buckets.map { it.getImageCount() })
        assertEquals(listOf(0, 1), buckets.map { it.getVideoCount() })
        // A bucket's thumbnail is its newest image under the Images collection, which is id 4 for
        // Download.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4), buckets[0].getThumbnail())
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2), buckets[1].getVideoThumb())

        // Paging follows DATE_ADDED descending across all buckets: id 4 at 400, id 2 at 300, id 3
        // at 200, id 1 at 100.
        val firstPage = loader.getMedia(limit = 2, offset = 0)
        assertEquals(listOf(4L, 2L), firstPage.map { it.id })
        val video = firstPage[1]
        assertEquals(true, video.isVideo())
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2), video.uri)
        // DATE_ADDED is stored in seconds and comes back in milliseconds; DATE_TAKEN is kept as read.
        assertEquals(300_000L, video.date.added)
        assertEquals(300_001L, video.date.taken)
        assertEquals(5000L, video.duration)
        // Offset 2 skips ids 4 and 2, which leaves the two oldest rows.
        assertEquals(listOf(3L, 1L), loader.getMedia(limit = 2, offset = 2).map { it.id })
        assertEquals(true, loader.getMedia(limit = 2, offset = 2)[0].isGif())

        // Counts cover the whole table: ids 1, 3 and 4 are images, and id 2 is the only video.
        val count = loader.getMediaCount()
        assertEquals(3, count.getImageCount())
        assertEquals(1, count.getVideoCount())
    }

    @Test
    fun excludedExtensionsAndChosenBucketNarrowTheQuery() = runBlocking {
        // Excluding gif removes c.gif from both the media list and the image count.
        val loader = GalleryLoader.create(context, GalleryLoaderConfigurations(excludeExtensions = TalreTo.setOf("gif")))

        assertEquals(listOf(4L, 2L, 1L), loader.getMedia(limit = 10, offset = 0).map { it.id })
        assertEquals(2, loader.getMediaCount().getImageCount())

        // Choosing the Download bucket, with gif still excluded, leaves only d.png.
        loader.bucket = loader.getBuckets().first { it.getBucketId() == 20L }
        assertEquals(listOf(4L), loader.getMedia(limit = 10, offset = 0).map { it.id })

        // Clearing the bucket and choosing VIDEO narrows the result to the one video, across all
        // buckets.
        loader.bucket = null
        loader.mediaType = MediaType.VIDEO
        assertEquals(listOf(2L), loader.getMedia(limit = 10, offset = 0).map { it.id })
    }

    @Test
    fun masterBucketsSumTheFoldersAndTakeTheFirstThumbnail() = runBlocking {
        val loader = GalleryLoader.create(context, GalleryLoaderConfigurations())
        val folders = loader.getBuckets()
        // Master buckets are built from the configuration alone. updateBuckets then fills their
        // counts and thumbnails from the folder buckets.
        val masters = Bucket.createBuckets(context, GalleryLoaderConfigurations())
        Bucket.updateBuckets(masters, folders)

        assertEquals(listOf(MasterBucket.ALL_MEDIA, MasterBucket.IMAGES, MasterBucket.VIDEOS), masters.map { it.getBucket() })
        // The totals are 4 for all media, 3 images (ids 1, 3, 4) and 1 video (id 2).
        assertEquals(listOf(4, 3, 1), masters.map { it.totalCount() })
        // All media takes the first folder's image; videos take the first video found in any folder.
        assertEquals(folders[0].getImageThumbnail(), masters[0].getThumbnail())
        // folders[1] is Camera, the only folder with a video, so its video thumbnail becomes the
        // Videos bucket's thumbnail.
        assertEquals(folders[1].getVideoThumb(), masters[2].getThumbnail())
        // The All media bucket's name is read from the string resource that its enum entry holds.
        assertEquals(context.getString(MasterBucket.ALL_MEDIA.displayName), masters[0].getDisplayName2())
    }
}
