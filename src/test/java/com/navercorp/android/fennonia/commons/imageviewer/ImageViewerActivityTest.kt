/*
 * Opens ImageViewerActivity from ImageViewerActivity.createIntent with three remote images and
 * currentIndex 1, then reads the texts of its Compose content. composeRoot searches the window's
 * view tree for the Compose root. texts gathers the Text semantics of every unmerged node, so the
 * parts of the page counter come back as separate strings.
 */
package com.navercorp.android.fennonia.commons.imageviewer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.model.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The full-screen image viewer, opened by the intent its callers build: it pages through the given
 * images from the chosen one, and its top bar counts the pages from one.
 */
@OptIn(InternalSeApi::class)
@RunWith(RobolectricTestRunner::class)
class ImageViewerActivityTest {

    /**
     * Depth-first search in which a ViewGroup's children are tried in order and the first Compose
     * root found wins; it returns null if there is none.
     */
    private fun View.composeRoot(): ViewRootForTest? = when (this) {
        is ViewRootForTest -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).composeRoot() }
        else -> null
    }

    private fun texts(root: ViewRootForTest): List<String> =
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }

    @Test
    fun opensOnTheChosenImageAndCountsFromOne() {
        val images = listOf(
            ImageSource.Remote("https://images.example/1.jpg"),
            ImageSource.Remote("https://images.example/2.jpg"),
            ImageSource.Remote("https://images.example/3.jpg"),
        )
        val intent = ImageViewerActivity.createIntent(
            RuntimeEnvironment.getApplication(), images, currentIndex = 1, configKey = "viewer-test")

        val activity = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        // Idling lets composition and any posted work finish before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView.composeRoot()!!
        // The second of three images: "2 / 3".
        assertEquals(listOf("2", "/", "3"), texts(root))
        // With this intent the activity keeps running instead of finishing.
        assertFalse(activity.isFinishing)
    }
}
