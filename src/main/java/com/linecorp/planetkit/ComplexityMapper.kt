package com.linecorp.planetkit

/**
 * Turns the audio session's CPU level (2 for a weak single core, 5 for four or more fast cores, 4
 * otherwise; see AudioSessionManager.computeCpuLevel) into the voice codec complexity handed to
 * native code at initialization: 2, 10 and 5.
 */
internal object ComplexityMapper {
    fun toComplexity(cpuLevel: Int): Int = when {
        cpuLevel <= 2 -> 2
        cpuLevel >= 5 -> 10
        else -> 5
    }
}
