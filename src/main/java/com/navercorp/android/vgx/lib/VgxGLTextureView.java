package com.navercorp.android.vgx.lib;

import app.gl2.Cacheable;
import app.gl2.GlSurfaceView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.vgx.lib.filter.VgxFilter;

/**
 * Hosts a VgxRenderer and sends its own touch events to it. Every public method except
 * getScaleType, setScaleType and setRenderer uses renderer without a null check. Methods that
 * change what is drawn call requestRender after handing the work to the renderer.
 */
public class VgxGLTextureView extends GlSurfaceView implements View.OnTouchListener {

  public VgxRenderer renderer = null;

  /**
   * Keeps the scale type even when there is no renderer. init passes it to the renderer it
   * creates.
   */
  public ScaleType scaleType = ScaleType.FIT_XY;

  public VgxGLTextureView(final Context context) {
    super(context);
    init();
  }

  public VgxGLTextureView(final Context context,
      final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public int getMaxTextureSize() {
    return renderer.getMaxTextureSize();
  }

  /**
   * Uses the renderer's value when there is one, since the renderer can also be set directly.
   */
  public ScaleType getScaleType() {
    if (renderer != null) {
      return renderer.getScaleType();
    }
    return scaleType;
  }

  @Override
  public boolean onTouch(final View v,
      final MotionEvent event) {
    // The result comes from onTouch2, which always returns true, so this view consumes every
    // touch.
    return renderer.onTouch2(v, event);
  }

  public void setImageFile(final Uri uri) {
    renderer.setImageFile(uri);
    this.requestRender();
  }

  /**
   * Only assigns the field. init calls this with the renderer it just created.
   */
  public void setRenderer(final VgxRenderer renderer) {
    this.renderer = renderer;
  }

  public void setScaleType(final ScaleType scaleType) {
    this.scaleType = scaleType;
    if (renderer != null) {
      renderer.setScaleType(scaleType);
    }
    this.requestRender();
  }

  public enum ScaleType {
    /**
     * Keep the source size and align the image to the top-left of the view.
     */
    MATRIX,
    /**
     * Center the image in the view, but perform no scaling.
     */
    CENTER,
    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that
     * both dimensions (width and height) of the image will be equal to or
     * larger than the corresponding dimension of the view (minus padding). The
     * image is then centered in the view.
     */
    CENTER_CROP,
    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so that
     * both dimensions (width and height) of the image will be equal to or less
     * than the corresponding dimension of the view (minus padding). The image
     * is then centered in the view.
     */
    CENTER_INSIDE,
    /**
     * Scale the image uniformly to fit inside the view and align it to the
     * top-left.
     */
    FIT_START,
    /**
     * Scale the image uniformly to fit inside the view and center it.
     */
    FIT_CENTER,
    /**
     * Scale the image uniformly to fit inside the view and align it to the
     * bottom-right.
     */
    FIT_END,
    /**
     * Scale width and height independently, so that the texture matches the
     * view bounds exactly. This may change the aspect ratio of the texture.
     */
    FIT_XY;

    /**
     * Same order as the declarations. Each call builds a new array, so callers may change the one
     * they get.
     */
    public static ScaleType[] all() {
      return new ScaleType[] { MATRIX, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_START,
          FIT_CENTER, FIT_END, FIT_XY };
    }
  }

  public void onPause() {
    renderer.onPause();
  }

  public void onResume() {
    renderer.onResume();
    this.requestRender();
  }

  public void loadImage(final Uri uri) {
    renderer.loadImage(uri);
    this.requestRender();
  }

  public void addDrawFrameListener(final Cacheable frameListener) {
    renderer.addFrameListener(frameListener);
  }

  public void setDrawFrameListener(final Cacheable frameListener) {
    renderer.setFrameListener(frameListener);
  }

  public void clearDrawFrameListeners() {
    renderer.clearFrameListeners();
  }

  /**
   * Runs from both constructors, after the field initializers, so scaleType is still FIT_XY here.
   */
  public final void init() {
    // Client version 2 matches the GLES20 calls the renderer makes.
    setEGLContextClientVersion(2);
    setEglConfig(8, 8, 8, 8, 16, 0);

    renderer = new VgxRenderer();
    renderer.setScaleType(scaleType);
    setRenderer(renderer);

    setOnTouchListener(this);
    setRenderMode(0);
  }

  public void addFilter(final VgxFilter filter) {
    renderer.addFilter(filter);
  }

  public void removeFilter(final VgxFilter filter) {
    renderer.removeFilter(filter);
  }

  public void clearFilters() {
    renderer.clearFilters();
  }

  /**
   * The wrapper requests another render each time a frame becomes available, then forwards the
   * frame to the caller's listener. A null listener is allowed.
   */
  public void captureFrame(final int glTexture,
      final SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener,
      final int colorType) {

    final SurfaceTexture.OnFrameAvailableListener listener = new SurfaceTexture.OnFrameAvailableListener() {
      @Override
      public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        VgxGLTextureView.this.requestRender();
        if (onFrameAvailableListener != null) {
          onFrameAvailableListener.onFrameAvailable(surfaceTexture);
        }
      }
    };

    renderer.captureFrame(glTexture, listener, colorType);
    this.requestRender();
  }

  public void setImageBitmap(final Bitmap bitmap,
      final boolean isYuvFormat) {
    renderer.setImageBitmap(bitmap, isYuvFormat);
    this.requestRender();
  }

}
