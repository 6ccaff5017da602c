/*
 * Subclasses supply documentModel, and documentModelNonNull throws IllegalArgumentException when
 * it is null.
 */
package app.paging

sealed class BaseDocumentModel {
    abstract val documentModel: String?
    val documentModelNonNull: String get() = requireNotNull(documentModel)
}
