/*
 * Treats only null or zero-length strings as empty; blanks are not.
 */
package com.nhn.android.kin.fennonia.util

import kotlin.jvm.JvmStatic

object StringUtils {
    @JvmStatic
    fun isEmpty(s: String?): Boolean {
        return s == null || "" == s
    }
}
