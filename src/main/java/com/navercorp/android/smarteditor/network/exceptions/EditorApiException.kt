/*
 * Exception carrying a string error code alongside its message text.
 */
package com.navercorp.android.smarteditor.network.exceptions

class EditorApiException constructor(
    val errorCode: String,
    message: String
) : Exception(message)
