/*
 * Holds one page of templates with total count, page count, page index and size.
 */
package com.navercorp.android.fennonia.network.model.template

data class TemplateContainer<T : Template>(
    private val items: List<T>?,
    val totalCount: Int,
    val totalPage: Int,
    val page: Int,
    val size: Int,
) {
    /**
     * Throws IllegalArgumentException when items is null.
     */
    val itemsNonNull: List<T>
        get() = requireNotNull(items)
}
