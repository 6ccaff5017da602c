/*
 * Base class for filters whose effect is a list of particles, each placed from a datum point on a
 * displayed image. That image may be scaled, moved, rotated by any angle and turned in 90-degree
 * orientation steps. Callers provide the original image rectangle and its scale factors through
 * setOriginalImageBound, and the current view transform through setTransform. getParticleBounds
 * combines both to map a particle from the displayed frame back into original-image pixels.
 * backupSettings deep-copies the particle list into a cache and restoreSettings copies it back, so
 * the same restore can be repeated.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint
import particle.BaseImageParticle
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sin

abstract class VfxRelativePartialFilterModel<E : ParticleWithDatumPoint> : VfxFilterModel() {

    var rotation: Float = 0f
        private set
    var orientation: Int = 0
        private set

    /**
     * Factors applied to the rotated bounding box in scaledWidth and scaledHeight; both stay 0
     * until setOriginalImageBound runs, so those sizes are 0 until then.
     */
    private var widthScale = 0f
    private var heightScale = 0f
    /**
     * Width of the axis-aligned box around the image rotated by the absolute rotation, with width
     * and height swapped for odd orientations. Example: a 100x50 image at orientation 0 and
     * rotation 90 gives 100*0 + 50*1 = 50, times widthScale.
     */
    val scaledWidth: Int
        get() {
            val angle = Math.abs(rotation)
            val rads = Math.toRadians(angle.toDouble())
            val width = if (orientation % 2 == 0) originalImageBound.width() else originalImageBound.height()
            val height = if (orientation % 2 == 0) originalImageBound.height() else originalImageBound.width()
            return ((width * cos(rads) + height * sin(rads)) * widthScale).toInt()
        }
    /**
     * Height of the same rotated box, width*sin + height*cos, times heightScale.
     */
    val scaledHeight: Int
        get() {
            val angle = Math.abs(rotation)
            val rads = Math.toRadians(angle.toDouble())
            val width = if (orientation % 2 == 0) originalImageBound.width() else originalImageBound.height()
            val height = if (orientation % 2 == 0) originalImageBound.height() else originalImageBound.width()
            return ((width * sin(rads) + height * cos(rads)) * heightScale).toInt()
        }
    /**
     * CopyOnWriteArrayList means the loops in backupSettings iterate over a snapshot even if
     * particles are added or removed meanwhile.
     */
    var particles: MutableList<E> = CopyOnWriteArrayList()
    private val cachedParticles: MutableList<E> by lazy { CopyOnWriteArrayList() }

    val originalImageBound: Rect by lazy { Rect() }
    /**
     * Display scale that divides particle sizes and offsets in getParticleBounds; it is set only
     * by setTransform.
     */
    private var scale: Float = 1f
    val movingOffset: PointF by lazy { PointF() }
    val particleCount: Int
        get() = particles.size

    fun getParticle(index: Int): ParticleWithDatumPoint {
        return particles[index]
    }

    /**
     * Works in the displayed frame of size scaledWidth x scaledHeight. offX and offY place the
     * particle's top-left from its datum point. The point is then re-centred on the image centre,
     * shifted by movingOffset and un-rotated. Finally it is placed around originalImageBound's
     * centre according to orientation. The returned rectangle has the particle's size divided by
     * scale.
     */
    fun getParticleBounds(signParticle: BaseImageParticle): Rect {
        val imageRect = Rect(0, 0, scaledWidth, scaledHeight)
        val offset: PointF = signParticle.getOffset()
        val bound = Rect(0, 0, (signParticle.width / scale).toInt(), (signParticle.height / scale).toInt())
        val offX: Float
        var offY: Float
        // LEFT measures offset.x from the left edge and RIGHT measures it back from the right edge
        // minus the particle width. Any other datum centres the particle horizontally.
        when (signParticle.getHorizontalDatumPoint()) {
            ParticleWithDatumPoint.HorizontalDatumPoint.LEFT -> offX = imageRect.left + offset.x / scale
            ParticleWithDatumPoint.HorizontalDatumPoint.RIGHT -> offX = imageRect.right + (-offset.x - signParticle.width) / scale
            else -> offX = imageRect.centerX() + offset.x - signParticle.width / scale / 2f
        }
        // TOP, BOTTOM and the centred default mirror the horizontal cases on the y axis.
        when (signParticle.getVerticalDatumPoint()) {
            ParticleWithDatumPoint.VerticalDatumPoint.TOP -> offY = imageRect.top + offset.y / scale
            ParticleWithDatumPoint.VerticalDatumPoint.BOTTOM -> offY = imageRect.bottom + (-offset.y - signParticle.height) / scale
            else -> offY = imageRect.centerY() + offset.y - signParticle.height / scale / 2
        }
        // Particle centre relative to the image centre, with the view rotation undone by rotating
        // through minus rotation.
        val centerPoint = rotatePoint(-movingOffset.x / scale - (imageRect.centerX() - bound.centerX()) + offX, -movingOffset.y / scale - (imageRect.centerY() - bound.centerY()) + offY, -Math.toRadians(rotation.toDouble()))
        // Map the un-rotated center into the original image according to the 90-degree orientation step.
        if (orientation % 4 == 1) {
            // Orientation 1 maps (x, y) to (-y, x), 2 maps it to (-x, -y) and 3 to (y, -x); any
            // other remainder, including 0, uses it unchanged.
            bound.offset((originalImageBound.centerX() - centerPoint[1] - bound.centerX()).toInt(), (originalImageBound.centerY() + centerPoint[0] - bound.centerY()).toInt())
        } else if (orientation % 4 == 2) {
            bound.offset((originalImageBound.centerX() - centerPoint[0] - bound.centerX()).toInt(), (originalImageBound.centerY() - centerPoint[1] - bound.centerY()).toInt())
        } else if (orientation % 4 == 3) {
            bound.offset((originalImageBound.centerX() + centerPoint[1] - bound.centerX()).toInt(), (originalImageBound.centerY() - centerPoint[0] - bound.centerY()).toInt())
        } else {
            bound.offset((originalImageBound.centerX() + centerPoint[0] - bound.centerX()).toInt(), (originalImageBound.centerY() + centerPoint[1] - bound.centerY()).toInt())
        }
        return bound
    }

    /**
     * Counter-clockwise rotation by radian; example: (1, 0) rotated by pi/2 gives (0, 1) up to
     * float rounding.
     */
    fun rotatePoint(x: Float, y: Float, radian: Double): FloatArray {
        return floatArrayOf((x * cos(radian) - y * sin(radian)).toFloat(), (x * sin(radian) + y * cos(radian)).toFloat())
    }

    fun hasParticles(): Boolean {
        return particles.isEmpty()
    }

    open fun addParticle(particle: E) {
        particles.add(particle)
    }

    /**
     * 현재 설정 된 모든 파티클을 제거한다.
     */
    fun clearParticles() {
        particles.clear()
    }

    fun removeParticle(particle: E) {
        particles.remove(particle)
    }

    /**
     * Copies the rectangle into the lazily created originalImageBound instead of keeping the
     * caller's object.
     */
    fun setOriginalImageBound(originalImageRect: Rect, widthScale: Float, heightScale: Float) {
        originalImageBound.set(originalImageRect)
        this.widthScale = widthScale
        this.heightScale = heightScale
    }

    /**
     * movingOffset is also copied by value; rotation is in degrees and orientation counts
     * 90-degree steps.
     */
    fun setTransform(scale: Float, movingOffset: PointF, rotation: Float, orientation: Int) {
        this.scale = scale
        this.rotation = rotation
        this.movingOffset.set(movingOffset)
        this.orientation = orientation
    }

    /**
     * Calls super first, then rebuilds the cache from copies so later edits to live particles
     * leave it unchanged. Clones that are not ParticleWithDatumPoint are dropped, and the cast to
     * E is unchecked.
     */
    override fun backupSettings() {
        super.backupSettings()

        cachedParticles.clear()
        for (particle in particles) {
            val clone = particle.copy()
            if (clone is ParticleWithDatumPoint) {
                cachedParticles.add(clone as E)
            }
        }
    }

    /**
     * Copies items out of the cache rather than moving them, so the cache stays intact for another
     * restore.
     */
    override fun restoreSettings() {
        super.restoreSettings()
        particles.clear()
        for (particle in cachedParticles) {
            val clone = particle.copy()
            if (clone is ParticleWithDatumPoint) {
                particles.add(clone as E)
            }
        }
    }
}
