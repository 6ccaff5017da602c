/*
 * Controls the speech fragment in the editor toolbar through a FragmentManager. It finds the
 * fragment by its tag to hide, query or remove it, and adds a new instance in show. It is also the
 * fragment's remove listener and forwards that callback to onSpeechToolbarHide.
 */
package com.navercorp.android.fennonia.editor.speech

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.toolbar.SEBaseSpeechToolbar

class SESpeechToolbar(
    private val editorKey: EditorKey,
) : SEBaseSpeechToolbar(), SESpeechFragment.SESpeechFragmentRemoveListener {

    private fun getSpeechFragment(fragmentManager: FragmentManager) =
        fragmentManager.findFragmentByTag(SESpeechFragment.FRAGMENT_TAG_NAME) as? SESpeechFragment

    override fun hide(fragmentManager: FragmentManager) {
        getSpeechFragment(fragmentManager)?.let {
            // Does nothing when no fragment with the tag is present, so init and release can call
            // it repeatedly.
            fragmentManager.commit { remove(it) }
        }
    }

    override fun init(fragmentManager: FragmentManager) {
        hide(fragmentManager)
    }

    override fun isButtonClicked(fragmentManager: FragmentManager) =
        getSpeechFragment(fragmentManager)?.isHandlingKeyPad == true

    override fun isVisible(fragmentManager: FragmentManager) =
        getSpeechFragment(fragmentManager)?.isVisible == true

    override fun onRemove() {
        // Called by the fragment when it closes itself or stops, not by hide, which removes it
        // without this callback.
        onSpeechToolbarHide()
    }

    override fun release(fragmentManager: FragmentManager) {
        hide(fragmentManager)
    }

    override fun show(fragmentManager: FragmentManager) {
        fragmentManager.commit {
            // Each call adds a new instance under the same tag and passes this toolbar as its
            // remove listener.
            add(
                R.id.se_speech_container,
                SESpeechFragment.instantiate(editorKey, this@SESpeechToolbar),
                SESpeechFragment.FRAGMENT_TAG_NAME,
            )
        }
    }
}
