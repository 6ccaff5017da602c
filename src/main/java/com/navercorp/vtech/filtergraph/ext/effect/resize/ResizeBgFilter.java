/*
 * Draws a background layer from the incoming frame through child filters, in blurred, unblurred or
 * solid-colour mode. Each render copies the incoming texture into a shared target held by
 * TargetHolder, which the CropFilter2 and resize children receive at construction, then clears an
 * offscreen background target and renders the children into it. update first drains queued touch
 * events into the resize child, then rebuilds the background target when a size recorded by
 * initialize or onResizeEvent differs from it. BackgroundControl switches modes, forwards blur,
 * colour and resize settings, and queues touches.
 */
package com.navercorp.vtech.filtergraph.ext.effect.resize;

import android.opengl.GLES20;
import android.util.Range;
import android.util.Size;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.filtergraph.ext.effect.program.FullFrameRect;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.filter.engine.TouchEventRecycler;
import com.navercorp.vtech.vodsdk.previewer.BlurFilter;
import com.navercorp.vtech.vodsdk.previewer.PreviewerRuntimeException;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public final class ResizeBgFilter extends Filter {
    private static final String TAG = "ResizeBgFilter";

    private final TargetHolder targetHolder = new TargetHolder();
    /**
     * Starts at 1x1 and is overwritten by initialize and onResizeEvent; update reads it and
     * compares it with backgroundTarget. The AtomicReference keeps each width/height pair together
     * as one Size.
     */
    private final AtomicReference<Size> pendingSize = new AtomicReference<>(new Size(1, 1));
    private FullFrameRect fullFrameRect;

    private ResizeFilter resizeFilter;
    public static String getTag() {
        return TAG;
    }

    public interface OnParameterChangeFromControlListener {
        
    }

    public interface OnGestureFinishListener {
        void onFinish(float scale, Vector3 offset);
    }

    public static class BackgroundControl implements IFilterControl {
        /**
         * Weak so the control does not keep the filter reachable; once the filter is collected,
         * the enable, visibility and dispatch calls do nothing and isBackgroundEnabled returns
         * false.
         */
        private WeakReference<ResizeBgFilter> filterRef;
        private int mode;
        private BlurFilter.BlurFilterControl blurControl;
        private IFilterControl targetFilterControl;
        private ColorClearFilter.ColorFilterControl colorControl;
        private ResizeFilter.ResizeFilterControl resizeControl;

        /**
         * The casts fail with ClassCastException if a child returns a control of another type.
         * setBackgroundMode(0) runs last, so every instance starts in blurred mode with the colour
         * child disabled.
         */
        private BackgroundControl(ResizeBgFilter filter, IFilterControl colorControl, IFilterControl cropControl,
                                  IFilterControl blurControl, IFilterControl resizeControl) {
            filterRef = new WeakReference<>(filter);
            this.colorControl = (ColorClearFilter.ColorFilterControl) colorControl;
            targetFilterControl = cropControl;
            this.blurControl = (BlurFilter.BlurFilterControl) blurControl;
            this.resizeControl = (ResizeFilter.ResizeFilterControl) resizeControl;
            setBackgroundMode(0);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            ResizeBgFilter filter = filterRef.get();
            if (filter != null) {
                filter.setEnabled(enabled);
                // Disabling also clears queued touch events, so touches queued before the disable
                // are not drained into the resize child later.
                if (!enabled) {
                    filter.clearEvents();
                }
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            ResizeBgFilter filter = filterRef.get();
            if (filter != null) {
                filter.setVisible(visible);
            }
        }

        public void setBlurRadius(int blurRadius) {
            // Allowed only in mode 0; in mode 1 or 2, checkState throws IllegalStateException
            // before the blur child is touched.
            checkState(0);
            blurControl.setBlurRadius(blurRadius);
        }

        public void setBackgroundColor(int color) {
            // Allowed only in mode 2, so setBackgroundMode(2) must come first; otherwise
            // IllegalStateException.
            checkState(2);
            colorControl.setColor(color);
        }

        public void setBlurScale(float scale) {
            checkState(0);
            blurControl.setScale(scale);
        }

        public void setBackgroundMode(int mode) {
            // Mode 0 enables the CropFilter2 and blur children, mode 1 the CropFilter2 child
            // alone, and mode 2 only the colour child. An unknown mode throws before any child is
            // toggled or mode is stored, so the previous mode stays in force.
            switch (mode) {
                case 0: // blurred background
                    colorControl.setEnabled2(false);
                    targetFilterControl.setEnabled2(true);
                    blurControl.setEnabled2(true);
                    break;
                case 1: // background without blur
                    colorControl.setEnabled2(false);
                    targetFilterControl.setEnabled2(true);
                    blurControl.setEnabled2(false);
                    break;
            case 2: // custom color background
                colorControl.setEnabled2(true);
                targetFilterControl.setEnabled2(false);
                blurControl.setEnabled2(false);
                break;
            default:
                throw new IllegalArgumentException(getTag() + ": Not supported Background Mode : " + mode);
            }
            this.mode = mode;
        }

        public boolean isBackgroundEnabled() {
            ResizeBgFilter filter = filterRef.get();
            return filter != null && filter.isEnabled();
        }

        public void dispatchEvent(PooledTouchEvent event) {
            ResizeBgFilter filter = filterRef.get();
            // Events are queued only while the filter is enabled; otherwise they are neither
            // queued nor recycled here.
            if (filter != null && filter.isEnabled()) {
                filter.dispatchEvent(event);
            }
        }


        public void setResizeType(int type) {
            resizeControl.setScaleLimitType(type);
        }

        public void setResizeRotation(float degrees) {
            resizeControl.setRotation(degrees);
        }

        public void setResizeScale(float scale) {
            resizeControl.setPendingScale(scale);
        }

        public void setResizeOffset(Vector3 anchor) {
            resizeControl.setTranslation(new Vector3(anchor));
        }

        public void setResizeAnchor(int anchor) {
            resizeControl.setTranslateLimitType(anchor);
        }

        public void setResizeRange(Range<Float> range) {
            resizeControl.setScaleRange(range);
        }

        public void setGestureListener(final OnGestureFinishListener listener) {
            // Adapts the resize child's callback to this class's interface; listener is not
            // null-checked, so a null one fails only when a gesture finishes.
            resizeControl.setGestureListener(new ResizeFilter.OnGestureFinishListener() {
                @Override
                public void onGestureFinished(float scale, Vector3 translation) {
                    listener.onFinish(scale, translation);
                }
            });
        }

        private void checkState(int requiredMode) {
            // Example: after setBackgroundMode(1), mode is 1, so setBlurScale(0.5f) calls
            // checkState(0), which throws with a message ending in "current state : 1".
            if (mode != requiredMode) {
                throw new IllegalStateException(getTag() + ": current state : " + mode);
            }
        }
    }

    public ResizeBgFilter(String name, int type, float speed) {
        // The name is TAG, a dollar sign and the given name, so "bg" becomes "ResizeBgFilter$bg".
        super(getTag() + "$" +name);
        ColorClearFilter colorClearFilter = new ColorClearFilter();
        CropFilter2 targetFilter = new CropFilter2(targetHolder);
        ResizeParameter parameter = new ResizeParameter(type, speed);
        // Kept as a field because drainEvents feeds touch events to this child directly.
        resizeFilter = new ResizeFilter(targetHolder, ResizeFilter.ZoomMode.ZOOM_OUT);

        addChild(colorClearFilter);
        addChild(targetFilter);
        addChild(parameter);
        addChild(resizeFilter);
        filterControl = new BackgroundControl(
                this, colorClearFilter.getFilterControl(),
                targetFilter.getFilterControl(), parameter.getFilterControl(),
                resizeFilter.getFilterControl()
        );
    }

    private BackgroundControl filterControl;
    
    @Override
    public IFilterControl getFilterControl() {
        return filterControl;
    }

    public static class TargetHolder implements LazyEvaluation<RenderTarget> {
        private RenderTarget target;

        /**
         * Releases whatever target was held before storing the new one, so passing null frees the
         * current target and makes evaluate throw.
         */
        public static void setTarget(TargetHolder target, RenderTarget renderTarget) {
            target.replaceTarget(renderTarget);
        }

        private void replaceTarget(RenderTarget renderTarget) {
            if (target != null) {
                target.release();
            }
            target = renderTarget;
        }

        @Override
        public RenderTarget evaluate() {
            // Throws PreviewerRuntimeException until initialize has set a target, and again after
            // release has cleared it.
            if (target == null) {
                throw new PreviewerRuntimeException(getTag() + ": RenderTarget Uninitialized");
            }
            return target;
        }
    }

    @Override
    public void initialize(FrameBuffer frameBuffer) {
        fullFrameRect = new FullFrameRect(Texture.Type.TEXTURE_2D);
        // Both targets start at the frame buffer's size, and pendingSize is set to the same size,
        // so the first update finds backgroundTarget already matching and does not rebuild it.
        TargetHolder.setTarget(targetHolder, RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight()));
        backgroundTarget = RenderTarget.create(frameBuffer.getWidth(), frameBuffer.getHeight());
        setPendingSize(frameBuffer.getWidth(), frameBuffer.getHeight());

        initializeChildren(frameBuffer);
    }

    @Override
    public void onResizeEvent(int sizeX, int sizeY) {
        setPendingSize(sizeX, sizeY);
    }

    @Override
    public void release() {
        // Children are released first, then the shared objects built for them; the TargetHolder
        // target is freed through setTarget(null).
        releaseChildren();

        fullFrameRect.release();
        filterEngine.close();
        TargetHolder.setTarget(targetHolder, null);
        if (backgroundTarget != null) {
            backgroundTarget.release();
            backgroundTarget = null;
        }
    }

    private RenderTarget backgroundTarget;
    private Matrix texMatrix = Matrix.identity();

    @Override
    public void render(FrameBuffer frameBuffer, long presentationTimeUs, long timeScale) {
        RenderTarget incomeTarget = frameBuffer.getRenderTarget();
        RenderTarget selfTarget = targetHolder.evaluate();
        // The shared target follows the incoming frame's size, which can differ from
        // backgroundTarget, whose size comes from pendingSize.
        if (!isTargetSize(selfTarget, incomeTarget.getWidth(), incomeTarget.getHeight())) {
            // recreate the target so that it matches the size of the incoming frame
            TargetHolder.setTarget(targetHolder, RenderTarget.create(incomeTarget.getWidth(), incomeTarget.getHeight()));
            selfTarget = targetHolder.evaluate();
        }

        updateChildren(frameBuffer, presentationTimeUs, timeScale);
        frameBuffer.setRenderTarget(selfTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The frame is copied into the shared target before renderChildren, so children holding
        // targetHolder read this frame's pixels rather than the previous frame's.
        fullFrameRect.drawFrame(incomeTarget.getTexture(), texMatrix);

        // Background output goes to backgroundTarget, cleared to transparent black, not to the
        // incoming target.
        frameBuffer.setRenderTarget(backgroundTarget, false);
        GLES20.glViewport(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        renderChildren(frameBuffer, presentationTimeUs, timeScale);
    }

    private void setPendingSize(int sizeX, int sizeY) {
        pendingSize.set(new Size(sizeX, sizeY));
    }

    @Override
    public void update(FrameBuffer frameBuffer, long presentationTimeUs, long timeScale) {
        drainEvents();
        // Example: after initialize at 1080x1920, onResizeEvent(720, 1280) stores a new Size; the
        // next update sees that the 1080x1920 target differs, releases it, creates a 720x1280 one
        // and calls resizeChildren(720, 1280).
        Size size = pendingSize.get();
        boolean sizeMatches = isTargetSize(backgroundTarget,
                size.getWidth(), size.getHeight()
        );
        if (!sizeMatches) {
            backgroundTarget.release();
            backgroundTarget = RenderTarget.create(size.getWidth(), size.getHeight());
            resizeChildren(backgroundTarget.getWidth(), backgroundTarget.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(PooledTouchEvent event) {
        return true;
    }

    private TouchEventRecycler filterEngine = TouchEventRecycler.create();
    private void drainEvents() {
        // Loops until obtain returns null, handing each event to the resize child and then
        // recycling it, all inside update before the size check.
        for (PooledTouchEvent event = filterEngine.obtain(); event != null;
             event = filterEngine.obtain()) {
            resizeFilter.onTouchEvent(event);
            event.recycle();
        }
    }

    private boolean isTargetSize(RenderTarget target, int sizeX, int sizeY) {
        return target.getWidth() == sizeX && target.getHeight() == sizeY;
    }

    private void dispatchEvent(PooledTouchEvent event) {
        // Hands the event to filterEngine; drainEvents in update later reads events back with
        // obtain.
        filterEngine.recycle(event);
    }

    private void clearEvents() {
        filterEngine.clear();
    }
}
