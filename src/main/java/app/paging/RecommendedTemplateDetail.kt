/*
 * Holds a title, a document title and a thumbnail URL, plus the nullable documentModel that it
 * overrides from BaseDocumentModel.
 */
package app.paging

data class RecommendedTemplateDetail(
        val title: String,
        val documentTitle: String,
        val thumbnailUrl: String,
        override val documentModel: String?
) : BaseDocumentModel() {

    override fun toString(): String =
            "RecommendedTemplateDetail(title=$title, documentTitle=$documentTitle, thumbnailUrl=$thumbnailUrl, documentModel=$documentModel)"
}
