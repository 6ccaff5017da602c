/*
 * Null-tolerant wrappers over contains and startsWith: a null receiver gives false, otherwise the
 * standard call's result.
 */
package com.nhn.android.kin

fun String?.notNullAndContains(other: String, ignoreCase: Boolean = false): Boolean =
    this?.contains(other, ignoreCase = ignoreCase) ?: false

fun String?.notNullAndStartsWith(other: String, ignoreCase: Boolean = false): Boolean =
    this?.startsWith(other, ignoreCase = ignoreCase) ?: false
