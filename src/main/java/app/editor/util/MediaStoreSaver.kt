/*
 * Writes a Bitmap as a 90-quality JPEG to shared storage and returns the saved file's path.
 * saveBitmap picks the route by SDK level. From API 29 it inserts a pending MediaStore row, writes
 * through a file descriptor, clears the pending flag and reads back the DATA column. Below 29 it
 * writes straight to a file under external storage and asks the media scanner to index it.
 * Failures on either route reach the caller as FileNotFoundException, while ensureFileExists is a
 * separate check that image readers call before decoding a path.
 */
package app.editor.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.annotation.TargetApi
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.JvmStatic

/**
 * Provides utility functions to facilitate writing [Bitmap][android.graphics.Bitmap] images to the device using [MediaStore].
 */
object MediaStoreSaver {
    /**
     * Ensure that a file, whose path is passed in [filePath], exists on the device's file system.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    public fun ensureFileExists(filePath: String?) {
        // A null path gets the same FileNotFoundException as a missing file, so callers handle
        // only one exception type.
        if (filePath == null) {
            throw FileNotFoundException()
        }

        if (!File(filePath).exists()) {
            throw FileNotFoundException()
        }
    }

    /**
     * Saves [image] in JPEG format under [relativePath] with the name [fileName].
     *
     * @param context Android [Context] instance.
     * @param image Android [Bitmap] instance to save to device.
     * @param relativePath Path where image should be saved. Path should _not_ lead with a trailing slash.
     * @param fileName Name of the JPEG file to save.
     *
     * @return The local path representation of where the image was saved.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    public fun saveBitmap(context: Context, image: Bitmap, relativePath: String, fileName: String): String {
        try {
            // From API 29 the MediaStore route with RELATIVE_PATH and IS_PENDING is taken, and
            // older levels write the file directly.
            return if (Build.VERSION.SDK_INT >= 29) {
                saveBitmapToMediaStore(context, image, relativePath, fileName)
            } else {
                saveBitmapToFile(context, image, relativePath, fileName)
            }
        } catch (throwable: Throwable) {
            // An existing FileNotFoundException passes through unchanged, and any other throwable,
            // runtime errors included, is rewrapped keeping only its message.
            throw (throwable as? FileNotFoundException) ?: FileNotFoundException(throwable.message)
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    fun insertImageUri(resolver: ContentResolver, path: String, imagePathWithoutExtension: String): Uri {
        val externalContent = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val imageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imagePathWithoutExtension)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // IS_PENDING 1 keeps the new row hidden from other apps until finalizePendingImage
            // sets it back to 0.
            put(MediaStore.Images.Media.IS_PENDING, 1)
            put(MediaStore.Images.Media.RELATIVE_PATH, path)
        }
        // A null from insert, meaning no row was created, is reported as FileNotFoundException.
        return resolver.insert(externalContent, imageDetails) ?: throw FileNotFoundException()
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    fun saveBitmapToMediaStore(
        context: Context,
        bitmap: Bitmap,
        path: String,
        imagePathWithoutExtension: String
    ): String {
        val resolver = context.contentResolver!!
        val uri = insertImageUri(resolver, path, imagePathWithoutExtension)
        val isWritten = try {
            writeBitmap(resolver, uri, bitmap)
        } catch (throwable: Throwable) {
            // Removes the pending row when writing throws, so no empty entry stays behind, then
            // rethrows the original error.
            resolver.delete(uri, null, null)
            throw throwable
        }
        // A false result from writeBitmap is handled inside finalizePendingImage, which deletes
        // the row and throws.
        return finalizePendingImage(resolver, isWritten, uri)
    }

    fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap,
        path: String,
        imagePathWithoutExtension: String
    ): String {
        // The name is used exactly as given with no extension added, e.g. path "Pictures/App" and
        // name "a" give <external storage>/Pictures/App/a.
        val fileName = Environment.getExternalStorageDirectory().toString() +
            File.separator + path + File.separator + imagePathWithoutExtension
        val directory = File(fileName).parentFile
        // If the directories can't be created, opening the stream below throws and saveBitmap
        // rethrows it as FileNotFoundException.
        if ((directory != null) && !directory.exists()) {
            directory.mkdirs()
        }
        FileOutputStream(fileName).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        }
        // Registers the new file with the media scanner so it shows up in MediaStore queries, and
        // the null callback means no completion is reported back.
        MediaScannerConnection.scanFile(context, arrayOf(fileName), arrayOf("image/jpeg"), null)
        return fileName
    }

    fun writeBitmap(resolver: ContentResolver, fileUri: Uri, bitmap: Bitmap): Boolean {
        // Returns the result of compress, and a null descriptor yields false, which
        // finalizePendingImage treats as a failed write.
        return resolver.openFileDescriptor(fileUri, "w", null)?.use { outputPfd ->
            FileOutputStream(outputPfd.fileDescriptor).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
            }
        } ?: false
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    fun finalizePendingImage(resolver: ContentResolver, isWritten: Boolean, fileUri: Uri): String {
        // On a failed write the pending row is removed before throwing, so callers never get a
        // path for an empty image.
        if (!isWritten) {
            resolver.delete(fileUri, null, null)
            throw FileNotFoundException()
        }
        val imageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.IS_PENDING, 0)
        }
        // Clearing IS_PENDING publishes the image before the DATA column is read to return a
        // filesystem path.
        resolver.update(fileUri, imageDetails, null, null)
        // A null cursor from this query is reported as FileNotFoundException.
        return resolver.query(fileUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { query ->
            query.moveToFirst()
            val columnIndex = query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            query.getString(columnIndex)
        } ?: throw FileNotFoundException()
    }
}
