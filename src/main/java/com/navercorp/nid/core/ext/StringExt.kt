/*
 * Removes every character matched by \s, so "a b\tc" becomes "abc".
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep

@Keep
fun String.refine(): String = Regex("\\s").replace(this, "")
