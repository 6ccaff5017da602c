/*
 * A template item that also carries the thumbnail's width and height and a document model string
 * that cannot be null.
 */
package app.paging

data class PartialTemplate(
        override val templateNo: Long,
        override val title: String,
        override val thumbnailUrl: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int,
        val documentModel: String
) : TemplateItem {

    /**
     * Prints the whole documentModel alongside the thumbnail fields, so the text grows with the
     * model.
     */
    override fun toString(): String =
            "PartialTemplate(templateNo=$templateNo, title=$title, thumbnailUrl=$thumbnailUrl, thumbnailWidth=$thumbnailWidth, thumbnailHeight=$thumbnailHeight, documentModel=$documentModel)"
}
