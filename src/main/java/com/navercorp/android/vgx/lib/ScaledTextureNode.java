/*
 * Draws the current frame into the view rectangle through a transform that places the texture
 * according to a scale type. update swaps the frame's texture matrix for that transform, draws
 * with a short-lived TransformFilter, then restores the original matrix. viewWidth, viewHeight and
 * scaleType feed the transform, and draw, init and pause do nothing here.
 */
package com.navercorp.android.vgx.lib;

import app.effects.EffectPipeline;
import app.gl2.Sprite2;
import app.render.filter.FilterNode;

import android.graphics.Rect;
import android.renderscript.Matrix4f;

import com.navercorp.android.vgx.lib.filter.TransformFilter;

public class ScaledTextureNode extends FilterNode {

  public int viewWidth;
  public int viewHeight;
  public VgxGLTextureView.ScaleType scaleType = VgxGLTextureView.ScaleType.FIT_XY;

  public ScaledTextureNode(final EffectPipeline glContext,
      final int viewWidth,
      final int viewHeight,
      final boolean isOwnedBits) {
    super(glContext, new Sprite2(), isOwnedBits, false);

    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
  }

  @Override
  public void draw() {
  }

  @Override
  public void init() {
  }

  @Override
  public void update() {
    if (frame != null) {
      if (frame.isValid()) {
        final Matrix4f matrix = getTransform();
        float[] original = frame.getTextureMatrix();
        // A new filter is created and released on every update, so it keeps no state between
        // frames.
        TransformFilter filter = new TransformFilter();
        filter.create(glContext);
        frame.setTextureMatrix(matrix.getArray());
        filter.drawFrame(null, frame, new Rect(0, 0, viewWidth, viewHeight));
        filter.release();
        // Restoring the matrix keeps later users of the frame from seeing the view transform.
        frame.setTextureMatrix(original);
      }
    }
  }

  @Override
  public void pause() {
  }

  @Override
  public void release() {
    // The frame is released only when the inherited filtered flag is set, but the reference is
    // dropped either way.
    if ((frame != null) && filtered) {
      frame.release();
    }
    frame = null;
  }

  public Matrix4f getTransform() {
    return computeTransform(scaleType);
  }

  public void setScaleType(final VgxGLTextureView.ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  /**
   * Needs frame to be set. Each scale factor is the source-to-view ratio times a uniform scale. A
   * zero view size makes the float division yield infinity or NaN rather than throw.
   */
  public Matrix4f computeTransform(final VgxGLTextureView.ScaleType scaleType) {
    final float srcWidth = frame.getTextureWidth();
    final float srcHeight = frame.getTextureHeight();
    final float dstWidth = viewWidth;
    final float dstHeight = viewHeight;

    final Matrix4f matrix = new Matrix4f();
    float scale = 1f;
    float ratioX = 1f;
    float ratioY = 1f;

    switch (scaleType) {
    case CENTER:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      matrix.scale(ratioX, ratioY, 1F);
      break;

    case FIT_START:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      scale = Math.min(1 / ratioX, 1 / ratioY);
      // Same scale as FIT_CENTER plus a shift of (srcWidth*scale - dstWidth)/dstWidth in x and
      // (dstHeight - srcHeight*scale)/dstHeight in y; for 200x100 in 400x400 that is 0 and 0.5.
      matrix.translate((-dstWidth + srcWidth * scale) * 2F / (dstWidth * 2F),
          (dstHeight - srcHeight * scale) * 2F / (dstHeight * 2F),
          0);
      matrix.scale((ratioX * scale), (ratioY * scale), 1F);
      break;

    // Example: a 200x100 source in a 400x400 view gives ratios 0.5 and 0.25 and scale min(2, 4) =
    // 2, so the factors are 1.0 and 0.5.
    case FIT_CENTER:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      scale = Math.min(1 / ratioX, 1 / ratioY);
      matrix.scale((ratioX * scale), (ratioY * scale), 1F);
      break;

    case FIT_END:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      scale = Math.min(1 / ratioX, 1 / ratioY);
      matrix.translate((dstWidth - srcWidth * scale) * 2F / (dstWidth * 2F),
          (-dstHeight + srcHeight * scale) * 2F / (dstHeight * 2F),
          0);
      matrix.scale((ratioX * scale), (ratioY * scale), 1F);
      break;

    case CENTER_CROP:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      // With the same example, max gives scale 4 and factors 2.0 and 1.0, so the texture covers
      // the view on both axes.
      scale = Math.max(1 / ratioX, 1 / ratioY);
      matrix.scale((ratioX * scale), (ratioY * scale), 1F);
      break;

    case CENTER_INSIDE:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      scale = Math.min(1 / ratioX, 1 / ratioY);
      // Capping at 1 stops enlargement: the example's scale of 2 becomes 1, giving factors 0.5 and
      // 0.25.
      scale = Math.min(scale, 1);
      matrix.scale((ratioX * scale), (ratioY * scale), 1F);
      break;

    case MATRIX:
      ratioX = srcWidth / dstWidth;
      ratioY = srcHeight / dstHeight;
      matrix.translate((-dstWidth + srcWidth) * 2F / (dstWidth * 2F),
          (dstHeight - srcHeight) * 2F / (dstHeight * 2F),
          0);
      matrix.scale(ratioX, ratioY, 1F);
      break;
    // FIT_XY reaches here and keeps the identity matrix, which stretches the texture to the full
    // view.
    default:
      break;
    }

    return matrix;
  }
}
