package app.paging

//데이터 클래스
data class PagedResult<T : TemplateItem>(
    private val items: List<T>?,
    val totalCount: Int, //페이징 총 수
    val totalPage: Int,
    val page: Int,
    val size: Int, //리밋
) {
    /**
     * Throws IllegalArgumentException if items is null, instead of yielding an empty list.
     */
    val itemsNonNull: List<T> get() = requireNotNull(items)
}
