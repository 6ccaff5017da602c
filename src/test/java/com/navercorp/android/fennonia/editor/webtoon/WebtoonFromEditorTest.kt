package com.navercorp.android.fennonia.editor.webtoon

import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.event.toolbar.PlainToolbarEventK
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

/** The toolbar's webtoon item, from the running editor: the webtoon screen's strip comes back as a webtoon component. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebtoonFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun aNewStripFromTheWebtoonScreenIsInsertedAsAWebtoonComponent() {
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Kin's own specs have no webtoon rules (its toolbar has no webtoon item): a host that offers the strip does.
        val program = EditorProgram(hostRules = { setWebtoonRules(WebtoonRules(it)) })

        program.fragment.eventBus.post(PlainToolbarEventK())
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }.intent
        assertEquals(WebtoonEditorActivity::class.java.name, started.component!!.className)
        val param = WebtoonEditorContract.Param.fromIntent(started)
        assertEquals(listOf(0, null), listOf(param.currentImageCount, param.webtoonComponent))
        val screen = Robolectric.buildActivity(WebtoonEditorActivity::class.java, started).setup().get()

        val strip = WebtoonComponent().apply {
            images = listOf("/sdcard/1.jpg", "/sdcard/2.jpg").map { ImageComponent().apply { path = it; width = 800; height = 1200 } }
        }
        screen.finishWithResult(true, strip)
        shadowOf(program.editor).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        val webtoon = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<WebtoonComponent>().firstOrNull() }
        assertEquals(listOf("/sdcard/1.jpg", "/sdcard/2.jpg"), webtoon.images.map { it.path })
    }
}
