package com.navercorp.android.fennonia.editor.transaction.command

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A file picked for attaching becomes a file component with the file's name, size and the URI it
 * was found under; a file that cannot be found gives no component and a toast.
 */
@RunWith(RobolectricTestRunner::class)
class SELocalFileCommandTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickedFileBecomesFileComponent() {
        val file = File(app.cacheDir, "report.pdf").apply { writeBytes(ByteArray(1234)) }
        val uri = Uri.fromFile(file).toString()

        val component = SELocalFileCommand(uri).create(app)!!.blockingFirst()

        assertEquals("report.pdf", component.fileName)
        assertEquals(1234L, component.fileSize)
        assertEquals(uri, component._originUriString)
    }

    @Test
    fun unknownSourceGivesNoComponent() {
        assertNull(SELocalFileCommand("https://example.invalid/report.pdf").create(app))
        assertNotNull(ShadowToast.getLatestToast())
    }
}
