package com.navercorp.cineditor.data.file.model

/**
 * Repositories expose path as LocalFileEntity.path; uri holds the requested location.
 */
data class StoredStreamModel(val id: String, val uri: String, val path: String)
