package com.navercorp.android.fennonia.editor.databinding

import android.view.LayoutInflater
import com.navercorp.android.fennonia.editor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor's bindings over the layouts written for them: a data binding shows its variable.
 */
@RunWith(RobolectricTestRunner::class)
class EditorBindingLayoutsTest {

    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun placeNameIsShownInTheMapAddress() {
        val root = inflater.inflate(R.layout.ae_image_map_info, null, false)
        val binding = AeImageMapInfoBindingImpl(null, root)
        binding.placeName = "Seoul Station"
        binding.executePendingBindings()

        assertEquals("Seoul Station", binding.mapAddress.text.toString())
    }
}
