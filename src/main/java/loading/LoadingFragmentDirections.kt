/*
 * Builds the navigation actions out of the loading screen: two actions to the camera and the video
 * part selector that carry no arguments, and one to the editor that carries a frame freeze
 * duration.
 */
package loading

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.navercorp.fennonia.gifeditor.R

class LoadingFragmentDirections private constructor() {
  data class ActionLoadingFragmentToEditorFragment(
    val frameFreezeDuration: Int = 200
  ) : NavDirections {
    public override val actionId: Int = R.id.action_loadingFragment_to_editorFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle key must match the argument name that the editor destination reads; the value
        // is 200 when the caller passes none.
        result.putInt("frameFreezeDuration", this.frameFreezeDuration)
        return result
      }
  }

  companion object {
    public fun toCameraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loadingFragment_to_cameraFragment)

    public fun toVideoPartSelector(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loadingFragment_to_videoPartSelectorFragment)

    public fun toEditorFragment(frameFreezeDuration: Int = 200): NavDirections =
        ActionLoadingFragmentToEditorFragment(frameFreezeDuration)
  }
}
