/*
 * Builds the navigation action from the camera screen to the GIF editor. It carries the frame
 * freeze duration as a Bundle int under the same key that EditorFragmentArgs reads back, and both
 * sides default to 200.
 */
package com.navercorp.fennonia.gifeditor.camera

import android.os.Bundle
import androidx.navigation.NavDirections
import com.navercorp.fennonia.gifeditor.R

class CameraFragmentDirections private constructor() {
  data class ActionCameraFragmentToGifEditorFragment(
    val frameFreezeDuration: Int = 200
  ) : NavDirections {
    override val actionId: Int = R.id.action_cameraFragment_to_gifEditorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("frameFreezeDuration", this.frameFreezeDuration)
        return result
      }
  }

  companion object {
    fun actionCameraFragmentToGifEditorFragment(frameFreezeDuration: Int = 200): NavDirections =
        ActionCameraFragmentToGifEditorFragment(frameFreezeDuration)
  }
}
