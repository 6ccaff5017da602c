package editor.attach

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract.Document
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.document.component.FileComponent
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorFileRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarFileEvent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The toolbar's file item, from the running editor of a host that offers files: the document picker's file comes
 * back as a file component; one over the size limit is refused.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FileAttachFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    /** The device's documents as the picker's provider gives them: each path's name, with the size in its query. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/pdf"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE)).apply {
                addRow(arrayOf(uri.lastPathSegment, getType(uri), uri.getQueryParameter("size")!!.toLong()))
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aPickedDocumentIsAttachedAndOneOverTheLimitIsRefused() {
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        Robolectric.setupContentProvider(Documents::class.java, "test.documents")
        // Kin's own specs set no file rules (its toolbar has no file item): a host that offers files does.
        val program = EditorProgram(hostRules = { setFileRules(SEEditorFileRules()) })
        program.await()
        val editor = program.editor
        val fragment = program.fragment

        fun pick(name: String, size: Long) {
            fragment.eventBus.post(SEToolbarFileEvent())
            // The rules offer the device's files and MYBOX (the app runs as a hybrid environment): the device's first.
            val sources = program.awaitValue { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
            sources.listView.performItemClick(null, 0, 0)
            val chooser = program.awaitValue { shadowOf(editor).nextStartedActivityForResult }.intent
            val open = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.action)
            shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://test.documents/$name?size=$size")))
        }

        pick("report.pdf", 2048)
        val file = program.awaitValue { fragment.documentAdapter.repository.components.filterIsInstance<FileComponent>().firstOrNull() }
        assertEquals("report.pdf" to 2048L, file.fileName to file.fileSize)

        // The default limit is 10 MB a file.
        pick("big.pdf", 11L * 1024 * 1024)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("report.pdf"), fragment.documentAdapter.repository.components.filterIsInstance<FileComponent>().map { it.fileName })
        assertEquals(listOf("Files larger than 10 MB cannot be attached."), texts(ShadowToast.getLatestToast().view!!))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }
}
