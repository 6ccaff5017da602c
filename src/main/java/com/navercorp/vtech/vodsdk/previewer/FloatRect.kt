/*
 * Axis-aligned rectangle storing edges, center and size together. fromCenter derives the edges
 * from a center and size, and putQuadVertices writes the four corners for a triangle strip.
 */
package com.navercorp.vtech.vodsdk.previewer

import java.nio.FloatBuffer

/**
 * The primary constructor does not check that edges, center and size agree.
 */
class FloatRect(
        val left: Float,
        val right: Float,
        val bottom: Float,
        val top: Float,
        val centerX: Float,
        val centerY: Float,
        val width: Float,
        val height: Float
) {
    companion object {
        fun fromCenter(
                centerX: Float,
                centerY: Float,
                width: Float,
                height: Float
        ): FloatRect {
            // Half extents, e.g. centerX 0 and width 2 give left -1 and right 1.
            val w2 = width * 0.5f
            val h2 = height * 0.5f
            return FloatRect(
                    left = centerX - w2,
                    right = centerX + w2,
                    bottom = centerY - h2,
                    top = centerY + h2,
                    centerX = centerX,
                    centerY = centerY,
                    width = width,
                    height = height
            )
        }

        // FloatBuffer in the order of single quad strips.
        fun putQuadVertices(fb: FloatBuffer, rect: FloatRect): FloatBuffer {
            // Bottom-left, bottom-right, top-left, top-right forms two triangles under
            // GL_TRIANGLE_STRIP; the eight floats go in at fb's position, which advances, so fb
            // needs eight floats remaining.
            fb.put(rect.left).put(rect.bottom)
                    .put(rect.right).put(rect.bottom)
                    .put(rect.left).put(rect.top)
                    .put(rect.right).put(rect.top)
            return fb
        }
    }
}
