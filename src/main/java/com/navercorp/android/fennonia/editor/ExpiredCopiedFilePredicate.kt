package com.navercorp.android.fennonia.editor

import java.io.File

/**
 * A name whose last part is not a number makes toLong throw instead of returning false.
 */
internal object ExpiredCopiedFilePredicate : (File) -> Boolean {
    // The last "_"-separated part of the name is the creation time in milliseconds
    override fun invoke(file: File): Boolean = file.name.split("_").lastOrNull()
        ?.let { (System.currentTimeMillis() - it.toLong()) > SEBaseFragment.CopiedFileExpireTime } ?: false
}
