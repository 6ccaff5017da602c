package com.navercorp.android.fennonia.commons;

import androidx.annotation.Nullable;

/**
 * Both accessors allow null, so a holder may carry no editor key.
 */
public interface EditorKeyHolder {
  @Nullable
  public EditorKey getEditorKey();

  public void setEditorKey(@Nullable EditorKey editorKey);
}
