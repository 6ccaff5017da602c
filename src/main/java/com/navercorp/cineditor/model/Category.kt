/*
 * Holds a category's identity, version and resource and fallback URLs.
 */
package com.navercorp.cineditor.model

data class Category(
        val categoryId: String,
        val version: Int,
        val categoryUniqueKey: String,
        val resourceUrl: String,
        val fallbackUrl: String
)
