/*
 * Matches files whose name begins with the se_dnd_file_ prefix.
 */
package com.navercorp.android.fennonia.editor

import java.io.File

internal object CopiedFileNamePredicate : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.name.startsWith("se_dnd_file_")
}
