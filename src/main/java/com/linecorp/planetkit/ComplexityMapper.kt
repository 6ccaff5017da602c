package com.linecorp.planetkit

/**
 * Turns the audio session's CPU level (2 for a weak single core, 5 for four or more fast cores, 4
 * otherwise; see AudioSessionManager.computeCpuLevel) into the voice codec complexity handed to
 * native code at initialization: the complexity of the default audio attributes (3, as in
 * AudioAttributesStore's defaults and AudioDefaultAttributes.Builder), or, on a weak CPU, that of
 * the store's low-end fallback entry (0).
 */
internal object ComplexityMapper {
    fun toComplexity(cpuLevel: Int): Int = if (cpuLevel <= 2) 0 else 3
}
