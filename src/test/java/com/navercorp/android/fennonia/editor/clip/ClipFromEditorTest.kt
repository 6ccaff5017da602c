/*
 * Runs the whole clip flow against a local editor platform. Three responses are queued before the
 * editor starts, and the server answers requests in that order: the config, then page 1 of the
 * clip list, then an empty page 2. Posting the toolbar clip event makes the editor start the
 * picker for a result. The test builds that picker from the captured intent, clicks the listed
 * clip through its view model, and hands the picker's result back to the editor by hand. The
 * inserted component is then read from the document repository and compared field by field.
 */
package com.navercorp.android.fennonia.editor.clip

import androidx.lifecycle.ViewModelProvider
import app.document.component.OGLinkComponent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarClipEvent
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.android.fennonia.network.model.clip.Clip
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import environment.AccountInfo
import environment.AppEnvironment
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.ClipAction

/** The toolbar's clip item, from the running editor: a clip the picker lists from the local server becomes a clip link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipFromEditorTest {

    /**
     * This JUnit rule serves under the channel's config key, the same key the running editor
     * program uses for its requests.
     */
    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun aPickedClipIsInsertedAsAClipLink() {
        // The config points serverHost at this server's own root, so the clip-list requests that
        // follow come back to the same queue.
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Page 1 holds one clip and a totalCount of 1. Its image url, width and height should
        // reappear in the inserted link.
        server.enqueue(MockResponse().setBody("""{"page":1,"totalCount":1,"results":[{"addDate":"1663045545000","title":"Trip",""" +
            """"url":"https://clip.example/1","image":{"url":"https://clip.example/1.jpg","width":720,"height":1280}}]}"""))
        // An empty page 2 gives the pager nothing more to load.
        server.enqueue(MockResponse().setBody("""{"page":2,"totalCount":1,"results":[]}"""))
        val program = EditorProgram()
        // Only "editorToken" is answered, with an expiry far in the future. Every other method
        // call on the channel gets notImplemented.
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }
        // The clip list is the signed-in user's.
        AppEnvironment.init(object : AccountInfo {
            override val userId = "kinuser"
            override val naverFullId = "kinuser"
            override val loginCookie = ""
        })

        // Posting the event leads the editor activity to start the picker for a result. awaitValue
        // keeps polling until the shadow reports a started activity.
        program.fragment.eventBus.post(ToolbarClipEvent())
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }.intent
        assertEquals(ClipActivity::class.java.name, started.component!!.className)
        // Robolectric does not launch activities that another activity starts, so the picker is
        // built here from the same intent.
        val picker = Robolectric.buildActivity(ClipActivity::class.java, started).setup().get()
        val viewModel = ViewModelProvider(picker)[ClipViewModel::class.java]
        // The takeIf hands awaitValue null until the first page has loaded and the count reads 1.
        program.awaitValue { viewModel.totalCount.takeIf { it == 1 } }
        // This clip is built with the same fields the server returned for it.
        viewModel.onAction(ClipAction.ClipItemClickAction(Clip(addDate = "1663045545000", title = "Trip", url = "https://clip.example/1",
            image = Clip.Thumbnail(url = "https://clip.example/1.jpg", width = 720, height = 1280))))
        // Once the picker is finishing, it has set its result.
        program.awaitValue { picker.isFinishing.takeIf { it } }
        // The result is delivered with the original intent so the editor can match it to its
        // pending request.
        shadowOf(program.editor).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The link component appears only after the editor has processed the result, so this waits
        // for it.
        val link = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<OGLinkComponent>().firstOrNull() }
        // The expected values are: clip layout, the clip's title, the clip's url as link, the
        // image url as thumbnail, and video false.
        assertEquals(listOf(OGLinkComponent.LAYOUT_CLIP, "Trip", "https://clip.example/1", "https://clip.example/1.jpg", false),
            listOf(link.layout, link.title, link.link, link.thumbnail?.src, link.video))
    }
}
