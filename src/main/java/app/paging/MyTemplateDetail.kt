/*
 * Pairs a template's number, title and add time with the nullable documentModel that it overrides
 * from BaseDocumentModel.
 */
package app.paging

data class MyTemplateDetail(
        val templateNo: Long,
        val title: String,
        override val documentModel: String?,
        val addDate: Long
) : BaseDocumentModel() {

    override fun toString(): String =
            "MyTemplateDetail(templateNo=$templateNo, title=$title, documentModel=$documentModel, addDate=$addDate)"
}
