package com.navercorp.vtech.vodsdk.previewer

import com.navercorp.vtech.filtergraph.RuntimeCapabilities

/**
 * The capabilities probed on this device: the level the filters size their frames by is the GL
 * maximum texture size.
 */
class RuntimeCapabilitiesImpl(private val maxTextureSize: Int) : RuntimeCapabilities {
    override fun queryLevel(): Int = maxTextureSize
}
