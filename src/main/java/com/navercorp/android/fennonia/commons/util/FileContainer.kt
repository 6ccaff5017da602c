/*
 * Describes items that carry files; the sizes default to a single zero.
 */
package com.navercorp.android.fennonia.commons.util

interface FileContainer {

    val fileCount: Int
    val fileSizes: List<Long>
        get() = listOf(0L)
}
