/*
 * Receives Android share intents, copies each shared image or video into the app cache and streams
 * the copied file paths to Flutter over the "kin/media_share" event channel. handleIntent needs
 * initialize to have run first; otherwise the context access fails inside its try and the share is
 * dropped. handleIntent parses the stream URIs and checks the storage read permission, requesting
 * it and retrying on grant. It then copies each URI through getAvailablePath and saveCacheFile.
 * Paths produced while no Dart listener is attached are kept in pathBuffer and sent as one list
 * when onListen fires; onCancel switches back to buffering.
 */
package com.nhn.android.kin.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import com.nhn.android.kin.R
import com.nhn.android.kin.permission.PermissionRequest
import com.nhn.android.kin.permission.RequestPermissionResult
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection

object MediaShareChannel : EventChannel.StreamHandler {
    /**
     * listening and shareEventSink are set together by onListen and cleared together by onCancel,
     * and together they decide whether handleIntent sends paths or buffers them.
     */
    private var listening = false
    private var shareEventSink: EventChannel.EventSink? = null

    private lateinit var context: Context
    private var channel: EventChannel? = null

    /**
     * Holds paths until a listener attaches. As a set, a path produced twice before then is
     * delivered only once, in first-insertion order.
     */
    private val pathBuffer = mutableSetOf<String>()

    /**
     * Copies the shared media into the cache directory and returns its path,
     * or null when it is not an image/video or cannot be copied.
     */
    @Throws(FileNotFoundException::class)
    private fun getAvailablePath(sourceUri: Uri): String? {
        if (!this::context.isInitialized) {
            return null
        }

        val saveDirectory: String
        var fileName: String? = null

        // Only the display name column is read. If the cursor is null or has no rows, fileName
        // stays null and the URI is skipped.
        context.contentResolver.query(sourceUri, arrayOf("_display_name"), null, null, null)
            ?.use {
                if (it.moveToFirst()) {
                    fileName = it.getString(0)
                }
            }

        val name = fileName
        if (name == null || !isMediaFile(name)) {
            return null
        }

        // The display name comes from the providing app, so it is joined onto the cache path only
        // after the media check and is confined by the canonical-path test below.
        saveDirectory = context.cacheDir.path + File.separatorChar + fileName
        val targetFile = File(saveDirectory)

        val cachePath = context.cacheDir.canonicalPath + File.separator
        // A name such as "../x.jpg" resolves outside the cache directory, fails this prefix test
        // and yields null instead of a written file.
        if (!targetFile.canonicalPath.startsWith(cachePath)) {
            return null
        }

        // A file with the same name is replaced, so a later share with the same name gets its own
        // content.
        if (targetFile.exists()) {
            targetFile.delete()
        }

        // A FileNotFoundException here escapes to handleIntent's generic catch, which drops the
        // whole share, including URIs that were already copied.
        val inputStream = context.contentResolver.openInputStream(sourceUri)
        val outputStream = try {
            FileOutputStream(targetFile, false)
        } catch (e: IOException) {
            inputStream?.close()
            return null
        }

        val result = saveCacheFile(inputStream, outputStream)
        if (result) {
            return targetFile.path
        }

        // Removes the partial copy so a failed transfer leaves no half-written file in the cache.
        targetFile.delete()
        return null
    }

    private fun isMediaFile(name: String): Boolean {
        // The type is guessed from the extension alone. "clip.mp4" gives a "video/..." type and is
        // accepted, while a name with an unknown extension gives null and is rejected.
        val mimeType = URLConnection.guessContentTypeFromName(name)
        return mimeType != null && (mimeType.startsWith("image") || mimeType.startsWith("video"))
    }

    private fun parseShareUris(intent: Intent): List<Uri> {
        val action = intent.action
        val type = intent.type

        val filterUris = mutableListOf<Uri>()

        // Both actions also require a non-null MIME type; other actions yield an empty list, so
        // handleIntent does nothing.
        if (Intent.ACTION_SEND == action && type != null) {
            val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
            if (uri is Uri) {
                filterUris.add(uri)
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
            val stars = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
            if (stars != null) {
                for (uri in stars) {
                    if (uri is Uri) {
                        filterUris.add(uri)
                    }
                }
            }
        }
        return filterUris
    }

    /**
     * Copies in 1 KB chunks and returns true only when the source reached end of stream. A null
     * source makes the first buffered read throw IOException, so the result is false.
     */
    private fun saveCacheFile(source: InputStream?, target: OutputStream): Boolean {
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        return try {
            bufferedInputStream = BufferedInputStream(source)
            bufferedOutputStream = BufferedOutputStream(target)
            val data = ByteArray(1024)

            var count = bufferedInputStream.read(data)
            while (count != -1) {
                bufferedOutputStream.write(data, 0, count)
                count = bufferedInputStream.read(data)
            }

            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                // Closing the buffered wrappers also closes the content stream and the
                // FileOutputStream, and flushes the last buffered bytes into the file.
                bufferedInputStream?.close()
                bufferedOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        val uriList = parseShareUris(intent)
        if (uriList.isNotEmpty()) {
            try {
                if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Routes a missing permission into the SecurityException handler below, which
                    // asks for the permission instead of copying.
                    throw SecurityException()
                }

                val sharedMediaPathList = mutableListOf<String>()

                for (uri in uriList) {
                    val mediaPath = getAvailablePath(uri)
                    if (mediaPath != null) {
                        sharedMediaPathList.add(mediaPath)
                    }
                }

                // With no listener the paths wait in pathBuffer for onListen. Otherwise the list
                // is sent at once, even when every URI was skipped and it is empty.
                if (shareEventSink == null && !listening) {
                    pathBuffer.addAll(sharedMediaPathList)
                } else {
                    shareEventSink?.success(sharedMediaPathList)
                }

            } catch (e: SecurityException) {
                // On grant the same intent is handled again from the start; on any other result
                // only a short toast is shown and the share is dropped.
                PermissionRequest.requestPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    PermissionRequest.RationaleMessage(
                        context.getString(R.string.share_rational_message)
                    )
                ) {
                    when (it) {
                        is RequestPermissionResult.Granted -> {
                            handleIntent(intent)
                        }
                        else -> {
                            Toast.makeText(context, "권한이 없습니다.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initialize(context: Context, messenger: BinaryMessenger) {
        this.context = context
        // The channel name must match the one the Dart side listens on, or onListen is never
        // called and paths stay buffered.
        channel = EventChannel(messenger, "kin/media_share").also {
            it.setStreamHandler(this)
        }
    }

    override fun onCancel(args: Any?) {
        listening = false
        shareEventSink = null
    }

    override fun onListen(args: Any?, events: EventChannel.EventSink?) {
        listening = true
        shareEventSink = events

        // Sends everything shared before the listener attached as one list, which is empty if
        // nothing was buffered, then empties the buffer so those paths are not delivered again.
        shareEventSink?.success(pathBuffer.toList())
        pathBuffer.clear()
    }
}
