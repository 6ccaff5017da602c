/*
 * Groups several sprite background filters into one animation: it adds them as children, passes
 * every lifecycle call straight to them, and reports the longest child duration as its own. Each
 * child's control gets the same finish callback, which stays silent while any child is running and
 * only then notifies the registered listener. BackgroundAnimationControl is the handle callers use
 * to start, stop and observe the group, holding the filter only weakly.
 */
package com.navercorp.vtech.vodsdk.filter.background;

import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter.OnAnimationFinishListener;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class BackgroundAnimationFilter extends Filter {

    private final static String TAG = "a";

    private BackgroundAnimationControl control;

    /**
     * Longest child duration; stays 0 when items is empty.
     */
    private long animationDurationMs = 0;

    private OnAnimationFinishListener finishListener;

    /**
     * Guards finishListener so replacing the listener and notifying it never interleave.
     */
    private final Object lock = new Object();

    private AnimationFinishCallback finishCallback = new AnimationFinishCallback() {
        @Override
        public void onAnimationFinished() {
            // One child finishing among several is ignored; only the call made after the last
            // child stops reaches the listener.
            for (SpriteBackgroundFilter.WeakFilterControl c : control.filters) {
                if (c.isRunning()) {
                    return;
                }
            }

            synchronized (lock) {
                if (finishListener != null) {
                    finishListener.onAnimationFinished();
                }
            }
        }
    };

    public BackgroundAnimationFilter(String id, List<SpriteBackgroundFilter> items) {
        super(TAG + "$" + id);

        List<SpriteBackgroundFilter.WeakFilterControl> filterControls = new ArrayList<>();
        for (SpriteBackgroundFilter f : items) {
            addChild(f);
            // Max rather than sum: children of 1200 ms and 3000 ms give 3000.
            animationDurationMs = Math.max(animationDurationMs, f.getAnimationDurationMs());
            // Each child must return a WeakFilterControl; any other control type fails here with
            // ClassCastException.
            SpriteBackgroundFilter.WeakFilterControl control = (SpriteBackgroundFilter.WeakFilterControl)f.getFilterControl();
            control.setFinishListener(finishCallback);
            filterControls.add(control);
        }
        // Built after the loop because it needs the complete list of child controls.
        this.control = new BackgroundAnimationControl(this, filterControls);
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(FrameBuffer primaryFrameBuffer) {
        initializeChildren(primaryFrameBuffer);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        resizeChildren(width, height);
    }

    @Override
    public void release() {
        releaseChildren();
    }

    @Override
    public void render(FrameBuffer frameBuffer, long timePts, long durationUs) {
        renderChildren(frameBuffer, timePts, durationUs);
    }

    @Override
    public void update(FrameBuffer frameBuffer, long timePts, long durationUs) {
        updateChildren(frameBuffer, timePts, durationUs);
    }

    private void setFinishListener(OnAnimationFinishListener listener) {
        synchronized (lock) {
            finishListener = listener;
        }
    }

    public long getAnimationDurationMs() {
        return animationDurationMs;
    }

    /**
     * Once the filter is collected, the visibility, enable and listener calls do nothing and the
     * duration reads 0, while start and stop still reach the child controls held here.
     */
    public static class BackgroundAnimationControl implements IFilterControl {

        private WeakReference<BackgroundAnimationFilter> filterRef;
        private List<SpriteBackgroundFilter.WeakFilterControl> filters;

        private BackgroundAnimationControl(BackgroundAnimationFilter filter, List<SpriteBackgroundFilter.WeakFilterControl> filters) {
            filterRef = new WeakReference<>(filter);
            this.filters = filters;
        }

        @Override
        public void setVisible2(boolean visible) {
            BackgroundAnimationFilter filter = filterRef.get();
            if (filter != null) {
                filter.setVisible(visible);
            }
        }

        @Override
        public void setEnabled2(boolean enabled) {
            BackgroundAnimationFilter filter = filterRef.get();
            if (filter != null) {
                filter.setEnabled(enabled);
            }
        }

        public void resetAnimation() {
            for (SpriteBackgroundFilter.WeakFilterControl f : filters) {
                // Stops every child control in the group.
                f.stop();
            }
        }

        public void setAnimationFinishListener(OnAnimationFinishListener listener) {
            BackgroundAnimationFilter filter = filterRef.get();
            if (filter != null) {
                filter.setFinishListener(listener);
            }

        }

        public void updateAnimation(int nOpWidth, long seekTimeMs) {
            for (SpriteBackgroundFilter.WeakFilterControl f : filters) {
                // Starts every child with the same width and seek position.
                f.start(nOpWidth, seekTimeMs);
            }
        }

        public long getAnimationDurationMs() {
            BackgroundAnimationFilter filter = filterRef.get();
            return filter != null ? filter.getAnimationDurationMs() : 0;
        }
    }

    public interface AnimationFinishCallback {
        void onAnimationFinished();
    }
}
