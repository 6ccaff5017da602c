package util;

import androidx.fragment.app.Fragment;

import annotations.Nullable2;

public class FragmentUtils {

  /**
   * A null fragment counts as not added.
   */
  public static boolean isNotAdded(@Nullable2 Fragment fragment) {
    return !isAdded(fragment);
  }

  public static boolean isAdded(@Nullable2 Fragment fragment) {
    return fragment != null && fragment.isAdded();
  }
}
