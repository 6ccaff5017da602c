/*
 * Template detail whose documentModel may be null.
 */
package com.navercorp.android.fennonia.network.model.template

data class MyTemplateDetail(
    val templateNo: Long,
    val title: String,
    override val documentModel: String?,
    val addDate: Long
) : TemplateDetail()
