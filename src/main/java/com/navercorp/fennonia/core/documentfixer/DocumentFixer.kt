/*
 * Defines fixers that repair a Document in place and say which versions they handle, and
 * Composite, which runs a list of them.
 */
package com.navercorp.fennonia.core.documentfixer

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Document

interface DocumentFixer {
    fun supportsVersion(version: String): Boolean
    suspend fun run(document: Document)

    /**
     * SEDocumentFixer를 실행하고 각각의 오류를 보정합니다.
     *
     * document version이 각 Fixer에서 지원하는 버전일 경우 DocumentFixer가 실행됩니다.
     */
    @StabilityInferred(parameters = 0)
    class Composite(@JvmField val fixers: List<DocumentFixer>) :
        DocumentFixer {
        override fun supportsVersion(version: String): Boolean {
            return true
        }

        override suspend fun run(document: Document) {
            val normalizedVersion = Document.normalizeVersion(document.version)
            // Filtering uses the normalized version, and the chosen fixers then run in list order
            // on the same document.
            fixers.filter { it.supportsVersion(normalizedVersion) }
                .forEach {
                    // A throwing fixer is logged and skipped, so later fixers still run on
                    // whatever state it left.
                    runCatching {
                        it.run(document)
                    }.onFailure {
                        SEOneLogger.errorThrowable("SEDocumentFixer.Composite", it, true)
                    }
                }
        }
    }
}
