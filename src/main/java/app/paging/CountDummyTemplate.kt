package app.paging

/**
 * 개수만 담고 제목과 썸네일은 비어 있는 더미 템플릿 항목
 */
data class CountDummyTemplate(
        val count: Int
) : TemplateItem {

    /**
     * Always 0 and outside equals, so dummies differ only by count.
     */
    override var templateNo: Long = 0
        private set

    override val title = ""

    override val thumbnailUrl = ""

    override fun toString(): String =
            "CountDummyTemplate(count=$count)"
}
