/*
 * Document fixer that raises the width of any table component below 10.0 to 10.0 and accepts every
 * document version.
 */
package com.navercorp.android.fennonia.editor.documentfixer

import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.fennonia.core.documentfixer.DocumentFixer
import app.document.component.TableComponent

class TableWidthFixer : DocumentFixer {
    override suspend fun run(document: Document) {
        // Example: a width of 4.5 becomes 10.0 while 120.0 is unchanged. Only direct entries of
        // document.components are checked.
        document.components
            .asSequence()
            .filterIsInstance<TableComponent>()
            .forEach { component ->
                component.width = component.width.coerceAtLeast(10.0)
            }
    }

    override fun supportsVersion(version: String): Boolean = true
}
