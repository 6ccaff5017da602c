/*
 * Wraps one non-null, read-only session key string as a data class.
 */
package com.navercorp.android.fennonia.network.model

data class PhotoUploadSessionKeyResult(
    val sessionKey: String
)
