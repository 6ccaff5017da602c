package com.navercorp.android.fennonia.editor.oglink

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.document.component.OGLinkComponent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarRedoEvent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode

/** The toolbar's link item, from the running editor: a URL's preview from the local server becomes an OG link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OGLinkFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun aPastedUrlsPreviewIsInsertedAsAnOGLinkComponent() {
        // The service config is kept per app code: a fresh one for this server.
        EditorApi.cancelAll()
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        server.enqueue(MockResponse().setBody("""{"oglink":{"url":"https://www.example.org/cats","isComplete":true,
            "summary":{"domain":"www.example.org","title":"Why cats skip meals","description":"A vet explains"}},"oglinkSign":"sig1"}"""))
        val program = EditorProgram()
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }

        program.fragment.eventBus.post(ToolbarRedoEvent())
        val dialog = waitFor { program.fragment.childFragmentManager.findFragmentByTag("OGLinkDialog") as? SEOGLinkDialogFragment }
        waitFor { findField(dialog.requiredBinding.root) }.setText("https://www.example.org/cats")
        waitFor { dialog.requiredBinding.positiveBtn.takeIf { it.isEnabled } }.performClick()

        val og = waitFor { program.fragment.documentAdapter.repository.components.filterIsInstance<OGLinkComponent>().firstOrNull() }
        assertEquals(listOf("Why cats skip meals", "www.example.org", "https://www.example.org/cats", "sig1"),
            listOf(og.title, og.domain, og.link, og.oglinkSign))
        server.takeRequest()
        val preview = server.takeRequest().requestUrl!!
        assertEquals("/api/qkinand001/v1/oglink", preview.encodedPath)
        assertEquals("https://www.example.org/cats", preview.queryParameter("url"))
    }

    private fun findField(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findField(group.getChildAt(it)) } }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached")
    }
}
