/*
 * Sealed base for template details; documentModelNonNull throws IllegalArgumentException when
 * documentModel is null.
 */
package com.navercorp.android.fennonia.network.model.template

sealed class TemplateDetail {
    abstract val documentModel: String?

    val documentModelNonNull: String
        get() = requireNotNull(documentModel)
}
