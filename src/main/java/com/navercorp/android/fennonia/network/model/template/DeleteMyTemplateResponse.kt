/*
 * Response to a delete request, holding only a numeric result.
 */
package com.navercorp.android.fennonia.network.model.template

data class DeleteMyTemplateResponse(
    val result: Long
)
