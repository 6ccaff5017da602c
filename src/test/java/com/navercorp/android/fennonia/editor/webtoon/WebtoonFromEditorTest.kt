/*
 * Two tests of the webtoon screen. The first runs the whole path inside EditorProgram: a toolbar
 * event starts WebtoonEditorActivity for a result, and the screen's add tile, vertical layout and
 * picked page are checked. The strip the screen finishes with must then reach the editor's
 * document as a WebtoonComponent. The second test binds a WebtoonImageViewHolder to a page whose
 * file does not exist and checks that nothing of the holder's earlier page remains. Each wait goes
 * through program.awaitValue, whose block yields null until the awaited view or value is ready.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.localpersistence.SELocalLruPersistence
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.event.toolbar.PlainToolbarEventK
import com.navercorp.android.fennonia.network.LocalEditorPlatform
import com.navercorp.android.fennonia.network.hostConfiguration
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.nhn.android.kin.Screen
import com.nhn.android.kin.fennonia.EditorProgram
import com.nhn.android.kin.fennonia.EditorProgram.Companion.setUpMediaStore
import com.nhn.android.kin.fennonia.EditorProgram.Companion.waitForNode
import com.nhn.android.kin.fennonia.EditorProgram.Companion.withText
import com.nhn.android.kin.fennonia.plugin.FennoNiaChannel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.navercorp.android.fennonia.commons.R as CommonResources

/** The toolbar's webtoon item, from the running editor: the webtoon screen's strip comes back as a webtoon component. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebtoonFromEditorTest {

    @get:Rule
    val server = LocalEditorPlatform(FennoNiaChannel.CONFIG_KEY_VALUE, hostConfiguration("qkinand001"))

    @Test
    fun aNewStripFromTheWebtoonScreenIsInsertedAsAWebtoonComponent() {
        // The first reply is the service config, whose serverHost points back at this local
        // server.
        server.enqueue(MockResponse().setBody("""{"editorInfo":{"serverHost":"${server.url("/")}"},"serviceInfo":{"isInHouse":true},"apiInfo":{}}"""))
        // Kin's own specs have no webtoon rules (its toolbar has no webtoon item): a host that offers the strip does.
        val program = EditorProgram(hostRules = { setWebtoonRules(WebtoonRules(it)) })

        // Posting PlainToolbarEventK on the fragment's event bus opens the webtoon screen for a
        // result, as the next two lines check.
        program.fragment.eventBus.post(PlainToolbarEventK())
        val started = program.awaitValue { shadowOf(program.editor).nextStartedActivityForResult }.intent
        assertEquals(WebtoonEditorActivity::class.java.name, started.component!!.className)
        val param = WebtoonEditorContract.Param.fromIntent(started)
        // A new strip starts from zero images and no existing component.
        assertEquals(listOf(0, null), listOf(param.currentImageCount, param.webtoonComponent))
        val screen = Robolectric.buildActivity(WebtoonEditorActivity::class.java, started).setup().get()
        // A new strip shows the add tile under the title, with the horizontal/vertical choice.
        val addTile = program.awaitValue {
            (screen.binding.webtoonList.findViewHolderForAdapterPosition(0) as? WebtoonEditorViewHolder)?.binding?.container?.takeIf { it.isShown }
        }
        Screen.save(addTile, "webtoon_editor")
        Screen.assertUsable(addTile, screen.binding.horizontalButton, screen.binding.verticalButton)
        // The vertical choice lays the strip out top to bottom, the add tile still in view.
        screen.binding.verticalButton.performClick()
        // Yields null, and so keeps the wait going, until the layout manager turns vertical and
        // the list is shown; then position 0's container is taken.
        val verticalTile = program.awaitValue {
            (screen.binding.webtoonList.layoutManager as LinearLayoutManager).takeIf { it.orientation == RecyclerView.VERTICAL && screen.binding.webtoonList.isShown }
                ?.let { (screen.binding.webtoonList.findViewHolderForAdapterPosition(0) as? WebtoonEditorViewHolder)?.binding?.container }
        }
        Screen.save(verticalTile, "webtoon_editor_vertical")
        Screen.assertUsable(verticalTile)

        // A picture picked from the add tile shows as a page, with its delete button.
        setUpMediaStore()
        // A 60 by 80 blue JPEG written to the cache directory is the picture the picker hands
        // back.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "page.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        verticalTile.performClick()
        val picker = program.awaitValue { shadowOf(screen).nextStartedActivityForResult }.intent
        // The Media's size, URI and path match the file written above.
        val media = Media(1L, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, Media.Date(0, 0, 0), width = 60, height = 80, uri = Uri.fromFile(picture), path = picture.path)
        // Clicking the tile started the gallery picker for a result, but its UI is never run: the
        // result is delivered straight to the screen instead.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, GalleryPickerResultContract.createResultIntent(GalleryPickerResultContract.Result.Storage(listOf(media))))
        // Position 0 turns into a page holder; waiting for its drawable makes sure the picture has
        // loaded.
        val page = program.awaitValue {
            (screen.binding.webtoonList.findViewHolderForAdapterPosition(0) as? WebtoonImageViewHolder)?.binding?.takeIf { it.webtoonImage.drawable != null }
        }
        Screen.save(page.webtoonImage, "webtoon_editor_page")
        Screen.assertUsable(page.webtoonImage, page.deleteButton)
        // The bar's title keeps clear of its "Add image" button.
        val title = waitForNode(screen) { it.withText(screen.getString(CommonResources.string.se_cartoon_gnb_title)) }
        val addImage = waitForNode(screen) { it.withText(screen.getString(CommonResources.string.se_cartoon_gnb_add_image)) }
        // Compares the two nodes' bounds in the root, so the check fails whenever they share any
        // area.
        assertFalse(title.boundsInRoot.overlaps(addImage.boundsInRoot))

        // The strip handed back is built here, with two 800 by 1200 images, rather than taken from
        // the page picked above.
        val strip = WebtoonComponent().apply {
            images = listOf("/sdcard/1.jpg", "/sdcard/2.jpg").map { ImageComponent().apply { path = it; width = 800; height = 1200 } }
        }
        screen.finishWithResult(true, strip)
        // The screen's result code and intent are passed to the editor as the result of the intent
        // that started the screen.
        shadowOf(program.editor).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

        // The editor's document repository gains the WebtoonComponent once the result is handled,
        // and its image paths keep their order.
        val webtoon = program.awaitValue { program.fragment.documentAdapter.repository.components.filterIsInstance<WebtoonComponent>().firstOrNull() }
        assertEquals(listOf("/sdcard/1.jpg", "/sdcard/2.jpg"), webtoon.images.map { it.path })
    }

    @Test
    fun aRecycledPageWhosePictureIsGoneShowsNoneOfThePreviousPicture() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A view model for an empty strip of at most 10 images, with an LRU persistence whose two
        // lambdas give an empty stream and null.
        val viewModel = WebtoonEditorViewModel(
            WebtoonEditorContract.Param(EditorKey(), currentImageCount = 0, maxImageCount = 10),
            SELocalLruPersistence(activity, "webtoon_holder_test", { _: WebtoonEditorViewModel.SEWebtoonSavedState -> "".byteInputStream() }, { null }),
        )
        val holder = WebtoonImageViewHolder(FrameLayout(activity), viewModel)
        // What the previous page left on the recycled holder.
        holder.binding.webtoonImage.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        holder.binding.webtoonImage.setBackgroundColor(Color.RED)

        // No file exists at this path, so no picture can load for the page.
        holder.bind(SEWebtoonImage(SEWebtoonImageData("/missing/page.jpg", Size(60, 80), Color.WHITE), "60:80", false, false))

        // Both the stale bitmap and the red background must be gone, and the page's white colour
        // does not become the background either.
        assertNull(holder.binding.webtoonImage.drawable)
        assertNull(holder.binding.webtoonImage.background)
    }
}
