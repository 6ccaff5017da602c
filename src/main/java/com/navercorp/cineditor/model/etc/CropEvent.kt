/*
 * Mutable holder for a crop's scale and X/Y translation; by default the content is unscaled and
 * unshifted.
 */
package com.navercorp.cineditor.model.etc

data class CropEvent(var scale: Float = 1f,
                     var translateX: Float = 0f,
                     var translateY: Float = 0f)
