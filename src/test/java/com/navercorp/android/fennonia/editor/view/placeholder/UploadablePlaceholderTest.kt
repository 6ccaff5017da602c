/*
 * Checks SEUploadablePlaceholderView's static helpers on a plain FrameLayout. Attaching twice with
 * the same key and names reuses one placeholder. The upload check given through
 * setUploadCheckable, not the image's loading state, decides whether the placeholder stays
 * visible.
 */
package com.navercorp.android.fennonia.editor.view.placeholder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ObservableField
import org.robolectric.RuntimeEnvironment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.type.ToggleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UploadablePlaceholderTest {

    /**
     * A ToggleViewModel backed by one ObservableField, which getCheckedObservable hands out and
     * setChecked changes; isChecked treats a null value as unchecked.
     */
    private class Upload(valid: Boolean) : ToggleViewModel {
        private val checked = ObservableField(valid)
        override fun setChecked(isChecked: Boolean) = checked.set(isChecked)
        override fun getCheckedObservable(): ObservableField<Boolean> = checked
        override fun isChecked(): Boolean = checked.get() == true
    }

    // An image whose file can no longer be uploaded shows the placeholder with its message, even
    // after the image itself has loaded; once the upload check passes, the placeholder hides.
    @Test
    fun uploadCheckDecidesWhetherThePlaceholderShows() {
        val context = RuntimeEnvironment.getApplication()
        val container = FrameLayout(context)
        val upload = Upload(valid = false)

        val placeholder = SEUploadablePlaceholderView.attach(container, EditorKey("config", "1"), "image", "image")
            .setUploadCheckable(upload)
        // The second attach returns the first placeholder and adds no child to the container.
        assertSame(placeholder, SEUploadablePlaceholderView.attach(container, EditorKey("config", "1"), "image", "image"))
        assertEquals(1, container.childCount)

        SEUploadablePlaceholderView.updateState(container, SEUploadablePlaceholderState.Loading.SUCCESS)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(
            context.getString(SEUploadablePlaceholderState.Uploading.INVALID.textId),
            placeholder.findViewById<TextView>(R.id.text)!!.text.toString(),
        )

        upload.setChecked(true)
        // The main looper is run before the check, so any work posted when the observable changes
        // has been carried out.
        ShadowLooper.idleMainLooper()
        assertEquals(View.INVISIBLE, placeholder.visibility)
    }
}
