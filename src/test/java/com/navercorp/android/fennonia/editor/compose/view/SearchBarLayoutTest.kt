package com.navercorp.android.fennonia.editor.compose.view

import androidx.activity.ComponentActivity
import android.view.KeyEvent
import android.widget.EditText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.nhn.android.kin.Screen
import editor.commons.SearchBarStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The search bar as a screen hosts it: the field's Enter key searches with the screen's callbacks. */
@RunWith(RobolectricTestRunner::class)
class SearchBarLayoutTest {

    @Test
    fun enterSearchesWithTheCallbackOfTheLatestComposition() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val searched = mutableListOf<String>()
        var tab by mutableStateOf("books")
        // The tests are compiled without the Compose compiler, so the bar is called in its compiled form.
        val bar = Class.forName("com.navercorp.android.fennonia.editor.compose.view.SearchBarLayoutKt").getMethod("SearchBarLayout",
            Modifier::class.java, SearchBarStyle::class.java, Function1::class.java, Function0::class.java, Integer::class.java, Composer::class.java, Int::class.java, Int::class.java)
        val content: (Composer, Int) -> Unit = { composer, _ ->
            val current = tab
            // The last argument leaves modifier, style, onQueryChange and hint at their defaults.
            bar.invoke(null, null, null, null, { searched += current }, null, composer, 0, 0b10111)
        }
        val view = ComposeView(activity)
        activity.setContentView(view)
        ComposeView::class.java.getMethod("setContent", Function2::class.java).invoke(view, content)
        ShadowLooper.idleMainLooper()
        // The screen changes its tab, and its search callback with it.
        tab = "movies"
        ShadowLooper.idleMainLooper()

        val field = Screen.find(view, EditText::class.java).single()
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))

        assertEquals(listOf("movies"), searched)
    }
}
