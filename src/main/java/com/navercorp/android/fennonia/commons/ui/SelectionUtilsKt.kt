/*
 * Gives the lower and upper ends of a text's selection, whichever way it was made: an anchor at 8
 * and a cursor at 3 give 3 and 8.
 */
@file:JvmName("SelectionUtilsKt")

package com.navercorp.android.fennonia.commons.ui

import android.text.Selection
import android.widget.TextView
import kotlin.math.max
import kotlin.math.min

fun TextView.getMinSelection(): Int = text.getMinSelection()

/**
 * With no selection in the text, both ends are -1, so the result is -1.
 */
fun CharSequence?.getMinSelection(): Int = min(Selection.getSelectionStart(this), Selection.getSelectionEnd(this))

fun TextView.getMaxSelection(): Int = text.getMaxSelection()

fun CharSequence?.getMaxSelection(): Int = max(Selection.getSelectionStart(this), Selection.getSelectionEnd(this))
