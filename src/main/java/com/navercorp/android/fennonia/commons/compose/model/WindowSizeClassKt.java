/*
 * Composable that classifies a width in dp as Compact, Medium or Expanded and keeps the result in
 * the composition, recomputing only when the width changes or nothing is stored yet.
 */
package com.navercorp.android.fennonia.commons.compose.model;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import unit.Dps;

public final class WindowSizeClassKt {
  @NonNull
  @Composable
  public static final WindowSizeClass rememberWindowSizeClass(float widthDp, @Nullable Composer $composer, int $changed) {
    $composer.C(1454912183);
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(1454912183, $changed, -1, "com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass (WindowSizeClass.kt:14)");
    }

    $composer.C(-473907983);
    // The bits of $changed for widthDp either mark it changed outright, when $changed & 6 equals
    // 4, or lead to asking $composer.changed(widthDp).
    boolean invalid$iv = ($changed & 14 ^ 6) > 4 && $composer.changed(widthDp) || ($changed & 6) == 4;
    Object value$iv = $composer.f0();
    if (invalid$iv || value$iv == Composer.Companion.getEmpty()) {
      // The thresholds are exclusive upper bounds: below 600 gives Compact, 600 up to just under
      // 840 gives Medium, and 840 or more gives Expanded, so a width of exactly 600 is Medium.
      if (Dps.compare(widthDp, Dps.of(600)) < 0) {
        value$iv = WindowSizeClass.Compact;
      } else if (Dps.compare(widthDp, Dps.of(840)) < 0) {
        value$iv = WindowSizeClass.Medium;
      } else {
        value$iv = WindowSizeClass.Expanded;
      }

      $composer.W(value$iv);
    }

    WindowSizeClass result = (WindowSizeClass)value$iv;
    $composer.y();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    $composer.y();
    return result;
  }
}
