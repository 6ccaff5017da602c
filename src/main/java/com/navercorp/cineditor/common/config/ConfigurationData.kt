/*
 * Immutable editing options covering the source file, output resolution, bitrate and directory,
 * duration and size limits, metadata flag, menus and theme. Serializable lets it travel as a
 * Bundle or Intent extra.
 */
package com.navercorp.cineditor.common.config

import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.model.encode.Resolution
import java.io.Serializable

data class ConfigurationData(
    val fileUri: String,
    val resolution: Resolution,
    val bitrate: Int,
    val outputDirName: String,
    val minDurationMs: Long,
    val maxDurationMs: Long,
    val maxFileByteSize: Long,
    val enableMetaData: Boolean,
    val editingMenus: List<Cineditor.Menu>,
    val selectedMenu: Cineditor.Menu?,
    val editorThemeId: Int
) : Serializable
