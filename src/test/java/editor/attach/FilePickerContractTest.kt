/*
 * Exercises the picker contracts AudioMimeType and AnyMimeType without an activity. createIntent
 * must wrap an ACTION_OPEN_DOCUMENT request inside a chooser, and parseResult must turn a result
 * intent into a list of URIs. The audio request is checked for multiple selection, local-only and
 * openable documents; for AnyMimeType only its MIME type is asserted.
 */
package editor.attach

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The file attach picker: what the toolbar's File and Audio choices ask the system picker for, and
 * how the picked files come back.
 */
@RunWith(RobolectricTestRunner::class)
class FilePickerContractTest {

    /**
     * The application is the only context createIntent gets here; Unit is the contracts' input.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theAudioPickerAsksForManyLocalOpenableAudioDocuments() {
        val chooser = AudioMimeType().createIntent(context, Unit)
        // The real document request travels inside the chooser as EXTRA_INTENT.
        val request = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        assertEquals("audio/*", request.type)
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertTrue(request.getBooleanExtra(Intent.EXTRA_LOCAL_ONLY, false))
        assertTrue(request.hasCategory(Intent.CATEGORY_OPENABLE))
        assertEquals("*/*", (AnyMimeType().createIntent(context, Unit)
            .getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.type)
    }

    @Test
    fun oneDataUriWinsOverTheClipAndNothingPickedGivesNoList() {
        val a = Uri.parse("content://docs/a")
        val b = Uri.parse("content://docs/b")
        // The empty label is irrelevant; the clip holds a then b, which fixes the expected order.
        val clip = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) }

        val many = AnyMimeType().parseResult(Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Setting data to b alongside the two-item clip yields only b, so a single data URI takes
        // precedence over the clip.
        val single = AnyMimeType().parseResult(Activity.RESULT_OK, Intent().apply { data = b; clipData = clip })
        // A canceled result with a null intent must give a result, not throw.
        val cancelled = AnyMimeType().parseResult(Activity.RESULT_CANCELED, null)

        assertEquals(listOf(a, b), many.uris)
        assertEquals(listOf(b), single.uris)
        assertFalse(cancelled.isOk)
        // Null rather than an empty list, so callers can tell a cancel from an empty pick.
        assertNull(cancelled.uris)
    }
}
