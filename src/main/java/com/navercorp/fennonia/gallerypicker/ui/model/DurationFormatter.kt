/*
 * Turns a millisecond duration into a zero-padded minutes:seconds label; minutes are not capped,
 * so 3,725,000 ms gives 62:05.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import java.util.Locale

fun format2(duration: Long): String = formatDuration(duration)

fun formatDuration(duration: Long): String {
  val minutes = duration / (1000 * 60)
  val seconds = (duration / 1000) % 60
  return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
}
