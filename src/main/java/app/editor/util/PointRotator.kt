package app.editor.util

import kotlin.math.cos
import kotlin.math.sin

class PointRotator {
    companion object {
        /**
         * 주어진 각도로 좌표를 회전한다.
         *
         * @param x x pos
         * @param y y pos
         * @param angleRadian 회전 각도 (radian)
         * @return 회전된 좌표
         */
        @JvmStatic
        fun rotatePoint(x: Float, y: Float, angleRadian: Double): FloatArray {
            // Rotates about the origin, so (1, 0) by π/2 gives about (0, 1). The math runs in
            // double and is then narrowed to Float.
            val newX = x * cos(angleRadian) - y * sin(angleRadian)
            val newY = x * sin(angleRadian) + y * cos(angleRadian)
            return floatArrayOf(newX.toFloat(), newY.toFloat())
        }
    }
}
