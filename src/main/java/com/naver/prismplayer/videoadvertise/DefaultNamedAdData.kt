/*
 * Basic AdRenderingOption that carries a name and optional data, null by default.
 */
package com.naver.prismplayer.videoadvertise

class DefaultNamedAdData @JvmOverloads constructor(
    override val name: String,
    override val data: Any? = null
) : AdRenderingOption
