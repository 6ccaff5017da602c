/*
 * Supplies the single ctype "file" to the check in CamWarningPolicy, so the first component list
 * holding a file component triggers the one-time warning.
 */
package com.navercorp.android.fennonia.editor.xcamwarning;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 0)
public final class FileCamWarning extends CamWarningPolicy {
  public static final int STABLE = 8;
  @NonNull
  public final Set<String> ctypes = SetsKt.setOf("file");

  @Override
  @NonNull
  public Set<String> getCtypes() {
    return this.ctypes;
  }
}
