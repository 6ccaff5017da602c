package com.navercorp.cineditor

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Define Cineditor's output
 */
@Keep
data class CineditorResult(
    val outputFile: CineFileInfo,
    val transcodingFile: CineFileInfo? = null
) : Serializable
