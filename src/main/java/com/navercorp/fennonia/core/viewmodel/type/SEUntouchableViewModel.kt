package com.navercorp.fennonia.core.viewmodel.type

/**
 * Marker for view models whose content takes no touch, text selection
 * or other user interaction.
 */
interface SEUntouchableViewModel
