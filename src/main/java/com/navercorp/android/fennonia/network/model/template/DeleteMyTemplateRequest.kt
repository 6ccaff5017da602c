/*
 * Request naming a user id and the template number to delete.
 */
package com.navercorp.android.fennonia.network.model.template

data class DeleteMyTemplateRequest(
    val userId: String,
    val templateNo: Long
)
