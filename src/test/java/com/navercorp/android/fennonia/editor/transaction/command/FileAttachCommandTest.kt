package com.navercorp.android.fennonia.editor.transaction.command

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The document command form of attaching a file: the file's name and size (also as the original
 * size) and its URI (a URI no file stands behind: SELocalFileCommandTest, the same finder).
 */
@RunWith(RobolectricTestRunner::class)
class FileAttachCommandTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun attachedFileBecomesFileComponent() = runBlocking {
        val file = File(app.cacheDir, "notes.txt").apply { writeBytes(ByteArray(300)) }
        val uri = Uri.fromFile(file)

        val component = FileAttachCommand(uri).loadComponents(app).single()

        assertEquals("notes.txt", component.fileName)
        assertEquals(300L, component.fileSize)
        assertEquals(300L, component._originalFileSize)
        assertEquals(uri.toString(), component._originUriString)
    }
}
