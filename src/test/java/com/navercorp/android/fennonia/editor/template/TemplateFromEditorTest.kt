/*
 * Runs the template picker from a running editor. The server queue is loaded up front with four
 * replies, in the order they will be requested: the service config, the recommended list, the
 * partial list and the chosen template's detail. The test posts a toolbar link event and builds
 * the started SETemplateActivity from its intent. It checks the layout of a recommended card and a
 * partial cell, taps the card, and hands the picker's result to the editor. awaitValue is given
 * blocks that return null until their condition holds, and the test then waits for the template's
 * text to reach the document.
 */
package com.navercorp.android.fennonia.editor.template

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.document.component.TextComponent
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SaveValidationRule
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarLinkEvent
import com.navercorp.android.fennonia.editor.template.view.SEPartialTemplateListFragment
import com.navercorp.android.fennonia.editor.template.view.SETemplateListFragment
import com.navercorp.android.fennonia.editor.template.view.SizedTemplateViewHolder
import com.navercorp.android.fennonia.editor.template.view.TemplateSectionViewHolder
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import document.subcomponent.TextNodeSubComponent
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.GraphicsMode

/** The toolbar's template item, from the running editor: the local server's template fills the document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun pickingARecommendedTemplateFillsTheDocumentWithItsComponents() {
        // All template URLs in the config point back at this server under /tpl.
        val base = server.url("/tpl").toString()
        // The service config, read once by the editor as it starts and kept: kin is an in-house service.
        server.enqueue(MockResponse().setBody(
            """{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},
               "apiInfo":{"fetchRecommendedTemplates":"$base/recommended","fetchRecommendedTemplate":"$base/detail",
               "fetchPartialTemplates":"$base/partial"}}"""))
        // The recommended list has one template, number 7, which is the card tapped later.
        server.enqueue(MockResponse().setBody(
            """{"items":[{"templateNo":7,"title":"Trip","thumbnailUrl":"t.png","categoryName":"life",
               "categoryColor":"#ff0000","previewUrl":"p"}],"totalCount":1,"totalPage":1,"page":1,"size":50}"""))
        // The partial list's thumbnail is 640 by 360, the 16:9 ratio its cell is checked against.
        server.enqueue(MockResponse().setBody(
            """{"items":[{"templateNo":8,"title":"Box","thumbnailUrl":"box.png","thumbnailWidth":640,"thumbnailHeight":360,
               "documentModel":"{}"}],"totalCount":1,"totalPage":1,"page":1,"size":50}"""))
        // The detail's documentModel is a string wrapping this document, whose single text node
        // reads "Day one of the trip".
        val document = """{"version":"2.8.8","theme":"default","language":"ko-KR","components":[
            {"@ctype":"text","id":"SE-1","layout":"default","value":[{"@ctype":"paragraph","id":"SE-2",
              "nodes":[{"@ctype":"textNode","id":"SE-3","value":"Day one of the trip"}]}]}]}"""
        // The document is embedded as a JSON string, not an object, under documentModel.
        server.enqueue(MockResponse().setBody(JsonObject().apply {
            addProperty("title", "Trip"); addProperty("documentTitle", "Trip"); addProperty("thumbnailUrl", "t.png")
            addProperty("documentModel", """{"document":$document}""")
        }.toString()))

        // Kin's own specs set no template rule (its toolbar has no template item): a host that offers templates does.
        val program = EditorProgram(hostRules = { setSaveValidationRule(SaveValidationRule()) })
        // The device is marked online before the toolbar event, so the picker's connectivity check
        // passes.
        onlineDevice()
        // The editor token comes from Flutter, which the app asks on its channel.
        program.flutter.setMethodCallHandler("kin/smart_editor") { call, result ->
            if (call.method == "editorToken") result.success("""{"token":"tk","willExpiredAt":"2099-01-01T00:00:00.000Z","expiredSec":3600,"userId":"u"}""")
            else result.notImplemented()
        }
        program.fragment.eventBus.post(ToolbarLinkEvent())
        // The editor's start is only recorded, and its intent must name SETemplateActivity.
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }
        assertEquals(SETemplateActivity::class.java.name, started.intent.component!!.className)

        val picker = Robolectric.buildActivity(SETemplateActivity::class.java, started.intent).setup().get()
        // The test waits for the list fragment's recycler, then for a child whose holder is a
        // TemplateSectionViewHolder, which is the recommended card.
        val list = program.awaitValue { picker.supportFragmentManager.fragments.filterIsInstance<SETemplateListFragment<*>>().firstOrNull()?.binding?.recycler }
        val card = program.awaitValue { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is TemplateSectionViewHolder } }
        // The tabs lie under the title bar; the card's texts lie under its picture.
        val tabs = picker.requireViewById<TabLayout>(R.id.tabLayout)
        val cardViews = (list.getChildViewHolder(card) as TemplateSectionViewHolder).binding
        Screen.save(card, "template_picker")
        // The card, its category and title texts, and every tab must be usable.
        Screen.assertUsable(card, cardViews.categoryText, cardViews.titleText, *(0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view }.toTypedArray())
        // The preview picture must not overlap the category or title text.
        Screen.assertApart(cardViews.preview, cardViews.categoryText, cardViews.titleText)
        // The partial tab's cell keeps its template's 16:9 before (or without) its picture.
        tabs.getTabAt(1)!!.select()
        val partial = program.awaitValue {
            picker.supportFragmentManager.fragments.filterIsInstance<SEPartialTemplateListFragment>().firstOrNull()?.binding?.recycler
                ?.let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { grid.getChildViewHolder(it) is SizedTemplateViewHolder } }
        }
        Screen.save(partial, "template_picker_partial")
        Screen.assertUsable(partial)
        // The cell's height must be within 1 px of width × 9/16. For example, a cell 640 wide must
        // be about 360 high.
        assertEquals(partial.width * 9 / 16.0, partial.height.toDouble(), 1.0)
        // The test goes back to the recommended tab before tapping its card.
        tabs.getTabAt(0)!!.select()
        card.performClick()
        // takeIf turns false into null, so the wait lasts until the picker is finishing.
        program.awaitValue { picker.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The first three requests (config, recommended list, partial list) are skipped. The
        // fourth must be the detail fetched on the tap.
        assertEquals("/tpl/detail", server.run { repeat(3) { takeRequest() }; takeRequest() }.requestUrl!!.encodedPath)

        // The picker's OK result is delivered to the editor against the intent it started.
        shadowOf(program.editor).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The document's text components are flattened to their text node values, and polled until
        // the template's text appears. The final assert then requires it to be the only text node.
        val texts = program.awaitValue {
            program.fragment.documentAdapter.repository.components.filterIsInstance<TextComponent>()
                .flatMap { it.value }.flatMap { it.nodes }.filterIsInstance<TextNodeSubComponent>().map { it.value }
                .takeIf { "Day one of the trip" in it }
        }
        assertEquals(listOf("Day one of the trip"), texts)
    }

    /** The device's active network reaches the internet, as the picker checks before fetching a template. */
    private fun onlineDevice() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }
}
