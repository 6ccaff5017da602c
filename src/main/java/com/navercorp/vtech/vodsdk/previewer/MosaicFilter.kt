/*
 * Pixelates a rectangular or elliptical region of the current frame. The region is positioned and
 * sized as fractions of the frame and can be rotated by degrees. Each render copies the frame into
 * a private render target, switches back to the original target, and has MosaicRenderer draw a
 * quad over the region while sampling the copy. MosaicFilterControl changes the fields that the
 * next render reads. initialize must run before render, because the render objects are created
 * there.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.opengl.GLES20
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect
import com.navercorp.vtech.vodsdk.editor.models.clips.MosaicFilterClipModel.Type
import com.navercorp.vtech.vodsdk.filter.engine.Filter
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget
import com.navercorp.vtech.vodsdk.renderengine.Texture
import com.navercorp.vtech.vodsdk.renderengine.Vector2

internal class MosaicFilter(
    cx: Float,
    cy: Float,
    paramWidthScale: Float,
    paramHeightScale: Float,
    type: Type,
    mCellCount: Float,
    paramRotation: Float
) : Filter("MosaicFilter") {

    /**
     * Both frame dimensions are divided by this count to get the cell size, and values of 1 or
     * less disable drawing.
     */
    private var cellCount = mCellCount
    /**
     * centerX, centerY, widthScale and heightScale are fractions that render multiplies by the
     * render target's width or height.
     */
    private var centerX = cx
    private var centerY = cy

    private var widthScale = paramWidthScale
    private var heightScale = paramHeightScale

    /**
     * Holds degrees; render converts the value to radians.
     */
    private var rotation = paramRotation
    private var shape = type


    private val mosaicControl = MosaicFilterControl()

    override fun getFilterControl(): MosaicFilterControl = mosaicControl

    /**
     * These three objects are created only in initialize. release checks each one with
     * isInitialized, so calling release before initialize does not throw.
     */
    private lateinit var program: MosaicRenderer
    private lateinit var frameCopier: FullFrameRect
    private lateinit var copiedTarget: RenderTarget

    private var projectionMatrix = Matrix.identity()
    private var texMatrix = Matrix.identity()
    private var mvpMatrix = Matrix.identity()


    override fun initialize(currentFb: FrameBuffer) {
        frameCopier = FullFrameRect(Texture.Type.TEXTURE_2D)
        program = MosaicRenderer()
        copiedTarget = RenderTarget.create(currentFb.width, currentFb.height)
    }

    override fun release() {
        if (::program.isInitialized) {
            program.release()
        }
        if (::frameCopier.isInitialized) {
            frameCopier.release()
        }
        if (::copiedTarget.isInitialized) {
            copiedTarget.release()
        }
    }

    override fun update(
        currentFb: FrameBuffer,
        time: Long,
        frameIntervalUSec: Long
    ) {
        // Nothing to do.
    }

    override fun render(
        currentFb: FrameBuffer,
        time: Long,
        frameIntervalUSec: Long
    ) {
        // The fields are read once so the whole frame uses one consistent set of values, even if a
        // control setter changes them during the draw.
        val localCellCount = cellCount
        val localShape = shape
        val localRotation = rotation
        val localCenterX = centerX
        val localCenterY = centerY
        val localWidthScale = widthScale
        val localHeightScale = heightScale

        val renderTarget = currentFb.renderTarget
        val width = renderTarget.width.toFloat()
        val height = renderTarget.height.toFloat()
        // On a 1920x1080 target, centerX 0.5 gives cx 960 and widthScale 0.25 gives w 480 pixels.
        val cx = localCenterX * width
        val cy = localCenterY * height
        val w = localWidthScale * width
        val h = localHeightScale * height

        // The filter skips the frame, leaving it untouched, when there would be at most one cell
        // or when the region is 1 pixel or smaller in either direction.
        if (localCellCount <= 1.0f || w <= 1.0f || h <= 1.0f) {
            return
        }

        val rotationInRadian = localRotation * (Math.PI / 180.0f).toFloat()
        // A cellCount of 10 on 1920x1080 gives cells of 192x108 pixels, so the cells follow the
        // frame's aspect ratio rather than being square.
        val cellWidth = width / localCellCount
        val cellHeight = height / localCellCount

        // This index is the numeric shape code that drawTexture receives: 0 for a rectangle and 1
        // for an ellipse.
        val shapeIndex = when (localShape) {
            Type.Rectangle -> 0
            Type.Ellipse -> 1
        }

        // copiedTarget img <- currentFb.renderTarget img
        if (!isSameSize(copiedTarget, width.toFloat().toInt(), height.toFloat().toInt())) {
            copiedTarget.release()
            copiedTarget = RenderTarget.create(width.toFloat().toInt(), height.toFloat().toInt())
        }

        // The frame is copied first because the mosaic is drawn back into the original target
        // while sampling the frame. OpenGL does not allow reading from and writing to the same
        // texture in one draw.
        currentFb.setRenderTarget(copiedTarget, false)
        GLES20.glViewport(0, 0, width.toFloat().toInt(), height.toFloat().toInt())
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        frameCopier.drawFrame(renderTarget.texture, Matrix.identity())

        // Rendering
        val orthoMatrix = Matrix()
        // This maps pixel coordinates from 0..width and 0..height onto clip space from -1 to 1.
        Matrix.createOrthographicOffCenter(
            0f,
            width,
            0f,
            height,
            -1f,
            1f,
            orthoMatrix
        )
        projectionMatrix = orthoMatrix

        // The transform moves to the center, rotates, scales to w by h and then halves. A quad
        // that spans -1..1 therefore ends up exactly w by h pixels around (cx, cy).
        val viewMatrix = Matrix(projectionMatrix)
        viewMatrix.translate(cx, cy, 0f)
        viewMatrix.rotateZ(rotationInRadian)
        viewMatrix.scale(w, h, 1f)
        viewMatrix.scale(0.5f, 0.5f, 1f)
        mvpMatrix = viewMatrix

        // This matrix chains the same center, size and projection steps and then maps clip space
        // -1..1 to 0..1, giving texture coordinates in the copied frame. On a 1920-wide frame with
        // cx 960 and w 480, the left edge at 720 pixels maps to clip -0.25 and to texture 0.375.
        // No rotation is applied here; the angle is passed to the renderer separately.
        val textureMatrix = Matrix()
        textureMatrix.translate(0.5f, 0.5f, 0f)
        textureMatrix.scale(0.5f, 0.5f, 1f)
        textureMatrix.multiply(projectionMatrix)
        textureMatrix.translate(cx, cy, 0f)
        textureMatrix.scale(w, h, 1f)
        textureMatrix.translate(-0.5f, -0.5f, 0f)
        texMatrix = textureMatrix

        // The original target is restored so the mosaic lands in the frame that later filters see.
        currentFb.setRenderTarget(renderTarget, false)
        program.drawTexture(
            copiedTarget.texture,
            mvpMatrix,
            texMatrix,
            Vector2(width.toFloat(), height.toFloat()),
            Vector2(cellWidth, cellHeight),
            rotationInRadian,
            shapeIndex, Vector2(cx, cy), Vector2(w, h)
        )
    }

    private fun isSameSize(
        renderTarget: RenderTarget,
        width: Int,
        height: Int
    ): Boolean {
        return renderTarget.width == width && renderTarget.height == height
    }

    /**
     * The setters only store values and do no validation; the values take effect on the next
     * render, where the guard above handles degenerate counts and sizes.
     */
    inner class MosaicFilterControl : IFilterControl {
        override fun setEnabled2(enable: Boolean) {
            this@MosaicFilter.isEnabled = enable
        }

        override fun setVisible2(enable: Boolean) {
            this@MosaicFilter.isVisible = enable
        }

        fun setCellCount(cellCount: Float) {
            this@MosaicFilter.cellCount = cellCount
        }

        /**
         * Scales are fractions of the frame, so 1.0 makes the region as large as the whole target
         * in that direction.
         */
        fun setHeightScale(scale: Float) {
            heightScale = scale
        }

        fun setRotation(rotation: Float) {
            this@MosaicFilter.rotation = rotation
        }

        fun setWidthScale(scale: Float) {
            widthScale = scale
        }

        fun setCenterX(cx: Float) {
            centerX = cx
        }

        fun setCenterY(cy: Float) {
            centerY = cy
        }

        fun setShape(paramShape: Type) {
            shape = paramShape
        }
    }
}
