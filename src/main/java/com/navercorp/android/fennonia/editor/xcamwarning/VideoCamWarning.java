/*
 * Supplies the single ctype "video" to the check in CamWarningPolicy, so the first component list
 * holding a video component triggers the one-time warning.
 */
package com.navercorp.android.fennonia.editor.xcamwarning;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Set;

import kotlin.collections.SetsKt;

@StabilityInferred(parameters = 0)
public final class VideoCamWarning extends CamWarningPolicy {
  public static final int STABLE = 8;
  @NonNull
  public final Set<String> ctypes = SetsKt.setOf("video");

  @Override
  @NonNull
  public Set<String> getCtypes() {
    return this.ctypes;
  }
}
