package com.navercorp.vtech.filtergraph

/**
 * Interface to query filter graph capabilities that depend on current runtime conditions.
 */
interface RuntimeCapabilities {
    /**
     * An opaque runtime quality level.
     */
    fun queryLevel(): Int
}
