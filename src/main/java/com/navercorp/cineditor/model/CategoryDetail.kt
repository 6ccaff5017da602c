/*
 * Holds a category's version plus an optional group and item list.
 */
package com.navercorp.cineditor.model

data class CategoryDetail(
        val categoryId: String,
        val version: Int,
        val group: Group?,
        val items: List<CategoryItem>?
)
