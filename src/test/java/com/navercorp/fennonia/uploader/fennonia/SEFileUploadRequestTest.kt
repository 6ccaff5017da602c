/*
 * Runs a real file upload request against a local server under Robolectric. upload first serves a
 * service config whose server host is that same server, then queues the reply for the upload. It
 * builds an uploader whose factory makes a file request for each component, and runs it on the IO
 * dispatcher while the main looper is idled until the upload ends. localFile writes a 32-byte copy
 * into the app's files directory and points a component at it. The tests check what a success
 * stores on the component and that the copy is deleted. They also check that a refusal shows the
 * server's message as a toast and keeps the copy.
 */
package com.navercorp.fennonia.uploader.fennonia

import android.net.Uri
import app.document.component.FileComponent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.apis.EditorApiWrapper
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import com.navercorp.fennonia.uploader.SEUploadStrategy
import java.io.File
import com.nhn.android.kin.call.idleUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * A file attached to a document, uploaded through the editor's component uploader to the editor
 * platform (a local server here): the component takes the stored file's id, name and size.
 */
@RunWith(RobolectricTestRunner::class)
class SEFileUploadRequestTest {

    /**
     * The local platform server shared by both tests, tied to KEY and configured for the fileapp
     * host.
     */
    @get:Rule
    val server = LocalEditorPlatform(KEY, hostConfiguration("fileapp"))

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The platform answers [reply] to the upload, which runs off the main thread while the main
     * thread runs (a refusal's toast is posted to it). The editor has read the service config first.
     */
    private fun upload(file: FileComponent, reply: MockResponse): RequestStatus<*> {
        val editorApi = EditorApi(KEY)
        // The config reply names this same server as serverHost, so the upload that follows goes
        // to it.
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{}}"""))
        // Reads the config before any upload. takeRequest then removes that request, so the next
        // request taken is the upload itself.
        runBlocking { editorApi.getServiceConfig(false) }
        server.takeRequest()
        server.enqueue(reply)
        // Each component gets its own request, built with the API objects under the same KEY and
        // kin as its last text argument.
        val uploader = componentUploader {
            SEFileUploadRequest(context, EditorApiWrapper(editorApi), NDriveApi(KEY), "kin", it as FileComponent, null)
        }
        // Runs on IO rather than the main thread because the failure path posts a toast to the
        // main looper. That looper only advances while idleUntil below idles it.
        val status = CoroutineScope(Dispatchers.IO).async {
            uploader.enqueueComponents(listOf(file), SEUploadStrategy.INSTANTLY).toList().last()
                .also { uploader.stop().join() }
        }
        idleUntil { status.isCompleted }
        // The deferred has already completed here, so await returns at once.
        return runBlocking { status.await() }
    }

    private fun localFile(): FileComponent {
        // Mode 0 is the private file mode; the 32 bytes of value 1 match the _originalFileSize set
        // below.
        context.openFileOutput("copy.pdf", 0).use { it.write(ByteArray(32) { 1 }) }
        return FileComponent(fileName = "report.pdf").apply {
            // The origin uri points at the copy in filesDir, and _copiedFileName names that copy,
            // which a success deletes and a refusal keeps.
            _originUriString = Uri.fromFile(File(context.filesDir, "copy.pdf")).toString()
            _originalFileSize = 32L
            _copiedFileName = "copy.pdf"
        }
    }

    @Test
    fun aLocalFileTakesTheStoredFile() {
        val file = localFile()

        val status = upload(file, MockResponse().setBody("""{"fileId":"F7","fileName":"report (1).pdf","fileSize":32}"""))

        assertTrue(status is RequestStatus.Succeeded)
        // All three values come from the reply, so the name becomes report (1).pdf rather than the
        // picked report.pdf.
        assertEquals(Triple("F7", "report (1).pdf", 32L), Triple(file.fileId, file.fileName, file.fileSize))
        assertFalse(File(context.filesDir, "copy.pdf").exists())
        // The upload is the only request left to take, because upload already took the config
        // request.
        assertEquals("/api/fileapp/v2/upload/file", server.takeRequest().requestUrl!!.encodedPath)
    }

    @Test
    fun aRefusedFileShowsTheServersMessageAndKeepsTheCopy() {
        val file = localFile()

        val status = upload(file, MockResponse().setResponseCode(400).setBody("""{"errorCode":"E1","errorMessage":"Too big"}"""))

        assertTrue(status is RequestStatus.Failure)
        // The toast shows the reply's errorMessage.
        assertEquals("Too big", ShadowToast.getTextOfLatestToast())
        assertTrue(File(context.filesDir, "copy.pdf").exists())
    }

    private companion object {
        const val KEY = "file-upload-test"
    }
}
