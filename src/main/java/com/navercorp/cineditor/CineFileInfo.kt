package com.navercorp.cineditor

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Cineditor input/output file resource
 */
@Keep
data class CineFileInfo(
    val uri: String,
    val path: String?
) : Serializable
