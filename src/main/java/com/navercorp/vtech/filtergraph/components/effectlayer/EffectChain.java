/*
 * Wraps a FilterQueue together with a list of filter controls kept in the same index order, plus
 * three render targets: master, slave, and an output target held in a lazily evaluated holder.
 * Filters are added, inserted and removed through the queue and the list together, so
 * getFilterControl(idx) matches the filter at queue position idx. createTargets must run before
 * resizeOutput, resizeTargets or getOutput, because those read the targets and getOutput throws
 * while the output is unset. release frees the filters and all three targets and leaves the output
 * holder empty.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import android.util.Size;

import com.navercorp.vtech.filtergraph.ext.effect.LazyEvaluation;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.FilterQueue;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.previewer.PreviewerRuntimeException;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class EffectChain {

    /**
     * Owns one RenderTarget for callers that resolve it only when needed. evaluate throws until a
     * target is set, and replacing a target releases the previous one.
     */
    public static class RenderTargetHolder implements LazyEvaluation {

        /**
         * Passing null releases the current target and leaves the holder empty, so the next
         * evaluate throws again.
         */
        public static void setTarget(final RenderTargetHolder holder, final RenderTarget target) {
            holder.replaceTarget(target);
        }

        private RenderTarget target;

        @Override
        public RenderTarget evaluate() {
            if (target == null) {
                throw new PreviewerRuntimeException(getTag() + ": RenderTarget Uninitialized");
            }
            return target;
        }

        private void replaceTarget(final RenderTarget target) {
            if (this.target != null) {
                this.target.release();
            }
            this.target = target;
        }
    }

    /**
     * Prefix used in the holder's uninitialized-target exception message.
     */
    private static final String TAG = "b";
    private final FilterQueue engine;
    /**
     * Parallel to the engine's filter order: entry i is the control of the filter at position i,
     * as long as every change goes through addFilter, insertFilter and removeFilter.
     */
    private final List<IFilterControl> controls = new ArrayList<>();
    private final RenderTargetHolder output = new RenderTargetHolder();
    private RenderTarget masterTarget;
    private RenderTarget slaveTarget;

    public EffectChain() {
        // The default comparator returns 0 for every pair, so sortFilters gets no ordering
        // preference from it.
        this((targetFilter, sourceFilter) -> compareFilters(targetFilter, sourceFilter));
    }

    public EffectChain(final Comparator<Filter> comparator) {
        this.engine = new FilterQueue(comparator);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * True when either dimension differs; for example, a 1280x720 target checked against 1280x1080
     * gives true, and against 1280x720 gives false.
     */
    private boolean needsResize(final RenderTarget target, final int width, final int height) {
        return (width != target.getWidth()) || (height != target.getHeight());
    }

    private static int compareFilters(final Filter a, final Filter b) {
        return 0;
    }

    public void flush() {
        engine.sortFilters();
    }

    /**
     * Targets are nulled after release so a second call skips them; setting the output to null
     * releases the output target through the holder.
     */
    public void release() {
        controls.clear();
        engine.releaseAll();
        if (masterTarget != null) {
            masterTarget.release();
            masterTarget = null;
        }
        if (slaveTarget != null) {
            slaveTarget.release();
            slaveTarget = null;
        }
        RenderTargetHolder.setTarget(output, null);
    }

    /**
     * All three targets get the same size; the output target replaces, and releases, any target
     * the holder already had.
     */
    public void createTargets(final int width, final int height) {
        masterTarget = RenderTarget.create(width, height);
        slaveTarget = RenderTarget.create(width, height);
        RenderTargetHolder.setTarget(output, RenderTarget.create(width, height));
    }

    /**
     * Evaluating the output throws if createTargets has not run. Only on a real size change is the
     * output rebuilt and every filter resized: output 1280x720 and size 1920x1080 give a new
     * target and resizeAll(1920, 1080), while an equal size does nothing.
     */
    public void resizeOutput(final Size size) {
        if (this.needsResize(output.evaluate(), size.getWidth(), size.getHeight())) {
            RenderTargetHolder.setTarget(output, RenderTarget.create(size.getWidth(), size.getHeight()));
            this.engine.resizeAll(size.getWidth(), size.getHeight());
        }
    }

    /**
     * Only the master target's size is checked, because createTargets gives master and slave the
     * same size; masterTarget must be non-null here.
     */
    public void resizeTargets(final Size size) {
        if (this.needsResize(masterTarget, size.getWidth(), size.getHeight())) {
            masterTarget.release();
            masterTarget = RenderTarget.create(size.getWidth(), size.getHeight());

            slaveTarget.release();
            slaveTarget = RenderTarget.create(size.getWidth(), size.getHeight());
        }
    }

    /**
     * Unlike resizeOutput, this resizes every filter unconditionally.
     */
    public void resizeEngine(final int width, final int height) {
        this.engine.resizeAll(width, height);
    }

    /**
     * Drives the engine's updateAll pass; submitFrame drives renderAll with the same arguments.
     */
    public void renderFrame(final FrameBuffer sourceFrame, final long sourcePts, final long sourceDuration) {
        this.engine.updateAll(sourceFrame, sourcePts, sourceDuration);
    }

    /**
     * The control is looked up from the filter, so the list and the queue lose the same entry; for
     * a filter never added, the list removal simply returns false.
     */
    public void removeFilter(final Filter filter) {
        this.controls.remove(FilterQueue.getFilterControl(filter));
        this.engine.removeFilter(filter);
    }

    public void submitFrame(final FrameBuffer sourceFrame, final long sourcePts, final long sourceDuration) {
        this.engine.renderAll(sourceFrame, sourcePts, sourceDuration);
    }

    public void addFilter(final Filter filter) {
        this.engine.addFilter(filter);
        this.controls.add(FilterQueue.getFilterControl(filter));
    }

    /**
     * The same idx goes to the queue and the list so they stay aligned; ArrayList.add throws
     * IndexOutOfBoundsException for an idx outside 0..size.
     */
    public void insertFilter(final int idx, final Filter filter) {
        this.engine.insertFilter(idx, filter);
        this.controls.add(idx, FilterQueue.getFilterControl(filter));
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list.
     */
    public IFilterControl getFilterControl(final int idx) {
        return this.controls.get(idx);
    }

    public RenderTarget getMasterTarget() {
        return this.masterTarget;
    }

    public RenderTarget getSlaveTarget() {
        return this.slaveTarget;
    }

    /**
     * Returning the holder lets callers resolve the output later, after resizeOutput may have
     * replaced the target.
     */
    public RenderTargetHolder getOutputHolder() {
        return output;
    }

    public RenderTarget getOutput() {
        return output.evaluate();
    }

    /**
     * Forwards the given touch event to the engine's dispatchTouch instead of storing it.
     */
    public void setFilterListener(final PooledTouchEvent listener) {
        this.engine.dispatchTouch(listener);
    }

}
