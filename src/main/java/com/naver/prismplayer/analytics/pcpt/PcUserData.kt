/*
 * Holds a string-keyed map of arbitrary values as a PlayerMarker, empty by default.
 */
package com.naver.prismplayer.analytics.pcpt

import com.naver.prismplayer.PlayerMarker

data class PcUserData(val userData: Map<String, Any> = emptyMap()) : PlayerMarker
