/*
 * Holds one policy's component type, URL and optional event tables.
 */
package com.naver.prismplayer.api.playinfo.dash

data class MetaPolicy(val componentType: String, val url: String, val eventTables: MutableList<EventTable>? = null)
