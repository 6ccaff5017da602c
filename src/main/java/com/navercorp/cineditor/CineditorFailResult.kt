/*
 * Reason a Cineditor run failed, optionally with the transcoded file, returned to callers as a
 * Serializable Intent extra.
 */
package com.navercorp.cineditor

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Define fail types from Cineditor
 */
@Keep
data class CineditorFailResult(
    val failType: FailType,
    val transcodingFile: CineFileInfo? = null
) : Serializable {
    enum class FailType {
        USER_CANCEL,
        INTERNAL_ERROR
    }
}
