/*
 * Returns a copy of the media without the listed features; a null collection returns the same
 * instance unchanged.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

/**
 * [excludedFeatures] 정의된 기능을 제외하고 [PlayerMedia]를 생성한다.
 */
fun PlayerMedia.excludeFeatures(excludedFeatures: Collection<Feature>?): PlayerMedia = excludedFeatures?.let { exclude ->
    val filteredFeatures = features.filterNot { exclude.contains(it) }.toSet()
    copyWith(features = filteredFeatures)
} ?: this
