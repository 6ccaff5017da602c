package app.paging

/**
 * One entry of a template list page; PagedResult holds only such items.
 */
interface TemplateItem {
    val templateNo: Long
    val title: String
    val thumbnailUrl: String
}
