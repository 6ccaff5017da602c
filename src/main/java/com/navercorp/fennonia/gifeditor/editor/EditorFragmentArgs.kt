/*
 * Carries the editor screen's frame freeze duration and converts it to and from a Bundle or a
 * SavedStateHandle under one key. If the key is absent, both readers return 200, matching the
 * constructor default.
 */
package com.navercorp.fennonia.gifeditor.editor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditorFragmentArgs(
  val frameFreezeDuration: Int = 200
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("frameFreezeDuration", this.frameFreezeDuration)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("frameFreezeDuration", this.frameFreezeDuration)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditorFragmentArgs {
      // Setting the class loader first lets the Bundle unparcel its contents with this module's
      // classes.
      bundle.classLoader = EditorFragmentArgs::class.java.classLoader
      val __frameFreezeDuration : Int
      if (bundle.containsKey("frameFreezeDuration")) {
        __frameFreezeDuration = bundle.getInt("frameFreezeDuration")
      } else {
        __frameFreezeDuration = 200
      }
      return EditorFragmentArgs(__frameFreezeDuration)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditorFragmentArgs {
      val __frameFreezeDuration : Int?
      if (savedStateHandle.contains("frameFreezeDuration")) {
        // If the key is present but maps to null, the method throws rather than falling back to
        // 200, since an Int argument cannot hold null.
        __frameFreezeDuration = savedStateHandle["frameFreezeDuration"]
        if (__frameFreezeDuration == null) {
          throw IllegalArgumentException("Argument \"frameFreezeDuration\" of type integer does not support null values")
        }
      } else {
        __frameFreezeDuration = 200
      }
      return EditorFragmentArgs(__frameFreezeDuration)
    }
  }
}
