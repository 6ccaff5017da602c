/*
 * Takes GL texture frames from the single input pad and draws them onto an attached Surface or
 * SurfaceTexture on a dedicated handler thread, whose EGL context is created sharing the caller's
 * current context. process() and onEvent() feed a concurrent queue, while a self-reposting render
 * task on the handler thread compares the queue head's PTS with the media clock and draws, drops
 * or reports it. processUpstream() instead pauses that loop and renders one queued frame
 * synchronously, ignoring its PTS. Graph-thread calls for attach, pause, release and single
 * renders post work to the handler thread and block on ConditionVariables until it finishes.
 * setInputFormat() must run before prepare(), which reads the content size from the stored
 * VideoFormat.
 */
package com.navercorp.vtech.filtergraph.components;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.navercorp.vtech.filtergraph.EndOfStreamEvent;
import com.navercorp.vtech.filtergraph.FilterComponent;
import com.navercorp.vtech.filtergraph.FilterGraphException;
import com.navercorp.vtech.filtergraph.FilterOutputPad;
import com.navercorp.vtech.filtergraph.FilterPad;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFormat2;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.PadCaps;
import com.navercorp.vtech.filtergraph.PadFrameReader;
import com.navercorp.vtech.filtergraph.TextureFrame;
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.vodsdk.gles.DrawMode;
import com.navercorp.vtech.vodsdk.gles.EglCore;
import com.navercorp.vtech.vodsdk.gles.EglSurface;
import com.navercorp.vtech.vodsdk.gles.GlRenderer;
import com.navercorp.vtech.vodsdk.gles.GlTexture;
import com.navercorp.vtech.vodsdk.gles.OffscreenSurface;
import com.navercorp.vtech.vodsdk.gles.WindowSurface;
import com.navercorp.vtech.vodsdk.util.clock.IMediaClock;

import f.e0_2;
import f.g0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Renders queued frames to the output surface, paced by the media clock.
 */
public class GlRTSink extends FilterComponent {
  private static final String logTag = "GlRTSink";
  public static String getLogTag() {
    return logTag;
  }

  private Surface outputSurface;
  private SurfaceTexture outputSurfaceTexture;

  private RenderHandler renderHandler;
  /**
   * Producer side is the graph thread (process, processUpstream, onEvent); the consumer is the
   * render thread, which closes each frame after drawing or dropping it. Holds both TextureFrames
   * and EndOfStreamEvents, in arrival order.
   */
  private Queue<MediaFrame> frameQueue = new ConcurrentLinkedQueue<>();
  private GlRenderer glRenderer;
  private VideoFormat filterFormat;
  /**
   * Set on the calling thread by startRendering, cleared by pause and by the render thread when
   * renderTask catches an exception, hence volatile.
   */
  private volatile boolean running;
  private IMediaClock mediaClock;

  /**
   * Counts consecutive frames dropped for lateness; reset when a frame is drawn or after a
   * DelayedFrame is sent.
   */
  private int pendingCount;
  private int frameLimit;
  private PtsFeedbackListener ptsFeedbackListener;

  /**
   * Restarts the loop only when it is not believed active, such as after pause or a failed render,
   * so repeated process() calls do not stack several renderTask copies.
   */
  private void requestRender() {
    if (!running) {
      renderHandler.startRendering();
    }
  }


  @Override
  public void release() {
    // Pausing first removes renderTask and stops the clock before the EGL objects are torn down;
    // release then blocks until the render thread has done so and quit its looper.
    renderHandler.pause();
    renderHandler.release();
  }

  @Override
  public List<FilterPad> getInputPads() {
    List<FilterPad> enabledAVInputPads = new ArrayList<>();
    // Accepts only GL-memory raw video up to 1920 in each dimension at 1 to 120 fps.
    enabledAVInputPads.add(new FilterPad(new PadCaps.Builder()
        .setMimeType("video/x-raw(Memory:GLMemory)")
        .setWidthRange(1, 1920)
        .setHeightRange(1, 1920)
        .setFrameRateRange(1, 120).build()));
    return enabledAVInputPads;
  }

  @Override
  public List<FilterOutputPad> getOutputPads() {
    return Collections.emptyList();
  }

  @Override
  public boolean prepare() throws FilterGraphException {
    glRenderer = new GlRenderer(new GlTexture(GlTexture.Target.TEXTURE_2D));

    final HandlerThread thread = new HandlerThread(logTag + " Thread");
    thread.start();
    renderHandler = new RenderHandler(thread.getLooper());
    // The shared context is read on the calling thread, so one must be current there; sharing lets
    // frame textures from upstream be drawn on the render thread. filterFormat must already be
    // set, because initialize reads its width and height.
    renderHandler.initialize(EGL14.eglGetCurrentContext(), this.filterFormat);

    // Re-applies a surface recorded before the handler existed; a SurfaceTexture wins over a
    // Surface, and with neither, setOutputSurface(null) yields a 1x1 offscreen surface.
    if (this.outputSurfaceTexture != null) {
      setOutputSurfaceTexture(this.outputSurfaceTexture);
    } else {
      setOutputSurface(this.outputSurface);
    }

    renderHandler.startRendering();
    return true;
  }

  @Override
  public boolean process() throws FilterGraphException {
    // Runs before the pad is read so the loop restarts even when no frame is waiting.
    requestRender();
    MediaFrame mediaFrame = PadFrameReader.peekFrame(this, getInputPad(0));
    if (mediaFrame == null) {
      return false;
    }

    // Non-texture frames are only peeked, never popped, so they stay on the pad and the call
    // reports no progress.
    if (mediaFrame instanceof TextureFrame) {
      frameQueue.add(mediaFrame);
      PadFrameReader.popFrame(this, getInputPad(0));
    } else {
      return false;
    }
    return true;
  }

  @Override
  public boolean stop() {
    renderHandler.pause();
    // Runs after pause has finished; clearQueue does not wait, so the queued frames may still be
    // closing when stop returns.
    renderHandler.clearQueue();
    return true;
  }

  @Override
  public boolean processUpstream(@g0_2 FilterOutputPad outPad) throws FilterGraphException {
    MediaFrame mediaFrame = PadFrameReader.peekFrame(this, getInputPad(0));
    if (mediaFrame == null) {
      return false;
    }

    if (mediaFrame instanceof TextureFrame) {
      frameQueue.add(mediaFrame);
      PadFrameReader.popFrame(this, getInputPad(0));
    } else {
      return false;
    }
    // Pausing stops the clock-driven loop and sets the clock speed to 0; renderSync then draws the
    // queue head, which may be an older frame than the one just added, and returns true only if a
    // frame was drawn.
    renderHandler.pause();
    return renderHandler.renderSync();
  }

  @Override
  public void setOutputSurface(Surface surface) {
    this.outputSurface = surface;
    // Before prepare the surface is only remembered; afterwards the call blocks until the EGL
    // surface is rebuilt on the render thread.
    if (renderHandler != null) {
      renderHandler.attachSurface(surface);
    }
  }

  @Override
  public void setOutputSurfaceTexture(SurfaceTexture surfaceTexture) {
    this.outputSurfaceTexture = surfaceTexture;
    if (renderHandler != null) {
      renderHandler.attachSurfaceTexture(surfaceTexture);
    }
  }

  @Override
  public boolean onEvent(@e0_2 FilterPad inPad, @e0_2 MediaEvent event) throws FilterGraphException {
    // Queued behind pending frames so both render paths reach it only after drawing or dropping
    // them.
    if (event instanceof EndOfStreamEvent) {
      frameQueue.add(event);
    }
    return false;
  }

  @Override
  public boolean setInputFormat(FilterPad inPad, @g0_2 MediaFormat2 mediaFormat) throws FilterGraphException {
    // The accepted format supplies the initial content size used in prepare.
    if (mediaFormat instanceof VideoFormat) {
      this.filterFormat = (VideoFormat) mediaFormat;
    } else {
      throw new FilterGraphException(logTag + "Wrong Filter Format");
    }
    return true;
  }

  @Documented
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
  public @interface RenderThread {
  }

  /**
   * Called on the render thread with the PTS of each frame about to be drawn and which path drew
   * it.
   */
  public interface PtsFeedbackListener {
    @RenderThread
    void onPtsFeedback(final long pts, final ProcessOrder processOrder);
  }

  public enum ProcessOrder {
    DownStreamOrder,
    UpStreamOrder
  }

  /**
   * Sent downstream once more than frameLimit late frames have been dropped in a row, carrying the
   * dropped frame's PTS and the clock time it was compared against.
   */
  public class DelayedFrame implements MediaEvent {
    private final long refPtsUs;
    private final long framePtsUs;

    public DelayedFrame(long framePtsUs, long refPtsUs) {
      this.framePtsUs = framePtsUs;
      this.refPtsUs = refPtsUs;
    }

    @Override
    public long getPtsUs() {
      return this.framePtsUs;
    }

    @Override
    public void close() throws Exception {
    }

    @Override
    public Object getData() {
      return null;
    }
  }

  /**
   * SUCCESS means a frame was consumed (drawn or dropped), FAILED that nothing was drawn, EOS that
   * an end-of-stream event reached the head.
   */
  public enum RenderResult {
    EOS, SUCCESS, FAILED
  }

  public class RenderHandler extends Handler {
    private EglCore eglCore;
    private EglSurface eglSurface;
    private SurfaceTexture surfaceTexture;
    private volatile int surfaceWidth, surfaceHeight;
    private volatile int contentWidth, contentHeight;
    private volatile boolean paused = false;
    private volatile boolean frameRendered = false;

    /**
     * Each starts open; a caller closes it, posts a task and blocks, and the task opens it when
     * done.
     */
    private ConditionVariable processedCondition = new ConditionVariable(true);
    private ConditionVariable flushCondition = new ConditionVariable(true);
    private ConditionVariable releaseCondition = new ConditionVariable(true);
    private ConditionVariable attachCondition = new ConditionVariable(true);

    public RenderHandler(Looper looper) {
      super(looper);
    }

    public void initialize(EGLContext eglContext, final VideoFormat mediaFormat) {
      int flags = 0;
      this.eglCore = new EglCore(eglContext, flags);
      this.contentWidth = mediaFormat.getWidth();
      this.contentHeight = mediaFormat.getHeight();
    }

    public void clearQueue() {
      RenderHandler.this.postAtFrontOfQueue(clearQueueTask);
    }

    public void attachSurfaceTexture(@g0_2 final SurfaceTexture surfaceTexture) {
      ConditionVariable lock = attachCondition;
      lock.close();
      RenderHandler.this.post(new Runnable() {
        @Override
        public void run() {
          RenderHandler.this.surfaceTexture = surfaceTexture;
          // A null SurfaceTexture gives a null Surface, which createEglSurface turns into a 1x1
          // offscreen surface.
          Surface surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
          createEglSurface(surface);
          RenderHandler.this.surfaceWidth = eglSurface.getWidth();
          RenderHandler.this.surfaceHeight = eglSurface.getHeight();
          // The surface must be current while its size is applied; releasing the context
          // afterwards leaves each later task to make the surface current itself.
          eglSurface.makeCurrent();
          applyDefaultBufferSize(contentWidth, contentHeight, surfaceWidth, surfaceHeight);
          eglCore.makeNothingCurrent();
          attachCondition.open();
        }
      });
      // Blocks until the posted task runs, so this must not be called on the render thread, where
      // the task could never run.
      lock.block();
    }

    public void attachSurface(@g0_2 final Surface surface) {
      ConditionVariable lock = attachCondition;
      lock.close();
      RenderHandler.this.post(new Runnable() {
        @Override
        public void run() {
          // Leaves the stored surfaceTexture unchanged, so applyDefaultBufferSize uses whatever
          // SurfaceTexture an earlier attach stored, or none.
          createEglSurface(surface);
          RenderHandler.this.surfaceWidth = eglSurface.getWidth();
          RenderHandler.this.surfaceHeight = eglSurface.getHeight();
          eglSurface.makeCurrent();
          applyDefaultBufferSize(contentWidth, contentHeight, surfaceWidth, surfaceHeight);
          eglCore.makeNothingCurrent();
          attachCondition.open();
        }
      });
      lock.block();
    }

    public void startRendering() {
      // Cleared before posting so the new renderTask can draw instead of returning FAILED.
      paused = false;
      RenderHandler.this.post(renderTask);
      running = true;
    }

    /**
     * This method pause current rendering job.
     */
    public void pause() {
      flushCondition.close();
      // Posted at the front so it runs ahead of any queued renderTask; the caller waits until the
      // loop is removed and the clock stopped.
      postAtFrontOfQueue(pauseTask);
      flushCondition.block();
      running = false;
    }

    public void release() {
      releaseCondition.close();
      RenderHandler.this.post(releaseTask);
      releaseCondition.block();

      // The handler cannot be paused, attached or rendered through after release.
      flushCondition = null;
      processedCondition = null;
      releaseCondition = null;
      attachCondition = null;
    }

    public boolean renderSync() {
      // Reset before posting; the task opens the condition in a finally block, so the caller wakes
      // even when rendering throws, and then sees false.
      frameRendered = false;
      processedCondition.close();
      RenderHandler.this.post(processOnceTask);
      processedCondition.block();
      return frameRendered;
    }

    private final Runnable processOnceTask = new Runnable() {
      @Override
      public void run() {
        try {
          switch (processUpstreamFrame()) {
            case SUCCESS:
              frameRendered = true;
              break;
            case FAILED:
              frameRendered = false;
              break;
            case EOS:
              frameRendered = false;
              sendEvent(new EndOfStreamEvent(MediaFrame.Type.VIDEO));
          }
        } catch (FilterGraphException e) {
          Log.e(logTag, e.getMessage(), e);
        } finally {
          processedCondition.open();
        }
      }
    };

    private final Runnable renderTask = new Runnable() {
      @Override
      public void run() {
        // Speed 0 means the clock was stopped, as pauseTask does; it is reseeded from the head
        // frame's PTS and restarted, e.g. a head PTS of 2,000,000 µs sets the clock to 2,000,000
        // and runs at speed 1.
        if (mediaClock.getSpeed() == 0.0f) {
          applyFrameClock();
        }
        try {
          // The task reposts itself after SUCCESS or FAILED, so it keeps polling the queue until
          // EOS or an exception.
          switch (processFrameForPts(mediaClock.getCurrentTimeUs())) {
            case SUCCESS:
            case FAILED:
              renderHandler.post(renderTask);
              break;
            case EOS:
              renderHandler.removeCallbacks(renderTask);
              sendEvent(new EndOfStreamEvent(MediaFrame.Type.VIDEO));
              break;
          }
        } catch (FilterGraphException e) {
          Log.e(logTag, e.getMessage(), e);
          // No repost happens here, so the loop ends; clearing running lets requestRender start it
          // again.
          running = false;
        }
      }
    };

    private final Runnable pauseTask = new Runnable() {
      @Override
      public void run() {
        // Stopping the clock makes the next renderTask reseed it from the queue head.
        paused = true;
        renderHandler.removeCallbacks(renderTask);
        mediaClock.setSpeed(0.0f);
        flushCondition.open();
      }
    };

    private final Runnable releaseTask = new Runnable() {
      @Override
      public void run() {
        // Drops every pending task, including renderTask, before the EGL objects are released;
        // quitting the looper ends the handler thread.
        RenderHandler.this.removeCallbacksAndMessages(null);
        eglCore.release();
        eglSurface.releaseEglSurface();
        eglCore = null;
        eglSurface = null;
        RenderHandler.this.getLooper().quit();

        releaseCondition.open();
      }
    };

    private final Runnable clearQueueTask = new Runnable() {
      @Override
      public void run() {
        // Removes every pending task as well, then closes each queued frame, ignoring close
        // errors.
        RenderHandler.this.removeCallbacksAndMessages(null);
        for (MediaFrame mediaFrame : frameQueue) {
          try {
            mediaFrame.close();
          } catch (Exception e) {
          }
        }
        frameQueue.clear();
      }
    };

    @RenderThread
    private void createEglSurface(@g0_2 final Surface surface) {
      // The previous EGL surface is released before a new one is created, so only one is held at a
      // time.
      EglSurface previousEglSurface = eglSurface;
      if (previousEglSurface != null) {
        previousEglSurface.releaseEglSurface();
        eglSurface = null;
      }
      if (surface != null) {
        eglSurface = new WindowSurface(eglCore, surface, true);
      } else {
        eglSurface = new OffscreenSurface(eglCore, 1, 1);
      }
    }

    @RenderThread
    private RenderResult processFrameForPts(long refPtsUs) throws FilterGraphException {
      MediaFrame mediaFrame = frameQueue.peek();
      // A paused loop consumes nothing, leaving frames for the next start.
      if (paused) {
        return RenderResult.FAILED;
      }

      if (mediaFrame == null) {
        return RenderResult.FAILED;
      }

      // Events are removed here; EndOfStreamEvent yields EOS and any other event FAILED.
      if (mediaFrame instanceof MediaEvent) {
        frameQueue.remove(mediaFrame);
        return processEvent((MediaEvent) mediaFrame);
      }

      // A frame is consumed only once the clock is strictly past its PTS; e.g. clock 1,050,000 µs
      // and PTS 1,000,000 is 50,000 late and dropped, PTS 1,020,000 is 30,000 late and drawn,
      // while a future frame stays queued.
      if (refPtsUs > mediaFrame.getPtsUs()) {
        frameQueue.remove();
        // Frames more than 40 ms behind the clock are skipped instead of drawn.
        if (refPtsUs - mediaFrame.getPtsUs() > 40000) {
          emitOverflowEvent(mediaFrame, refPtsUs);
        } else {
          renderLateFrame(mediaFrame, refPtsUs);
        }

        // Closed whether drawn or dropped.
        closeFrame(mediaFrame);
        return RenderResult.SUCCESS;
      }
      return RenderResult.FAILED;
    }

    @RenderThread
    private RenderResult processUpstreamFrame() throws FilterGraphException {
      MediaFrame mediaFrame = frameQueue.peek();
      if (mediaFrame == null) {
        return RenderResult.FAILED;
      }

      if (mediaFrame instanceof MediaEvent) {
        frameQueue.remove(mediaFrame);
        return processEvent((MediaEvent) mediaFrame);
      }

      // Upstream order draws the head regardless of the clock, then moves the clock to its PTS.
      frameQueue.remove();
      Log.e(logTag, "processMediaFrameUpStream!!");
      notifyPtsFeedback(mediaFrame.getPtsUs(), ProcessOrder.UpStreamOrder);
      renderFrame(mediaFrame);
      mediaClock.setCurrentTimeUs(mediaFrame.getPtsUs());

      try {
        mediaFrame.close();
      } catch (Exception e) {
      }
      return RenderResult.SUCCESS;
    }

    @RenderThread
    private void applyFrameClock() {
      // An event at the head does not seed the clock; the speed stays 0 and the next renderTask
      // tries again.
      MediaFrame mediaFrame = frameQueue.peek();
      if (mediaFrame != null) {
        if (mediaFrame instanceof MediaEvent) {
          return;
        }
        mediaClock.setCurrentTimeUs(mediaFrame.getPtsUs());
        mediaClock.setSpeed(1.0f);
      }
    }

    private void closeFrame(MediaFrame mediaFrame) {
      try {
        mediaFrame.close();
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      }
    }

    // Reports a skipped frame downstream once more than frameLimit frames were skipped in a row.
    private void emitOverflowEvent(MediaFrame mediaFrame, long refPtsUs) {
      // E.g. with frameLimit 3, the fourth consecutive drop sends a DelayedFrame and the count
      // restarts at 0.
      pendingCount++;
      if (pendingCount > frameLimit) {
        sendEvent(new DelayedFrame(mediaFrame.getPtsUs(), refPtsUs));
        pendingCount = 0;
      }
    }

    private void renderLateFrame(MediaFrame mediaFrame, long refPtsUs) {
      // The listener is told before drawing; a frame reaching the screen ends the run of drops.
      notifyPtsFeedback(mediaFrame.getPtsUs(), ProcessOrder.DownStreamOrder);
      renderFrame(mediaFrame);
      pendingCount = 0;
    }

    @RenderThread
    private RenderResult processEvent(MediaEvent event) {
      if (event instanceof EndOfStreamEvent) {
        return RenderResult.EOS;
      }
      return RenderResult.FAILED;
    }

    @RenderThread
    private void notifyPtsFeedback(final long pts, final ProcessOrder processOrder) {
      if (ptsFeedbackListener != null) {
        ptsFeedbackListener.onPtsFeedback(pts, processOrder);
      }
    }

    @RenderThread
    private void updateContentSize(final int width, final int height) {
      this.contentWidth = width;
      this.contentHeight = height;
      // Only the content size reaches the SurfaceTexture, so a size change resizes its buffers.
      applyDefaultBufferSize(contentWidth, contentHeight, surfaceWidth, surfaceHeight);
    }

    @RenderThread
    private void applyDefaultBufferSize(int contentWidth, int contentHeight, int surfaceWidth, int surfaceHeight) {
      // Nothing happens when output goes to a plain Surface.
      SurfaceTexture surfaceTexture = this.surfaceTexture;
      if (surfaceTexture != null) {
        surfaceTexture.setDefaultBufferSize(contentWidth, contentHeight);
      }
    }

    @RenderThread
    private void renderFrame(MediaFrame mediaFrame) {
      // The queue holds only TextureFrames besides events, and both paths handle events before
      // reaching here.
      TextureFrame textureFrame = (TextureFrame) mediaFrame;
      Size size = textureFrame.getSize();
      // A frame whose size differs from the current content size updates the buffer size before
      // drawing.
      if (isSizeChanged(size)) {
        updateContentSize(size.getWidth(), size.getHeight());
      }

      eglSurface.makeCurrent();
      GLES20.glViewport(0, 0, eglSurface.getWidth(), eglSurface.getHeight());
      GLES20.glClearColor(0, 0, 0, 0);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      glRenderer.draw(textureFrame.getTexture(), DrawMode.NORMAL);

      GLES20.glFlush();
      // PTS is in microseconds and the presentation time in nanoseconds, e.g. 33,366 µs becomes
      // 33,366,000 ns.
      eglSurface.setPresentationTime(mediaFrame.getPtsUs() * 1000);
      eglSurface.swapBuffers();
      eglCore.makeNothingCurrent();
    }

    private boolean isSizeChanged(Size size) {
      return contentWidth != size.getWidth() || contentHeight != size.getHeight();
    }
  }
}
