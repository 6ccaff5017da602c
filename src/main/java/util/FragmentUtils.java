/*
 * Null-tolerant checks on whether a fragment is added to its activity; a null fragment always
 * counts as not added.
 */
package util;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

public class FragmentUtils {

  public static boolean isNotAdded(@Nullable Fragment fragment) {
    return !isAdded(fragment);
  }

  public static boolean isAdded(@Nullable Fragment fragment) {
    return fragment != null && fragment.isAdded();
  }
}
