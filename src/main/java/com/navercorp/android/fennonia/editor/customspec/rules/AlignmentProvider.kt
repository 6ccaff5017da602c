/*
 * Gives a default alignment cycle of left, center, right, justify, then back to left; a null or
 * unknown value restarts at center.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.core.utils.SEAlignment

interface AlignmentProvider {
  fun getNextAlignment(current: String?): String = when (current) {
    SEAlignment.LEFT.value -> SEAlignment.CENTER.value
    SEAlignment.CENTER.value -> SEAlignment.RIGHT.value
    SEAlignment.RIGHT.value -> SEAlignment.JUSTIFY.value
    SEAlignment.JUSTIFY.value -> SEAlignment.LEFT.value
    else -> SEAlignment.CENTER.value
  }
}
