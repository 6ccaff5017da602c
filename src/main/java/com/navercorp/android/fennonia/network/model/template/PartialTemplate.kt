/*
 * A Template that also carries thumbnail width and height and a non-null document model string.
 */
package com.navercorp.android.fennonia.network.model.template

data class PartialTemplate(
    override val templateNo: Long,
    override val title: String,
    override val thumbnailUrl: String,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
    val documentModel: String
) : Template
