/*
 * Builds the reader's input side and turns each incoming frame into a pooled 2D texture. setUp
 * creates the external texture, the SurfaceTexture and Surface that producers write to, the
 * texture pairs, a framebuffer and a renderer. Each frame callback runs on reader.handler: it
 * latches the frame and picks a target texture. It renders the frame into that texture with the
 * frame's transform, queues it in preparedTextures and posts the listener on listenerHandler.
 */
package com.navercorp.vtech.opengl

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.view.Surface
import com.navercorp.vtech.opengl.utils.FullFrameTextureRenderer
import kotlin.math.acos
import kotlin.math.roundToInt

internal class GLMemoryReaderSetup(
  private val reader: GLMemoryReader
) : () -> Unit {

  override fun invoke() = setUp()

  companion object {

    private fun GLMemoryReader.onFrameAvailable(
      surfaceTexture: SurfaceTexture,
      texture: SurfaceTexture
    ) {
      texture.updateTexImage() // make an image available to render from in GL context

      // Use the stored transform matrix if there is one, otherwise read it from the surfaceTexture.
      val transform =
        transformMatrixRef.get()
          ?: matrix.also {
            surfaceTexture.getTransformMatrix(it)
          }
      val timestamp = texture.timestamp

      // Prefers a free pooled texture; when none is free, the oldest prepared frame's texture is
      // reused, and if both are empty the frame is dropped.
      val textureRef = (texturePool.poll()
        ?: preparedTextures.removeFirstOrNull()?.first ?: return)

      // Rotation comes from the matrix's first element: transform[0] = 0 gives acos 90 degrees, so
      // a 1280x720 reader renders 720x1280.
      val textureRotation = Math.toDegrees(acos(transform[0].toDouble())).roundToInt()

      // Swap the dimensions when the transform rotates by 90 or 270 degrees.
      val (textureWidth, textureHeight) = if (textureRotation == 90 || textureRotation == 270) {
        height to width
      } else {
        width to height
      }

      val destTextureRef = resizeImage(
        textureRef,
        textureWidth,
        textureHeight
      )

      frameBuffer.bind {
        frameBuffer.attachColorTexture2D(destTextureRef.first.handle)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glViewport(0, 0, textureWidth, textureHeight)
        fullFrameRenderer.renderTexture(texExt, transform)
        frameBuffer.detachColorTexture2D()
      }
      // The rotation is already drawn into the pixels, so the stored matrix is identity.
      preparedTextures.add(Triple(destTextureRef, timestamp, identityMatrix.copyOf()))

      onMemoryAvailableListener?.let { listener ->
        listenerHandler!!.post {
          listener.invoke(this)
        }
      }
    }
  }

  private fun setUp() {
    reader.texExt = GLTexture.createTextureExt()
    val surfaceTexture = SurfaceTexture(reader.texExt.handle).apply {
      setDefaultBufferSize(reader.width, reader.height)
      setOnFrameAvailableListener({ texture: SurfaceTexture ->
        reader.onFrameAvailable(
          this,
          texture
        )
      }, reader.handler)
    }
    reader.surfaceTexture = surfaceTexture
    reader.surface = Surface(reader.surfaceTexture)

    // Pre-allocates one texture and EGL-image pair per allowed memory, each at the reader's full
    // size.
    reader.texturePool.addAll((1..reader.maxMemories).map {
      val image = GLTextureImage2D.create(reader.width, reader.height)
      image to GLEglImageTexture2D.create(image.handle)
    })

    reader.frameBuffer = GLFramebuffer.create()
    reader.fullFrameRenderer = FullFrameTextureRenderer.create()
  }
}
