/*
 * Checks Matrix and the vector types against points worked out by hand. The cases cover
 * orthographic projections into clip space, the order of multiplication, in-place translate and
 * scale, and the constructor's storage order. The apply extension transforms a point at z = 0 into
 * a fresh Vector3.
 */
package com.navercorp.vtech.vodsdk.renderengine

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MatrixTest {
    private fun Matrix.apply(x: Float, y: Float): Vector3 = Vector3().also { transformPoint(x, y, 0f, it) }

    @Test
    fun orthographicOffCenterMapsTheFrameToClipSpace() {
        val m = Matrix()
        Matrix.createOrthographicOffCenter(0f, 200f, 0f, 100f, -1f, 1f, m)
        // x from 0 to 200 and y from 0 to 100 map linearly onto -1 to 1, so the corners go to -1
        // and 1 and the midpoint (100, 50) goes to the origin.
        assertEquals(Vector3(-1f, -1f, 0f), m.apply(0f, 0f))
        assertEquals(Vector3(1f, 1f, 0f), m.apply(200f, 100f))
        assertEquals(Vector3(0f, 0f, 0f), m.apply(100f, 50f))
    }

    @Test
    fun orthographicIsCentredOnTheOrigin() {
        val m = Matrix()
        Matrix.createOrthographic(200f, 100f, -1f, 1f, m)
        // A width of 200 and a height of 100 span -100 to 100 and -50 to 50, so (100, -50) lands
        // at (1, -1).
        assertEquals(Vector3(1f, -1f, 0f), m.apply(100f, -50f))
    }

    @Test
    fun productAppliesTheRightHandMatrixFirst() {
        // OrientedLayerFilter's transform: rotate by 90 degrees, then move up by one.
        val translation = Matrix()
        val rotation = Matrix()
        Matrix.createTranslation(0f, 1f, 0f, translation)
        Matrix.createRotationZ(Math.toRadians(90.0).toFloat(), rotation)
        val transform = Matrix()
        Matrix.multiply(translation, rotation, transform)

        // Rotating (1, 0) by 90 degrees gives (0, 1); moving up by one then gives (0, 2).
        val p = transform.apply(1f, 0f)
        assertEquals(0f, p.x, 1e-6f)
        assertEquals(2f, p.y, 1e-6f)
    }

    @Test
    fun inPlaceOperationsPostMultiply() {
        // zoomMatrix: translate, then scale the content under it.
        val m = Matrix.identity()
        m.translate(1f, 0f, 0f)
        m.scale(2f, 2f, 1f)
        // The scale acts on the point first, so (1, 1) becomes (2, 2), and the translation then
        // gives (3, 2).
        assertEquals(Vector3(3f, 2f, 0f), m.apply(1f, 1f))

        m.setIdentity()
        assertArrayEquals(Matrix.identity().m, m.m, 0f)
    }

    @Test
    fun rowMajorConstructorStoresColumnMajor() {
        val m = Matrix(
            1f, 0f, 0f, 5f,
            0f, 1f, 0f, 6f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
        )
        // In column-major storage the fourth column's x and y sit at indices 12 and 13.
        assertEquals(5f, m.m[12])
        assertEquals(6f, m.m[13])
        assertEquals(Vector3(5f, 6f, 0f), m.apply(0f, 0f))
    }

    @Test
    fun vectorsScaleComponentwise() {
        val size = Vector2(640f, 360f)
        size.scale(Vector2(1f / 640f, 1f / 360f))
        assertEquals(Vector2(1f, 1f), size)

        val point = Vector2(3f, 4f)
        point.subtract(Vector2(0f, 0f))
        assertEquals(5f, point.length())
    }
}
