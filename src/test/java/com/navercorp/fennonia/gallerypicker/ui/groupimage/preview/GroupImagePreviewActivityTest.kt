/*
 * Builds each GroupImagePreviewActivity from the intent that newIntent returns, runs it under
 * Robolectric, and finds the pager, the two counter text views and the back button by id. Before
 * each launch a lambda NLogSink is installed that appends every logged string to a local list.
 * Each test then compares that whole list with what the back click should log. Because each test
 * installs a fresh sink and list, entries from one test never show up in the other.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.preview

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.logging.nlog.NLogSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The editor opens a group image's pictures full screen through GroupImagePreviewActivity.newIntent:
 * the pager starts on the focused picture, the counter reads "focused + 1 / total", back closes and
 * logs the layout type's click code (collage here) through the click log.
 */
@RunWith(RobolectricTestRunner::class)
class GroupImagePreviewActivityTest {

    @Test
    fun opensOnTheFocusedPictureAndBackCloses() {
        val logged = mutableListOf<String>()
        // The sink is set before the activity is built, so anything logged during setup as well as
        // on back lands in this list.
        NLogSink.Companion.setNLogSink(NLogSink { logged.add(it) })
        val sources = arrayListOf(
            ImageSource.Local("/sdcard/a.jpg"),
            ImageSource.Local("/sdcard/b.jpg"),
            ImageSource.Local("/sdcard/c.jpg"),
        )
        val intent = GroupImagePreviewActivity.newIntent(
            RuntimeEnvironment.getApplication(), sources, focusedIndex = 1, layoutType = 0
        )
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById runs.
        Robolectric.buildActivity(GroupImagePreviewActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val pager = activity.findViewById<ViewPager2>(R.id.group_preview_pager)!!
            assertEquals(3, pager.adapter!!.itemCount)
            // With focusedIndex 1 the pager opens at item 1, and the counter shows it one-based as
            // "2" out of the three sources.
            assertEquals(1, pager.currentItem)
            assertEquals("2", activity.findViewById<TextView>(R.id.current_page)!!.text.toString())
            assertEquals("3", activity.findViewById<TextView>(R.id.total_page)!!.text.toString())

            // Passing false for smooth scroll switches the page at once, so the counter's update
            // can be checked without waiting for an animation.
            pager.setCurrentItem(2, false)
            assertEquals("3", activity.findViewById<TextView>(R.id.current_page)!!.text.toString())

            activity.findViewById<android.view.View>(R.id.group_gnb_back)!!.performClick()
            assertTrue(activity.isFinishing)
            // The list holds exactly one entry, so back logged once and nothing else was logged
            // while the activity opened.
            assertEquals(listOf("rlg*c.fullscreenback"), logged)
        }
    }

    @Test
    fun backLogsNoClickWithoutLayoutType() {
        val logged = mutableListOf<String>()
        NLogSink.Companion.setNLogSink(NLogSink { logged.add(it) })
        // As the editor's thumbnail preview opens it: no layout type given.
        val intent = GroupImagePreviewActivity.newIntent(
            RuntimeEnvironment.getApplication(), arrayListOf(ImageSource.Local("/sdcard/a.jpg")), focusedIndex = 0
        )
        Robolectric.buildActivity(GroupImagePreviewActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.group_gnb_back)!!.performClick()
            assertTrue(activity.isFinishing)
            // An empty list shows that, without a layoutType, back logs no click string at all,
            // not merely a different one.
            assertEquals(emptyList<String>(), logged)
        }
    }
}
