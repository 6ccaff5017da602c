/*
 * Holds a recommended template's title, document title, thumbnail URL and nullable document model.
 */
package com.navercorp.android.fennonia.network.model.template

data class RecommendedTemplateDetail(
    val title: String,
    val documentTitle: String,
    val thumbnailUrl: String,
    override val documentModel: String?,
) : TemplateDetail()
