/*
 * Base for timestamped items identified by a type string.
 */
package com.nhn.android.kin.call.presentation.group

abstract class ShortData {
    abstract val type: String
    abstract val createdAt: Long
}
