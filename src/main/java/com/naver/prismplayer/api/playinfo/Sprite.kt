/*
 * Holds one sprite-sheet entry from play-info JSON, with page, grid, interval and size counts plus
 * a source string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * Every field is non-nullable, and intervalType and sourcePatternType are kept as raw strings.
 */
class Sprite(@Expose val type: String,
                  @Expose val totalPage: Int,
                  @Expose val rowCount: Int,
                  @Expose val columnCount: Int,
                  @Expose val intervalType: String,
                  @Expose val interval: Int,
                  @Expose val thumbnailWidth: Int,
                  @Expose val thumbnailHeight: Int,
                  @Expose val allThumbnailCount: Int,
                  @Expose val sourcePatternType: String,
                  @Expose val source: String)
