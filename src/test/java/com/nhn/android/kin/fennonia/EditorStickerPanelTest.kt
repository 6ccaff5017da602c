package com.nhn.android.kin.fennonia

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import app.document.component.StickerComponent
import app.document.component.TextComponent
import app.sticker2.ToolbarItemHolder
import com.navercorp.android.fennonia.editor.customspec.rules.StickerRules
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.StickerToolbarItem
import com.navercorp.android.fennonia.editor.viewholder.StickerViewHolder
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
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import sticker.naver.com.nsticker.ui.StickerFragment
import sticker.naver.com.nsticker.ui.StickerListAdapter
import sticker.naver.com.nsticker.ui.webview.StickerWebViewActivity

/**
 * A host that sets sticker rules: its sticker item opens the sticker panel (the pack strip and the sticker list with its
 * preview), its settings item the sticker shop page; a pack downloaded there, a sticker tapped is previewed, the preview
 * tapped adds it to the document; another pack is reached through its tab in the strip.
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

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun stickersOfTwoPacksTappedInThePanelAreShownInTheDocumentAfterTheText() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // A pack's zip: its pack.json (stickers whose images the sticker API serves) and its sticker files.
        fun zip(pack: String, count: Int) = ByteArrayOutputStream().also { zip ->
            ZipOutputStream(zip).use {
                it.putNextEntry(ZipEntry("pack.json"))
                it.write((1..count).joinToString(",", "[", "]") {
                    """{"index":$it,"code":"$pack$it","packCode":"$pack","file_name":"$pack$it.png","image_url":"${server.url("/$pack$it.png")}"}"""
                }.toByteArray())
                for (i in 1..count) {
                    it.putNextEntry(ZipEntry("$pack$i.png"))
                    it.write(png)
                }
            }
        }.toByteArray()
        // The sticker API: the pack list (cats with two stickers, dogs with one; neither downloaded; the settings item
        // shown), the packs' zips and the stickers' images.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/cats.zip") -> MockResponse().setBody(Buffer().write(zip("cats", 2)))
                request.path!!.startsWith("/dogs.zip") -> MockResponse().setBody(Buffer().write(zip("dogs", 1)))
                ".png" in request.path!! -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setBody("""{"result":{"user":{"iconDisplayYn":true},"stickerPacks":[""" +
                    """{"pack":"cats","key":"k1","isAnimated":false,"fileUrl":"${server.url("/cats.zip")}"},""" +
                    """{"pack":"dogs","key":"k2","isAnimated":false,"fileUrl":"${server.url("/dogs.zip")}"}]}}""")
            }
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
        // "Hello" typed into the document's text.
        program.typeIntoFirstText("Hello")
        program.fragment.eventBus.post(ToolbarItemHolder(StickerToolbarItem()))
        settle()
        val stickers = program.fragment.childFragmentManager.fragments.filterIsInstance<StickerFragment>().single()
        assertNotNull(stickers.view)
        assertTrue(program.fragment.toolbarViewModel.readOnlyUiState.value.bottomToolbarKind is ToolbarViewModel.UiState.BottomToolbarKind.Sticker)
        // The settings item at the pack strip's end opens the sticker shop page: its web view on the shop's address, in the
        // container that fills the window (Robolectric's web view takes no frame of its own).
        val settings = program.awaitValue { stickers.binding.stickerSettingPlusLayer.takeIf { it.isShown && it.width > 0 } }
        Screen.assertUsable(settings)
        settings.performClick()
        val shop = Robolectric.buildActivity(StickerWebViewActivity::class.java, shadowOf(program.editor).nextStartedActivity).setup().get()
        settle()
        val page = Screen.find(shop.window.decorView, WebView::class.java).single()
        assertEquals("https://m.shop.example/sticker/home", shadowOf(page).lastLoadedUrl)
        Screen.assertUsable(page.parent as View)
        shop.finish()
        // The pager's shown page, its pack downloaded; its first sticker laid out in the page's grid, tapped: previewed;
        // the preview tapped: added (the panel closes).
        fun addFirstStickerOfShownPage(pack: String) {
            val page = program.awaitValue { stickers.stickerListAdapter.getCachedFragment(stickers.stickerListViewPager.currentItem) }
            assertEquals(pack, page.stickerPack.pack)
            // Online, the page offers its download (the button says so) and the panel no retry.
            settle()
            Screen.save(page.binding.downloadButton, "sticker-page-$pack")
            assertTrue(page.binding.downloadButton.isShown)
            assertEquals(program.editor.getString(com.nhn.android.kin.R.string.sticker_download), page.binding.downloadButton.text)
            assertFalse(stickers.binding.stickerNetworkRetry.isShown)
            page.binding.downloadButton.performClick()
            val item = program.awaitValue { page.binding.stickerList.findViewHolderForAdapterPosition(0) as StickerListAdapter.StickerViewHolder? }
            assertTrue(item.itemView.height > 0)
            item.binding.stickerImage.performClick()
            assertEquals(View.VISIBLE, stickers.stickerPreview.visibility)
            // The preview lies whole above the panel, which lies at the bottom under the document (the toolbars laid
            // out as a frame does, then the document after them).
            (program.fragment.binding.newToolbarView.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
            settle()
            Screen.save(stickers.stickerPreview, "sticker-preview-$pack")
            Screen.assertUsable(stickers.stickerPreview.getChildAt(0))
            Screen.assertApart(program.fragment.documentView, program.fragment.binding.stickerContainer)
            Screen.assertApart(stickers.stickerPreview, program.fragment.binding.stickerContainer)
            stickers.stickerPreview.getChildAt(0).performClick()
            settle()
        }
        addFirstStickerOfShownPage("cats")
        // The panel opened again (the toolbar takes one tap at a time), the dogs pack's tab in the pack strip tapped.
        Thread.sleep(150)
        program.fragment.eventBus.post(ToolbarItemHolder(StickerToolbarItem()))
        settle()
        program.awaitValue { stickers.binding.stickerPackRecycler.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        settle()
        addFirstStickerOfShownPage("dogs")
        // The document: the text, then a sticker of each pack, each shown (laid out, its image set).
        val components = program.fragment.documentAdapter.viewModels.map { it.component }
        assertTrue(components[0] is TextComponent)
        assertEquals(listOf("cats", "dogs"), components.subList(1, 3).map { (it as? StickerComponent)?.packCode })
        for (position in 1..2) {
            program.fragment.documentView.scrollToPosition(position)
            val sticker = program.awaitValue {
                (program.fragment.documentView.findViewHolderForAdapterPosition(position) as StickerViewHolder?)?.takeIf { it.imageView.drawable != null }
            }
            assertTrue(sticker.itemView.width > 0 && sticker.imageView.width > 0 && sticker.imageView.height > 0)
        }
    }
}
