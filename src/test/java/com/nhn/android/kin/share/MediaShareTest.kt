/*
 * Shares a photo into the app from another app's content provider. MainActivity is started with
 * ACTION_SEND and an EXTRA_STREAM URI. Without storage permission, a permission screen is started
 * first. Once that screen is told the permission was granted, it finishes, the file is copied into
 * the cache directory under its display name, and the copy's path is sent on the kin/media_share
 * event channel. The Flutter side starts listening before the grant, so it receives that event.
 */
package com.nhn.android.kin.share

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaShareTest {
    /** The app that shares a photo: one file, named by its last path segment. */
    class SharingApp : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Each open writes a new temp file holding the bytes 1, 2, 3 and returns it read-only.
            val file = File.createTempFile("shared", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    @Test
    fun sharedPhotoWaitsForTheStoragePermissionThenReachesFlutter() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the provider under the authority the shared URI uses.
        Robolectric.setupContentProvider(SharingApp::class.java, "kin.test.sharing")
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://kin.test.sharing/cat.jpg"))
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        // Starts listening on the event channel before the permission is granted, so the later
        // event is captured.
        val events = FlutterSide.of(App.flutterEngine!!).listen("kin/media_share", null)

        // No storage permission yet: the permission screen is asked for, and it is in the manifest.
        val ask = shadowOf(app).nextStartedActivity
        assertNotNull(app.packageManager.resolveActivity(ask, 0))

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(ask.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, ask).setup().get()
        // Delivers the grant straight to the screen's permission callback.
        screen.onRequestPermissionsResult(572, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        assertTrue(screen.isFinishing)
        // The copy sits in the app's cache directory under the provider's display name.
        val copied = File(app.cacheDir, "cat.jpg")
        // The last event is a list holding the copy's path, and the copy holds the provider's
        // three bytes.
        assertEquals(listOf(copied.path), events.events.last())
        assertEquals(listOf<Byte>(1, 2, 3), copied.readBytes().toList())
    }
}
