package com.navercorp.fennonia.core.utils

/**
 * Marker interface for spans that must not be removed.
 */
interface SENoRemoveSpan
