/*
 * Declares the built-in color filters, each backed by files in the app's assets. In each preset,
 * url and storedPath share one asset path, as do thumbUrl and thumbStoredPath, so both stored
 * paths are already non-null. Every preset has version 0L.
 */
package com.navercorp.cineditor.data.filter.datasource

import com.navercorp.cineditor.domain.filter.entity.FilterEntity

/**
 * The id follows a different pattern from the other presets ("COLOR_N1" against numeric suffixes),
 * so code matching ids must not assume a numeric form.
 */
val FILTER_PRESET_N1 = FilterEntity(
        id = "COLOR_N1",
        version = 0L,
        title = "Natural1",
        nick = "N1",
        url = "file:///android_asset/prism_natural1.png",
        thumbUrl = "file:///android_asset/se_thumbnail_01_original.png",
        storedPath = "file:///android_asset/prism_natural1.png",
        thumbStoredPath = "file:///android_asset/se_thumbnail_01_original.png"
)

val FILTER_PRESET_N2 = FilterEntity(
        id = "COLOR_1027",
        version = 0L,
        title = "Natural2",
        nick = "N2",
        url = "file:///android_asset/N2_180830.png",
        thumbUrl = "file:///android_asset/Thumbnail_COLOR_Natural2.png",
        storedPath = "file:///android_asset/N2_180830.png",
        thumbStoredPath = "file:///android_asset/Thumbnail_COLOR_Natural2.png"
)

val FILTER_PRESET_N3 = FilterEntity(
        id = "COLOR_1008",
        version = 0L,
        title = "Natural3",
        nick = "N3",
        url = "file:///android_asset/N3(Clear)_20180828.png",
        thumbUrl = "file:///android_asset/Thumbnail_COLOR_Natural3.jpg",
        storedPath = "file:///android_asset/N3(Clear)_20180828.png",
        thumbStoredPath = "file:///android_asset/Thumbnail_COLOR_Natural3.jpg"
)

val FILTER_PRESET_N4 = FilterEntity(
        id = "COLOR_1009",
        version = 0L,
        title = "Natural4",
        nick = "N4",
        url = "file:///android_asset/Warm4.png",
        thumbUrl = "file:///android_asset/Thumbnail_COLOR_Natural4.jpg",
        storedPath = "file:///android_asset/Warm4.png",
        thumbStoredPath = "file:///android_asset/Thumbnail_COLOR_Natural4.jpg"
)

val FILTER_PRESET_V1 = FilterEntity(
        id = "COLOR_1014",
        version = 0L,
        title = "Vivid1",
        nick = "V1",
        url = "file:///android_asset/Vivid1.png",
        thumbUrl = "file:///android_asset/Thumbnail_COLOR_Vivid1.jpg",
        storedPath = "file:///android_asset/Vivid1.png",
        thumbStoredPath = "file:///android_asset/Thumbnail_COLOR_Vivid1.jpg"
)

/**
 * All five presets in a fixed order, N1 through V1. FilterPresetDataSource.loadFilters returns
 * this same list object on every call.
 */
val FILTER_PRESET = listOf(
        FILTER_PRESET_N1,
        FILTER_PRESET_N2,
        FILTER_PRESET_N3,
        FILTER_PRESET_N4,
        FILTER_PRESET_V1
)
