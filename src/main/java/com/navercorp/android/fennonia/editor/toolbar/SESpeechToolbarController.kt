/*
 * Shows and hides a speech toolbar delegate in a fragment's child fragment manager, on top of the
 * inherited soft input switching. Each show starts a 250 ms window, run in the fragment's view
 * lifecycle scope, during which isBlockingKeyboard reports true. release cancels that window.
 */
package com.navercorp.android.fennonia.editor.toolbar

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.navercorp.android.fennonia.commons.EditorKey

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SESpeechToolbarController(
    val fragment: Fragment,
    val speechToolbarDeleagtor: SEBaseSpeechToolbar,
    val editorKey: EditorKey,
) : SEKeyboardAreaBottomViewController(fragment.requireContext()) {
    private var isOnCreating = false
    private var job: Job? = null

    fun isBlockingKeyboard(): Boolean {
        return speechToolbarDeleagtor.isButtonClicked(fragment.childFragmentManager) || isOnCreating
    }

    override fun isVisible(): Boolean {
        return fragment.isVisible &&
                speechToolbarDeleagtor.isVisible(fragment.childFragmentManager)
    }

    fun release() {
        speechToolbarDeleagtor.release(fragment.childFragmentManager)
        job?.cancel()
    }

    override fun setVisibility(visible: Boolean) {
        super.setVisibility(visible)
        // The soft input mode is switched first, even when the toolbar is already in the requested
        // state.
        if (isVisible() == visible) {
            return
        }
        if (visible) {
            speechToolbarDeleagtor.show(fragment.childFragmentManager)
            isOnCreating = true
            // A new show restarts the 250 ms window instead of letting an older timer clear the
            // flag early.
            job?.cancel()
            job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                delay(250)
                isOnCreating = false
            }
        } else {
            speechToolbarDeleagtor.hide(fragment.childFragmentManager)
        }
    }
}
