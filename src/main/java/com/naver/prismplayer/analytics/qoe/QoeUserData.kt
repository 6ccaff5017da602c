/*
 * Holds user data entries and an alias map for a player; omitted fields default to empty data and
 * DEFAULT_QOE_USER_DATA_ALIAS_MAP.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.PlayerMarker

data class QoeUserData(val userData: Map<String, Any> = emptyMap(),
                       val aliasMap: Map<String, String> = DEFAULT_QOE_USER_DATA_ALIAS_MAP
) : PlayerMarker
