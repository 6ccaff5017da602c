package com.nhn.android.kin.fennonia

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.document.component.StickerComponent
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.customspec.rules.StickerRules
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.StickerToolbarItem
import com.nhn.android.kin.fennonia.EditorProgram.Companion.settle
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import sticker.naver.com.nsticker.ui.StickerFragment
import sticker.naver.com.nsticker.ui.StickerListAdapter
import sticker.naver.com.nsticker.ui.StickerPageFragment

/**
 * A host that sets sticker rules: its sticker item opens the sticker panel (the sticker list with its preview); a pack
 * downloaded there, a sticker tapped is previewed, the preview tapped adds it to the document.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStickerPanelTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("kin.sticker.apiHost")
        server.shutdown()
    }

    @Test
    fun stickerPanelOpensForAHostWithStickerRulesAndAddsATappedSticker() {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("pack.json"))
            it.write("""[{"index":1,"code":"s1","packCode":"cony","file_name":"s1.png","image_url":"https://img.example/s1.png"}]""".toByteArray())
            it.putNextEntry(ZipEntry("s1.png"))
            it.write(byteArrayOf(1, 2, 3))
        }
        // The sticker API: the pack list (one pack, not yet downloaded) and the pack's zip.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/cony.zip"))
                MockResponse().setBody(Buffer().write(zip.toByteArray()))
            else MockResponse().setBody("""{"result":{"stickerPacks":[{"pack":"cony","key":"k1","isAnimated":false,"fileUrl":"${server.url("/cony.zip")}"}]}}""")
        }
        server.start()
        // An online phone (the page downloads only then).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        System.setProperty("kin.sticker.apiHost", server.url("/").toString())
        val program = EditorProgram(hostRules = { setStickerRules(StickerRules().apply { enabled = true }) })
        program.await()
        settle()
        program.fragment.eventBus.post(ToolbarItemHolder(StickerToolbarItem()))
        settle()
        val stickers = program.fragment.childFragmentManager.fragments.filterIsInstance<StickerFragment>().single()
        assertNotNull(stickers.view)
        assertTrue(program.fragment.toolbarViewModel.readOnlyUiState.value.bottomToolbarKind is ToolbarViewModel.UiState.BottomToolbarKind.Sticker)
        val page = program.awaitValue { stickers.childFragmentManager.fragments.filterIsInstance<StickerPageFragment>().firstOrNull() }
        page.binding.downloadButton.performClick()
        // The downloaded sticker laid out in the page's grid, tapped: previewed; the preview tapped: added.
        val item = program.awaitValue { page.binding.stickerList.findViewHolderForAdapterPosition(0) as StickerListAdapter.StickerViewHolder? }
        assertTrue(item.itemView.height > 0)
        item.binding.stickerImage.performClick()
        assertEquals(View.VISIBLE, stickers.stickerPreview.visibility)
        stickers.stickerPreview.getChildAt(0).performClick()
        assertEquals("cony", program.awaitComponents<StickerComponent>().single().packCode)
    }
}
