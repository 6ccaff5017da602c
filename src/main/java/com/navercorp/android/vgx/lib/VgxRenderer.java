/*
 * Runs the GL-side image pipeline: a source loader feeds a filter chain, plus a list of VgxFilter
 * effects. Calls that change the filters or the source are queued as Runnables in pendingTasks
 * under the instance lock. They run only at the start of the next drawFrame, renderFrame or
 * drawFilterChain, on whatever thread calls those, and postDrawTasks are drained at the end.
 * onSurfaceCreated shares glContext with the loader and the chain. onSurfaceChanged sizes them and
 * drops the cached input and output buffers.
 */
package com.navercorp.android.vgx.lib;

import app.effects.EffectPipeline;
import app.gl2.Asserts;
import app.gl2.Cacheable;
import app.gl2.GlCapabilities;
import app.gl2.Sprite2;
import app.render.filter.FilterChain;
import app.render.filter.FilterNode;
import app.source.SourceLoader;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.vgx.lib.filter.VfxBounceRGBFilter;
import com.navercorp.android.vgx.lib.filter.VfxShakeRGBEffectFilter;
import com.navercorp.android.vgx.lib.filter.VfxZoomRGBFilter;
import com.navercorp.android.vgx.lib.filter.VgxFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

public class VgxRenderer {

  public EffectPipeline glContext;
  public SourceLoader sourceLoader;
  public FilterChain renderNodes;
  public GlCapabilities capabilities = GlCapabilities.getInstance();

  /**
   * These flags let drawFrame and renderFrame allocate inputBuffer and outputBuffer lazily, at the
   * size passed on that call. The release methods clear the flags so the next draw reallocates.
   */
  public boolean outputAllocated = false;
  public boolean inputAllocated = false;

  public Sprite2 inputBuffer;
  public Sprite2 outputBuffer;

  public int viewWidth;
  public int viewHeight;
  public VgxGLTextureView.ScaleType scaleType = VgxGLTextureView.ScaleType.FIT_XY;
  public List frameListeners = null;
  public long startTimeMillis = 0;
  /**
   * Filled by the public mutators and drained by runQueue, so filter and source changes take
   * effect on the drawing thread.
   */
  public Queue pendingTasks = new LinkedList();
  public Queue postDrawTasks = new LinkedList();
  public List filters = new ArrayList();

  public VgxRenderer() {
    glContext = new EffectPipeline();
    sourceLoader = new SourceLoader();
    renderNodes = new FilterChain();
    frameListeners = new ArrayList();
  }

  public VgxRenderer(final EffectPipeline glContext,
      final SourceLoader sourceLoader,
      final FilterChain renderNodes) {
    this.glContext = glContext;
    this.sourceLoader = sourceLoader;
    this.renderNodes = renderNodes;
    frameListeners = new ArrayList();
  }

  /**
   * Drains until empty, so a task that queues another task on the same queue gets it run in the
   * same pass. If a task throws, the remaining tasks stay queued for the next call.
   */
  public final void runQueue(final Queue queue) {
    synchronized (queue) {
      final int size = queue.size();
      if (size > 0) {
        while (queue.isEmpty() == false) {
          final Runnable task = (Runnable) queue.poll();
          task.run();
        }
      }
    }
  }

  public void addFrameListener(final Cacheable frameListener) {
    synchronized (this) {
      frameListeners.add(frameListener);
    }
  }

  /**
   * Queued like the other source changes: the capture runs inside the next draw, and then the
   * first chain node's frame sprite is released.
   */
  public void captureFrame(final int glTexture,
      final SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener,
      final int colorType) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          sourceLoader.captureFrame(glTexture, onFrameAvailableListener, colorType);
          Sprite2 sprite = renderNodes.getFirstFilter().getFrame();
          sprite.release();
        }
      });
    }
  }

  /**
   * Runs pending tasks, clears, then applies every filter with the same input and output buffers
   * and returns the output texture handle. The buffers keep the size from the call that allocated
   * them until releaseBuffers or onSurfaceChanged drops them.
   */
  public int drawFrame(final int textureWidth,
      final int textureHeight,
      final int textureUnit) {
    synchronized (this) {
      runQueue(pendingTasks);

      if (frameListeners.isEmpty() == false) {
        if (startTimeMillis == 0) {
          startTimeMillis = System.currentTimeMillis();
        }
        if (frameListeners.size() > 0) {
          Asserts.requireNull(frameListeners.get(0));
          throw new NullPointerException();
        }
      }

      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      // On the first call the input buffer is created for textureUnit; later calls only rebind it
      // to the given unit.
      if (inputAllocated == false) {
        inputBuffer = createInputBuffer(textureUnit, textureWidth, textureHeight);
        inputAllocated = true;
      } else {
        inputBuffer.bindToUnit(textureUnit);
      }

      if (outputAllocated == false) {
        outputBuffer = new Sprite2();
        outputBuffer.initFramebuffer(glContext, textureWidth, textureHeight);
        outputAllocated = true;
      }

      for (final Iterator i = filters.iterator(); i.hasNext();) {
        final VgxFilter filter = (VgxFilter) i.next();
        filter.drawFrame(outputBuffer, inputBuffer, outputBuffer.getBounds());
      }

      runQueue(postDrawTasks);

      return outputBuffer.getTextureHandle();
    }
  }

  /**
   * Works like drawFrame, but clears to transparent black, rebinds the input on every call and
   * passes the input in a map under key 0. Filters whose name matches one of the three timed
   * effects also receive the time.
   */
  public int renderFrame(final long timeMicroseconds,
      final int textureWidth,
      final int textureHeight,
      final int textureUnit) {
    synchronized (this) {
      runQueue(pendingTasks);

      if (frameListeners.isEmpty() == false) {
        if (startTimeMillis == 0) {
          startTimeMillis = System.currentTimeMillis();
        }
        if (this.frameListeners.size() > 0) {
          Asserts.requireNull(frameListeners.get(0));
          throw new NullPointerException();
        }
      }

      GLES20.glClearColor(0, 0, 0, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      if (inputAllocated == false) {
        inputBuffer = createInputBuffer(textureUnit, textureWidth, textureHeight);
        inputAllocated = true;
      }
      inputBuffer.bindToUnit(textureUnit);

      if (outputAllocated == false) {
        outputBuffer = new Sprite2();
        outputBuffer.initFramebuffer(glContext, textureWidth, textureHeight);
        outputAllocated = true;
      }

      Map inputs = new ArrayMap();
      inputs.put(0, inputBuffer);

      for (final Iterator i = filters.iterator(); i.hasNext();) {
        final VgxFilter filter = (VgxFilter) i.next();

        // Dispatch is by the name string, so the cast must agree with the name; any other name
        // uses the untimed drawFrame.
        switch (filter.getFilterName()) {

        case "ShakeRGBFilter":
          ((VfxShakeRGBEffectFilter) filter).drawFrame(timeMicroseconds,
              outputBuffer,
              inputs,
              outputBuffer.getBounds());
          break;

        case "BounceRGBFilter":
          ((VfxBounceRGBFilter) filter).drawFrame(timeMicroseconds,
              outputBuffer,
              inputs,
              outputBuffer.getBounds());
          break;

        case "ZoomRGB":
          ((VfxZoomRGBFilter) filter).drawFrame(timeMicroseconds,
              outputBuffer,
              inputs,
              outputBuffer.getBounds());
          break;

        default:
          filter.drawFrame(outputBuffer, inputs, outputBuffer.getBounds());
        }
      }

      runQueue(postDrawTasks);

      return outputBuffer.getTextureHandle();
    }
  }

  /**
   * Draws the loader's sprite through the filters and hands the result to the chain. When the
   * source sprite is missing or invalid, it returns before endFrame, reset and the post-draw
   * queue.
   */
  public void drawFilterChain() {
    synchronized (this) {
      runQueue(pendingTasks);

      glContext.start();

      sourceLoader.beginFrame();
      renderNodes.prepare();

      if (frameListeners.isEmpty() == false) {
        if (startTimeMillis == 0) {
          startTimeMillis = System.currentTimeMillis();
        }
        if (this.frameListeners.size() > 0) {
          Asserts.requireNull(frameListeners.get(0));
          throw new NullPointerException();
        }
      }

      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      Sprite2 frame = sourceLoader.getSprite();
      if (frame == null) {
        return;
      }
      if (frame.isValid() == false) {
        return;
      }

      int i, j, src, dest;
      final int NUM_FILTERS = 2;
      // Two framebuffers sized to the source texture are created on every call and released once
      // the chain has taken the result.
      Sprite2[] filtered = new Sprite2[NUM_FILTERS];
      for (i = 0; i < NUM_FILTERS; i++) {
        filtered[i] = new Sprite2();
        filtered[i].initFramebuffer(glContext, frame.getTextureWidth(), frame.getTextureHeight());
      }

      // filters ping-pong between the two buffers
      src = 0;
      sourceLoader.setSprite(filtered[src]);

      for (final Iterator i1 = filters.iterator(); i1.hasNext();) {
        final VgxFilter filter = (VgxFilter) i1.next();
        // Ping-pong: with three filters the writes go to buffers 1, 0, 1, so src ends at 1. With
        // no filters src stays 0, and buffer 0 goes to the chain unchanged.
        dest = (src + 1) % 2;
        filter.drawFrame(filtered[dest], filtered[src], filtered[dest].getBounds());
        src = dest;
      }

      // applyFilterAt receives the last buffer written, before both buffers are released below.
      renderNodes.applyFilterAt(filtered[src], 0);

      for (j = 0; j < NUM_FILTERS; j++) {
        filtered[j].release();
      }

      sourceLoader.endFrame();
      renderNodes.updateAll();
      glContext.reset();

      if (frameListeners.isEmpty()) {
        runQueue(postDrawTasks);
        return;
      }
      if (this.frameListeners.size() > 0) {
        Asserts.requireNull(frameListeners.get(0));
        Math.abs(1000.0 / (System.currentTimeMillis() - startTimeMillis));
        throw new NullPointerException();
      }

      startTimeMillis = System.currentTimeMillis();
      runQueue(postDrawTasks);
    }
  }

  public void clearFrameListeners() {
    synchronized (this) {
      frameListeners.clear();
    }
  }

  /**
   * Destroys and empties the filters on the drawing thread, so a draw already running under the
   * lock finishes with the old list.
   */
  public void clearFilters() {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          for (final Iterator i = filters.iterator(); i.hasNext();) {
            final VgxFilter filter = (VgxFilter) i.next();
            filter.destroy();
          }
          filters.clear();
        }
      });
    }
  }

  /**
   * create runs with glContext on the drawing thread before the filter joins the list, so a filter
   * added here is not drawn before it is created.
   */
  public void addFilter(final VgxFilter filter) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          filter.create(glContext);
          filters.add(filter);
        }
      });
    }
  }

  /**
   * destroy runs before removal, and both happen on the drawing thread.
   */
  public void removeFilter(final VgxFilter filter) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          filter.destroy();
          filters.remove(filter);
        }
      });
    }
  }

  public int getMaxTextureSize() {
    return capabilities.getMaxTextureSize();
  }

  public VgxGLTextureView.ScaleType getScaleType() {
    return scaleType;
  }

  public void onPause() {
    synchronized (this) {
      sourceLoader.pause();
      renderNodes.drawAll();
    }
  }

  public void onResume() {
    synchronized (this) {
      sourceLoader.resume();
      renderNodes.pauseAll();
    }
  }

  /**
   * Each call adds a new ScaledTextureNode with the current scale type to the chain. It also drops
   * both cached buffers, so the next drawFrame or renderFrame reallocates them at the sizes it is
   * passed.
   */
  public void onSurfaceChanged(final int surfaceWidth,
      final int surfaceHeight) {
    viewWidth = surfaceWidth;
    viewHeight = surfaceHeight;

    renderNodes.setSize(viewWidth, viewHeight);
    sourceLoader.setSize(viewWidth, viewHeight);

    ScaledTextureNode filter;
    filter = new ScaledTextureNode(glContext, viewWidth, viewHeight, false);
    filter.setScaleType(scaleType);
    renderNodes.addFilter(filter);

    releaseInputBuffer();
    releaseOutputBuffer();
  }

  /**
   * Queries GL limits for getMaxTextureSize and shares glContext with the loader and the chain.
   */
  public void onSurfaceCreated(final GL10 gl) {
    capabilities.query(gl);

    glContext.draw(gl);
    sourceLoader.setEffects(glContext);
    renderNodes.setGlContext(glContext);
  }

  /**
   * Gives every filter the view size and the first chain node's transform. The cast requires that
   * node to be a ScaledTextureNode, such as the one onSurfaceChanged adds. Always returns true, so
   * the event is consumed.
   */
  public boolean onTouch2(final View view,
      final MotionEvent event) {
    synchronized (this) {
      Iterator i = filters.iterator();
      ScaledTextureNode filter2 = (ScaledTextureNode) renderNodes.getFirstFilter();
      while (i.hasNext()) {
        final VgxFilter filter = (VgxFilter) i.next();
        filter.onTouch(view, event, viewWidth, viewHeight, filter2.getTransform());
      }
    }
    return true;
  }

  public void releaseBuffers() {
    releaseInputBuffer();
    releaseOutputBuffer();
  }

  public void setFrameListener(final Cacheable frameListener) {
    synchronized (this) {
      frameListeners.clear();
      frameListeners.add(frameListener);
    }
  }

  /**
   * The flag is cleared first, so even a null buffer forces reallocation; a repeated call only
   * resets the flag.
   */
  public final void releaseOutputBuffer() {
    outputAllocated = false;
    if (outputBuffer != null) {
      outputBuffer.release();
      outputBuffer = null;
    }
  }

  /**
   * Creates the input sprite on textureUnit at the given size; callers set inputAllocated
   * themselves.
   */
  public final Sprite2 createInputBuffer(final int textureUnit,
      final int textureWidth,
      final int textureHeight) {
    Sprite2 input = new Sprite2();
    input.initWithDimensionsFlag(glContext, textureUnit, textureWidth, textureHeight, "quad", false);
    return input;
  }

  public final void releaseInputBuffer() {
    inputAllocated = false;
    if (inputBuffer != null) {
      inputBuffer.release();
      inputBuffer = null;
    }
  }

  public void setImageBitmap(final Bitmap bitmap,
      final boolean isYuvFormat) {

    if (bitmap != null) {
      bitmap.isRecycled();
    }

    // The bitmap is loaded on the drawing thread, and afterwards the first chain node's current
    // frame sprite is released.
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          sourceLoader.loadBitmap(bitmap, isYuvFormat);
          Sprite2 sprite = renderNodes.getFirstFilter().getFrame();
          sprite.release();
        }
      });
    }
  }

  public void loadImage(final Uri uri) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          loadImageNow(uri);
        }
      });
    }
  }

  /**
   * Loads immediately on the calling thread, unlike loadImage, which defers the load to the next
   * draw.
   */
  public final void loadImageNow(final Uri uri) {
    sourceLoader.loadUriNow(uri);
  }

  public void setImageFile(final Uri uri) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          sourceLoader.loadUri(uri);
          Sprite2 sprite = renderNodes.getFirstFilter().getFrame();
          sprite.release();
        }
      });
    }
  }

  public void setImageUri(final Uri uri) {
    synchronized (this) {
      pendingTasks.add(new Runnable() {
        @Override
        public void run() {
          sourceLoader.loadUri(uri);
          Sprite2 sprite = renderNodes.getFirstFilter().getFrame();
          sprite.release();
        }
      });
    }
  }

  /**
   * Not locked. Updates every ScaledTextureNode already in the chain, and nodes added by later
   * onSurfaceChanged calls pick up the stored value.
   */
  public void setScaleType(final VgxGLTextureView.ScaleType scaleType) {
    this.scaleType = scaleType;
    renderNodes.getFilterItems();
    for (FilterNode node : renderNodes.getFilterItems()) {
      if (node instanceof ScaledTextureNode) {
        ((ScaledTextureNode) node).setScaleType(scaleType);
      }
    }
  }

}
