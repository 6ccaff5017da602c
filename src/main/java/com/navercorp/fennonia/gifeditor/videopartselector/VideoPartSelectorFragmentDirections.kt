/*
 * Describes the navigation from the video part selector to the GIF editor as a NavDirections value
 * that carries one integer argument, frameFreezeDuration, which defaults to 200.
 */
package com.navercorp.fennonia.gifeditor.videopartselector

import android.os.Bundle
import androidx.navigation.NavDirections
import com.navercorp.fennonia.gifeditor.R

/**
 * Directions defined in navigation graph for VideoPartSelectorFragment.
 */
class VideoPartSelectorFragmentDirections {

    data class ActionVideoPartSelectorFragmentToGifEditorFragment(
        val frameFreezeDuration: Int = 200
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_videoPartSelectorFragment_to_gifEditorFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The key string must match the argument name the GIF editor destination
                    // reads, and each read of arguments builds a fresh Bundle.
                    putInt("frameFreezeDuration", this@ActionVideoPartSelectorFragmentToGifEditorFragment.frameFreezeDuration)
                }
            }
    }

    companion object {
        fun actionToGifEditorFragment(frameFreezeDuration: Int = 200): NavDirections {
            return ActionVideoPartSelectorFragmentToGifEditorFragment(frameFreezeDuration)
        }
    }
}
