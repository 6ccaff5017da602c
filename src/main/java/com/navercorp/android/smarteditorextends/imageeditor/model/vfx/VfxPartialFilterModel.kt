/*
 * Holds the editable particles of a partial filter, together with the selection and the image
 * transform that maps them onto the canvas. Particles sit in z-order in a CopyOnWriteArrayList,
 * with the last entry at the front, and adding, hit testing and moving to the front all rely on
 * that order. backupSettings and restoreSettings copy particles to and from a cache. Every
 * selection change except resetSelection reaches the listener. addParticle and hit tests use the
 * rects and transform last stored, which default to empty rects and scale 1.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.PointF
import android.graphics.Rect
import editor.geometry.TransformableRect
import mosaic.BlurMosaicItem
import mosaic.FaceMosaicItem
import mosaic.IndexedMosaicItem
import mosaic.StyleMosaicItem
import java.util.concurrent.CopyOnWriteArrayList

abstract class VfxPartialFilterModel<E: TransformableRect>: VfxFilterModel() {

    fun interface SelectionListener<E : TransformableRect> {
        fun onSelectionChanged(selectedParticle: E?)
    }

    var particles: MutableList<E> = CopyOnWriteArrayList()

    private val cachedParticles by lazy {
        CopyOnWriteArrayList<E>()
    }

    var selectedParticle: E? = null
        private set

    private var originalImageRect = Rect()

    private var canvasRect = Rect()

    // "Transform" informations
    private var scale = 1f
    private var offset = PointF()
    private var rotation: Float = 0f
    private var orientation = 0

    private var selectionListener: SelectionListener<E>? = null

    override fun backupSettings() {
        super.backupSettings()
        cachedParticles.clear()
        // Each copy() result is cast to E, and any result that is not an E is dropped, so the
        // cache can hold fewer items than particles.
        particles.forEach { particle ->
            val cachedParticle = particle.copy() as? E
            cachedParticle?.let {
                cachedParticles.add(it)
            }
        }
    }

    override fun dispose() {
        super.dispose()
        deselect()
    }

    override fun restoreSettings() {
        super.restoreSettings()
        particles.clear()
        // Particles are rebuilt from copy() results of the cached items rather than from the
        // cached objects themselves, so the cache can serve later restores.
        cachedParticles.forEach { particle ->
            val restoredParticle = particle.copy() as? E
            restoredParticle?.let {
                particles.add(it)
            }
        }
    }

    // 파티클 추가
    fun addParticle(particle: E) {
        // The new particle is laid out with the current transform and rects, then selected and
        // appended, which puts it at the front.
        TransformableRect.layoutRotated(
            particle,
            scale, offset, rotation, 0f, orientation, canvasRect, originalImageRect
        )
        setSelectedParticle(particle)
        particles.add(particle)
    }

    // 제일 앞으로 가져오기 (z-ordering)
    fun moveToTop(particle: E) {
        particles.remove(particle)
        particles.add(particle)
    }

    // 점에 포함되는 파티클 중 가장 앞에 있는 걸 선택
    fun selectAt(x: Int, y: Int): Boolean {
        // 탐색하고 선택
        for (i in particles.indices.reversed()) {
            // The scan runs from the end, so the front particle is checked first. A hit is moved
            // to the front and selected. A miss leaves the selection as it was and returns false.
            val candidate: E = particles[i]
            if (containsPoint(candidate, x, y)) {
                moveToTop(candidate)
                setSelectedParticle(candidate)
                return true
            }
        }
        return false
    }


    // 파티클을 선택해제
    fun deselect() {
        setSelectedParticle(null)
    }

    // 선택된 파티클을 정리
    fun resetSelection() {
        // Clears the selection without notifying the listener, unlike deselect.
        selectedParticle = null
    }

    fun getParticle(i: Int): E {
        return particles[i]
    }

    fun getRotation(): Float {
        return rotation
    }

    fun getParticleCount(): Int {
        return particles.size
    }

    fun setSelectedParticle(selectedParticle: E?) {
        this.selectedParticle = selectedParticle
        selectionListener?.onSelectionChanged(selectedParticle)
    }

    fun clearParticles() {
        setSelectedParticle(null)
        particles.clear()
    }

    fun removeParticle(particle: E) {
        setSelectedParticle(null)
        particles.remove(particle)
    }

    fun getCachedParticles(): MutableList<E> {
        return cachedParticles
    }

    fun setImageRects(originalImageRect: Rect, canvasRect: Rect) {
        // The Rect objects are stored as given, so later changes the caller makes to them also
        // reach this model.
        this.originalImageRect = originalImageRect
        this.canvasRect = canvasRect
    }

    fun setSelectionListener(listener: SelectionListener<E>) {
        selectionListener = listener
    }

    fun isParticlesEmpty(): Boolean {
        return particles.isEmpty()
    }

    fun containsPoint(particle: E, x: Int, y: Int): Boolean {
        // The four mosaic item types are hit tested against their on-screen rect from
        // getViewingRect. Any other type uses its raw bounds.
        val itemRect: Rect = if (particle is StyleMosaicItem || particle is IndexedMosaicItem
            || particle is BlurMosaicItem || particle is FaceMosaicItem) {
            getViewingRect(particle)
        } else {
            particle.bounds
        }
        return itemRect.contains(x, y)
    }

    fun getViewingRect(particle: E): Rect {
        // Maps the stored bounds through the current scale, offset, rotation and orientation,
        // using the canvas and original image rects.
        return TransformableRect.computeRotatedBounds(
            particle.bounds,
            scale, offset, rotation, orientation.toFloat(), canvasRect, originalImageRect
        )
    }

    fun hasSelectionListener(): Boolean {
        return selectionListener != null
    }

    // "Transform" informations
    fun getOrientation(): Int {
        return orientation
    }

    fun setTransform(scale: Float, movingOffset: PointF, rotation: Float, orientation: Int) {
        this.scale = scale
        this.rotation = rotation
        this.offset = movingOffset
        this.orientation = orientation
    }
}
