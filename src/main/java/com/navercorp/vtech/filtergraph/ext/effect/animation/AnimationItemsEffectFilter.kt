/*
 * Draws one animated image item from a sequence of image files on top of each video frame,
 * blending it with the frame. On the first render and on every frame-size change, render rebuilds
 * the offscreen targets and the projection, and rebuilds the animation tracks and bitmap loader
 * when the frame's aspect ratio no longer matches them. Each frame, the animators are sampled at
 * the time since startTime to pick a sequence image and its position, size, rotation and offset,
 * and computeFitLayout places it in pixels. The frame is copied into outTex, the item is drawn
 * over it with the blend program, and the result is copied back to the original target. Uploaded
 * images stay in textureCache until release or until the tracks are rebuilt.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.graphics.PointF
import android.net.Uri
import android.opengl.GLES20
import android.util.Size
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect
import com.navercorp.vtech.opengl.GLTextureImage2D
import com.navercorp.vtech.opengl.GLUtils
import com.navercorp.vtech.vodsdk.previewer.AspectRatioFilter
import com.navercorp.vtech.vodsdk.previewer.BufferFactory2
import com.navercorp.vtech.vodsdk.previewer.FloatRect
import com.navercorp.vtech.vodsdk.previewer.MatrixConstants
import com.navercorp.vtech.vodsdk.previewer.QuadMesh
import com.navercorp.vtech.vodsdk.previewer.UriBitmapLoader
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget
import com.navercorp.vtech.vodsdk.renderengine.Texture
import com.navercorp.vtech.vodsdk.util.storage.MultipleBitmapLoader
import java.nio.Buffer
import java.nio.FloatBuffer

class AnimationItemsEffectFilter(
    private val animationItemInfo: AnimationItemInfo,
    private val startTime: Long
): AspectRatioFilter("AnimationItemsEffectFilter") {
    /**
     * Built lazily in render and read on every frame; its width and height are what
     * isAspectMismatched compares against.
     */
    private lateinit var animationContext: AnimationTracks
    private lateinit var program: AnimationItemProgram
    /**
     * Stays null when the sequence has no file URIs; it is replaced whenever the tracks are
     * rebuilt.
     */
    private var bitmapLoader: MultipleBitmapLoader? = null
    private lateinit var copier: FullFrameRect
    /**
     * Holds a copy of the incoming frame with the item drawn over it, sized to the frame, before
     * it is copied back.
     */
    private lateinit var outTex: RenderTarget
    /**
     * Used only for shader blend modes, as a separate copy of the frame that the program samples
     * as the blend destination.
     */
    private lateinit var customBlendTex: RenderTarget

    private val positionSize = 2
    private val texCoordSize = 2
    private val positionStride = 4
    private val texCoordStride = 4

    private val fullRectHelper: QuadMesh = QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE)
    private var textureMatrix: Matrix = Matrix.identity()
    private var projectionMatrix: Matrix = Matrix.identity()
    private var transformMatrix: Matrix = Matrix.identity()

    /**
     * Keys are sequence indices, so the cache must be cleared whenever animationContext is rebuilt
     * for a new sequence.
     */
    private val textureCache: MutableMap<Int, GLTextureImage2D> = mutableMapOf()
    private val vertexBuffer: FloatBuffer = BufferFactory2.createFloatBuffer(16)
    private val texCoordBuffer: FloatBuffer = BufferFactory2.createFloatBuffer(8)
    private val fullFrameRect = FullFrameRect(Texture.Type.TEXTURE_2D)

    init {
        zOrder = animationItemInfo.zOrder
    }

    override fun initialize(currentFb: FrameBuffer) {
        copier = FullFrameRect(Texture.Type.TEXTURE_2D)
        program = AnimationItemProgram(animationItemInfo.blendMode)
    }

    /**
     * Each lateinit field is guarded because render may never have run, in which case the targets
     * were never created.
     */
    override fun release() {
        if (::program.isInitialized) program.release()
        releaseTextures()
        bitmapLoader?.release()
        fullFrameRect.release()
        if (::copier.isInitialized) copier.release()
        if (::outTex.isInitialized) outTex.release()
        if (::customBlendTex.isInitialized) customBlendTex.release()
    }

    override fun update(currentFb: FrameBuffer, start: Long, time: Long) {
    }

    override fun render(currentFb: FrameBuffer, start: Long, time: Long) {
        val rt = currentFb.renderTarget
        val fbSize = Size(rt.width, rt.height)

        val fbWidth = fbSize.width
        val fbHeight = fbSize.height

        // Recreate the offscreen targets whenever the frame size changes
        if (!::outTex.isInitialized || (outTex.width != fbSize.width) || (outTex.height != fbSize.height)) {
            // The old targets are released before being replaced so their GL resources are not
            // leaked.
            if (::outTex.isInitialized) outTex.release()
            if (::customBlendTex.isInitialized) customBlendTex.release()
            outTex = RenderTarget.create(fbWidth, fbHeight)
            customBlendTex = RenderTarget.create(fbWidth, fbHeight)

            // The first call always returns true, which is what first builds animationContext;
            // after that, only a change in aspect ratio rebuilds it.
            if (isAspectMismatched(fbWidth, fbHeight)) {
                bitmapLoader?.release()
                releaseTextures()

                animationContext = AnimationTracks(animationItemInfo, fbWidth, fbHeight)
                (animationContext.sequence.resourceFileUris as List<Uri>).takeIf { it.isNotEmpty() }
                    ?.also { uris -> bitmapLoader = UriBitmapLoader(uris) }
            }

            val m = Matrix()
            // Maps pixel coordinates with the origin at the bottom left onto clip space, so rect
            // and offsets below are in frame pixels.
            Matrix.createOrthographicOffCenter(0f, fbWidth.toFloat(), 0f, fbHeight.toFloat(), -1f, 1f, m)
            projectionMatrix = m
        }
        val outT = outTex

        val animation = animationContext
        // Animators are sampled in time relative to when this item starts, not absolute frame
        // time.
        val curTime = time - startTime
        val sequenceCount = animation.sequence.resourceFileUris.size
        val imageIdx = animation.indexAnimator.indexAt(curTime, sequenceCount)
        val targetPos = animation.pointAnimator.valueAt(curTime, PointF(0f, 0f)) as PointF
        val targetRect = animation.scaleAnimator.valueAt(curTime, PointF(0f, 0f)) as PointF
        val screenScale = (animation.floatAnimator.valueAt(curTime, 1.0) as Number).toDouble()
        val screenAlpha = (animation.alphaAnimator.valueAt(curTime, 1.0) as Number).toDouble()
        val screenRot = (animation.rotationAnimator.valueAt(curTime, 1.0) as Number).toDouble()
        val scaleDelta = (animation.offsetAnimator.valueAt(curTime, 0.0) as Number).toDouble()

        // A negative index means no image for this time, so nothing is drawn and the frame is left
        // unchanged.
        if (imageIdx < 0) {
            return
        }
        val uri = animation.sequence.resourceFileUris[imageIdx] as Uri
        val uriString = uri.toString()
        // Upload each sequence frame once and keep it cached by index
        val image = textureCache.getOrPut(imageIdx) {
            // Each image is uploaded only on the first frame that needs its index; later frames
            // reuse the cached texture.
            val bitmapTexture = GLTextureImage2D.createFromBitmap(bitmapLoader?.getBitmap(uriString))
            bitmapLoader?.hasBitmap(uriString)
            bitmapTexture
        }

        val texId = image.handle

        val (point, size) = computeFitLayout(screenScale, animation.floatAnimator.scaleMode, fbWidth, fbHeight, image.width, image.height)
        val (px, py) = point
        val (componentWidth, componentHeight) = size
        val targetX = targetPos.x
        val targetY = targetPos.y

        // Example: px 540, componentWidth 1080, targetX 0.5 and targetRect.x 0.5 on a 1080-wide
        // frame give 540 - 540 + 540 = 540.
        val offsetX = px - componentWidth * targetX + fbWidth * targetRect.x
        val offsetY = py - componentHeight * targetY + fbHeight * targetRect.y
        val rect = FloatRect.fromCenter(offsetX, offsetY, componentWidth, componentHeight)
        // Rotate around the item's position
        val transformMatrix = Matrix()
        transformMatrix.setIdentity()
        transformMatrix.translate(offsetX, offsetY, 0f)
        transformMatrix.rotateZ(screenAlpha.toFloat())
        transformMatrix.translate(-offsetX, -offsetY, 0f)
        this.transformMatrix = transformMatrix

        // The copy keeps projectionMatrix unchanged; the result is projection times transform, and
        // it is sent as the MVP uniform.
        Matrix(projectionMatrix).also { matrix ->
            matrix.multiply(this.transformMatrix)
            this.textureMatrix = matrix
        }

        ((vertexBuffer as Buffer).position(0) as FloatBuffer)
            .also { FloatRect.putQuadVertices(it, rect) }
        // Offscreen targets share the frame size, so one viewport covers both passes.
        GLES20.glViewport(0, 0, fbSize.width, fbSize.height)

        if (animationItemInfo.blendMode.isShaderBlend()) {
            // The frame is copied into its own texture so the shader can read the pixels
            // underneath while it draws into outTex.
            currentFb.setRenderTarget(customBlendTex, false)
            clearFrame()
            copier.drawFrame(rt.texture, Matrix.identity())
        }

        // outTex starts as a copy of the frame, so the item is blended over the existing picture.
        currentFb.setRenderTarget(outT, false)
        clearFrame()
        copier.drawFrame(rt.texture, Matrix.identity())
        animationItemInfo.blendMode.applyBlendMode()
        program.use {
            // Unit 1 carries the blend destination.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId)
            GLES20.glUniform1i(textureLocation(), 0)
            GLUtils.checkGlError("glBindTexture0")
            if (animationItemInfo.blendMode.isShaderBlend()) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, customBlendTex.texture.handle)
                GLES20.glUniform1i(blendTextureLocation(), 1)
                GLUtils.checkGlError("glBindTexture1")
            }

            GLES20.glUniformMatrix4fv(mvpMatrixLocation(), 1, false, textureMatrix.m, 0)
            GLUtils.checkGlError("glUniformMatrix4fv")
            GLES20.glUniformMatrix4fv(texMatrixLocation(), 1, false, MatrixConstants.TEXTURE_MATRIX, 0)
            GLUtils.checkGlError("textureScale")
            GLES20.glUniform1f(rotationLocation(), screenRot.toFloat())
            GLES20.glUniform1f(offsetLocation(), scaleDelta.toFloat())
            GLES20.glEnableVertexAttribArray(positionLocation())
            GLES20.glVertexAttribPointer(positionLocation(), fullRectHelper.coordsPerVertex, GLES20.GL_FLOAT, false, fullRectHelper.vertexStride, (vertexBuffer as Buffer).position(0))
            GLES20.glEnableVertexAttribArray(texCoordLocation())
            GLES20.glVertexAttribPointer(texCoordLocation(), texCoordSize, GLES20.GL_FLOAT, false, fullRectHelper.texCoordStride, prepareTexCoords())
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, fullRectHelper.vertexCount)
            GLUtils.checkGlError("glDrawArrays")
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glDisableVertexAttribArray(positionLocation())
            GLES20.glDisableVertexAttribArray(texCoordLocation())
        }

        // Blend state is reset before the final copy, so the copy back into rt overwrites it
        // instead of blending.
        animationItemInfo.blendMode.disableBlend()
        currentFb.setRenderTarget(rt, false)
        // rt is restored as the target before the copy, so later filters see the composited frame.
        copier.drawFrame(outT.texture, Matrix.identity())
    }

    private fun isAspectMismatched(fbWidth: Int, fbHeight: Int): Boolean {
        if (!::animationContext.isInitialized) return true
        val animationData = animationContext

        // Example: a 1080x1920 frame gives 0.5625; it must equal the tracks' width over height
        // exactly, or the tracks are rebuilt.
        val aspectRatio = fbWidth.toDouble() / fbHeight.toDouble()
        val targetAspect = animationData.width.toDouble() / animationData.height

        return aspectRatio != targetAspect
    }

    private fun prepareTexCoords(): FloatBuffer {
        // put writes from the current position, and the position is reset afterwards, so every
        // call rewrites the same eight floats at the start.
        texCoordBuffer.put(floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f))
        (texCoordBuffer as Buffer).position(0)
        return texCoordBuffer
    }

    private fun clearFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    private fun releaseTextures() {
        for ((_, value) in textureCache) {
            value.release()
        }
        textureCache.clear()
    }

    // Returns the item's center and its size in frame pixels
    private fun computeFitLayout(
        scale: Double,
        contentMode: AnimationInfo.ContentMode,
        fbWidth: Int,
        fbHeight: Int,
        imgWidth: Int,
        imgHeight: Int
    ): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        val minFb = Math.min(fbWidth, fbHeight)
        val minImg = Math.min(imgWidth, imgHeight)
        val maxFb = Math.max(fbWidth, fbHeight)
        val maxImg = Math.max(imgWidth, imgHeight)

        val imgRatio = minFb.toFloat() / minImg
        val scaleF = scale.toFloat()
        // fitScale makes the image's shorter side match the frame's shorter side and then applies
        // the animated scale.
        val fitScale = scaleF * imgRatio
        val sWidth = imgWidth * fitScale
        val sHeight = imgHeight * fitScale

        val tW = fbWidth.toFloat()
        val tH = fbHeight.toFloat()
        // The computed x and y are swapped for landscape frames in the modes that check this flag.
        val portrait = (tW / tH) < 1.0f

        return when (contentMode) {
            AnimationInfo.ContentMode.ASPECT_FIT -> {
                // Example continued: sW is min(1080, 1080) = 1080, sH is min(2160, 1920) = 1920, x
                // is 540 and y is (1920 - 2160 + 1920) / 2 = 840, giving center (540, 840) and
                // size 1080x1920.
                val sW = Math.min(sWidth, tW)
                val sH = Math.min(sHeight, tH)
                val min = Math.min(sW, sH)
                val max = Math.max(sW, sH)
                val x = min * 0.5f
                val y = (maxFb - maxImg * imgRatio + max) * 0.5f
                if (portrait) {
                    (x to y) to (sW to sH)
                } else {
                    (y to x) to (sW to sH)
                }
            }
            AnimationInfo.ContentMode.ASPECT_FILL -> {
                // The image is scaled so that its longer side matches the frame's longer side;
                // these products are Int arithmetic.
                val scaledW = imgWidth * maxFb
                val sFillW = (scaledW * scale / maxImg).toFloat()
                val scaledH = imgHeight * maxFb
                val sFillH = (scaledH * scale / maxImg).toFloat()
                val fillMax = Math.max(scaledW / maxImg.toFloat(), scaledH / maxImg.toFloat())
                // Example continued: sFillW is 960, sFillH is 1920 and fillMax is 1920, so diff is
                // (1920 - 840) / 2 = 540 and y is 960, giving center (540, 960).
                val diff = (fillMax * scale - (fillMax - minFb)).toFloat() * 0.5f
                val y = scaleF * 0.5f * maxFb
                if (portrait) {
                    (diff to y) to (sFillW to sFillH)
                } else {
                    (y to diff) to (sFillW to sFillH)
                }
            }
            AnimationInfo.ContentMode.SCALE_TO_FILL -> {
                // The item takes the frame's own size times scale and ignores the image's
                // proportions, centered on half that size.
                val sW = tW * scaleF
                val sH = tH * scaleF
                (sW * 0.5f to 0.5f * sH) to (sW to sH)
            }
            // The fitted size is used unclamped and unswapped, centered on half of itself.
            AnimationInfo.ContentMode.NONE -> {
                (sWidth * 0.5f to 0.5f * sHeight) to (sWidth to sHeight)
            }
        }
    }
}
