/*
 * Mutable group of related items, defaulting to an empty list with selectedIndex -1.
 */
package com.naver.prismplayer.ui

class RelatedSection @JvmOverloads constructor(
        var relatedItems: List<RelatedItem> = ArrayList(),
        var selectedIndex: Int = -1,
        var sectionTitle: String? = null
)
