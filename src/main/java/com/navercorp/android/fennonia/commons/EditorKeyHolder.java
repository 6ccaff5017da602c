package com.navercorp.android.fennonia.commons;

import Nullability.Nullable2;

/**
 * Both accessors allow null, so a holder may carry no editor key.
 */
public interface EditorKeyHolder {
  @Nullable2
  public EditorKey getEditorKey();

  public void setEditorKey(@Nullable2 EditorKey editorKey);
}
