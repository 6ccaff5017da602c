package com.navercorp.android.fennonia.editor.transaction.command

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Files picked from the cloud drive arrive as a JSON file list: the file command keeps the named
 * ones as file components marked for the drive upload, the video command makes every entry a video.
 */
@RunWith(RobolectricTestRunner::class)
class NCloudCommandsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val json = """{"files":[
        {"fileUri":"https://drive.example/get?orgresource=/docs/report.pdf","fileSize":2048,"thumbUrl":"https://drive.example/t1.jpg"},
        {"fileUri":"https://drive.example/get?id=7","fileSize":99,"thumbUrl":""}]}"""

    @Test
    fun fileListBecomesNamedFileComponents() = runBlocking {
        val files = NCloudFileListCommand(json).loadComponents(app)

        assertEquals(listOf("report.pdf"), files.map { it.fileName })
        assertEquals(2048L, files[0]._originalFileSize)
        assertTrue(files[0]._isNeedNdriveUpload == true)
    }

    @Test
    fun everyDriveFileBecomesVideo() = runBlocking {
        val videos = NdriveFileCommand(json).loadComponents(app)

        assertEquals(2, videos.size)
        assertEquals("https://drive.example/t1.jpg", videos[0].thumbnail.src)
        assertTrue(videos.all { it.internalResource })
    }
}
