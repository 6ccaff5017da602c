/*
 * Wraps an optional mutable list of MetaPolicy entries.
 */
package com.naver.prismplayer.api.playinfo.dash

data class MetaPolicySet(val policies: MutableList<MetaPolicy>? = null)
