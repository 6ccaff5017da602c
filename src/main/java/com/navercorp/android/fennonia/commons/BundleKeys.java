/*
 * Bundle key for the editor key argument; findEditorKey in EditorKeyUtilsKt looks up the same
 * literal, so the two must change together.
 */
package com.navercorp.android.fennonia.commons;

import androidx.annotation.NonNull;

public final class BundleKeys {
  @NonNull
  public static final String EDITOR_KEY_ARG = "se_editor_key";
}
