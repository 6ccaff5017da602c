/*
 * Response holding a numeric result and a nullable error message.
 */
package com.navercorp.android.fennonia.network.model.template

data class AddMyTemplateResponse(
    val result: Long,
    /** 오류 메시지 */
    val message: String?
)
