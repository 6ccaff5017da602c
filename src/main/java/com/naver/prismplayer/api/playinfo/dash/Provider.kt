/*
 * Holds an optional id and name, both null unless given.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Provider(
    val id: String? = null,
    val name: String? = null
)
