package com.navercorp.android.fennonia.editor

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.navercorp.android.fennonia.commons.EditorKey
import com.nhn.android.kin.fennonia.EditorProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The dialog host, as a host app would show it over kin's running editor: its own editor (another key of kin's
 * config) starts through the dialog's service hook, not the activity's, and shows the title and a text.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorDialogHostTest {

    class HostDialog : SEBaseDialogFragment() {
        var hookRan = false
        val inner get() = childFragmentManager.findFragmentByTag(SEBaseActivity.SE_FRAGMENT_TAG) as SEBaseFragment
        override fun onServiceInitialized() {
            hookRan = true
            super.onServiceInitialized()
        }
        override fun onServiceInitialized(recreatedByAndroid: Boolean, documentRestored: Boolean) =
            inner.onServiceInitialized(recreatedByAndroid, documentRestored)
        override fun onServiceDestroyed(recreatedByAndroid: Boolean) = inner.onServiceDestroyed(recreatedByAndroid)
    }

    @Test
    fun aDialogHostStartsItsOwnEditor() {
        val program = EditorProgram()
        program.await()
        val kinKey = program.fragment.editorKey
        val dialog = HostDialog().apply { arguments = bundleOf("se_editor_key" to EditorKey(kinKey.config, "dialog")) }
        dialog.show(program.editor.supportFragmentManager, "host")
        ShadowLooper.idleMainLooper()
        assertTrue(program.await { dialog.inner.editorLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
        assertTrue(dialog.hookRan)
        assertEquals("dialog", dialog.editorKey.instance)
        assertEquals(2, dialog.documentAdapter.itemCount)
    }
}
