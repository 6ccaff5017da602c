/*
 * A surface-backed sink node that takes texture frames on a single input pad and renders them
 * through an EffectLayerRenderer driven by a RenderEngine. The renderer gets a FrameSyncQueue
 * built on the given clock, and events the queue raises (EOS, drop and delay reports) are
 * dispatched back through this node. The renderer holds three graph slots: master and slave each
 * receive four effect filters at their EffectType indices when isEndOfStream runs, and merged
 * reserves index 0 for the transition, so caller indices there are shifted by one. The effect
 * getters fetch controls by slot and index through findFilterControl, which rejects mismatched
 * slot and effect pairs. reset stops and releases the render engine.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import android.view.Surface;

import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.SurfaceFilterNode;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.filtergraph.ext.effect.resize.ResizeBgFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.previewer.ColorFilterLayer;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.GroupFilter;
import com.navercorp.vtech.vodsdk.previewer.OrientedLayerFilter;
import com.navercorp.vtech.vodsdk.previewer.TransitionFilter;
import com.navercorp.vtech.vodsdk.renderengine.RenderEngine;
import com.navercorp.vtech.vodsdk.util.clock.IMediaClock;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiClipEffectSink
        extends SurfaceFilterNode
        implements ClipBasedEffectLayerRealTimePlayable,
                TimelineBaseEffectLayerRealTimePlayable {

    /**
     * Prefix for the findFilterControl error message.
     */
    private static final String TAG = "MultiClipEffectSink";

    /**
     * Narrows the renderer's RenderListener to a type owned by this node; it adds no methods.
     */
    public interface PtsFeedbackListener extends EffectLayerRenderer.RenderListener {
    }

    public enum GraphSlot {
        MASTER, SLAVE, MERGED;
    }

    private final EffectLayerRenderer filterEngine;
    private final RenderEngine renderEngine;

    public MultiClipEffectSink(
            final IMediaClock clock,
            final Comparator<Filter> filterComparator,
            final RuntimeCapabilities capabilities) {
        // Pads come from the runtime capabilities: one input pad and no output pads.
        super(
                false,
                buildSinkPads(capabilities),
                Collections.<OutputPad>emptyList()
        );

        // The queue's events go back out through this node's dispatchEvent.
        final FrameSyncQueue queue = new FrameSyncQueue(clock);
        queue.setListener((event) -> forwardEvent(this, event));
        this.filterEngine = new EffectLayerRenderer(queue, filterComparator);
        this.renderEngine = new RenderEngine(filterEngine);
    }

    private static void forwardEvent(
            final MultiClipEffectSink node,
            final MediaEvent event) {
        node.dispatchEvent(event);
    }

    /**
     * Pads are supplied to the constructor, so these factory hooks always throw.
     */
    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A MultiClipEffectSink's input pads are not supposed to be created here");
    }

    @Override
    public List<OutputPad> createOutputPads() {
        throw new UnsupportedOperationException("A MultiClipEffectSink's output pads are not supposed to be created here");
    }

    /**
     * Accepts every format without inspecting it.
     */
    @Override
    public boolean onFormat(
            final FilterCapabilitySet capabilitySet,
            final FilterFormat filterFormat) {
        return true;
    }

    @Override
    public boolean process() {
        this.filterEngine.flush();
        return true;
    }

    /**
     * Takes one item from input pad 0. Nothing available gives false, a non-texture item is closed
     * and gives false, and a texture frame is rendered synchronously and gives true.
     */
    @Override
    public boolean onOutputRequested(final OutputPad pad) {
        final MediaFrame frame = FilterUtils.pollInput(this, getInputPad(0));
        if (frame == null) {
            return false;
        }
        if (!(frame instanceof TextureMediaFrame)) {
            closeFrame(frame);
            return false;
        }
        filterEngine.renderFrameSync(((TextureMediaFrame) frame));
        return true;
    }

    /**
     * Initializes the render engine, places the eight fixed effect filters and only then starts
     * the engine; it always returns true.
     */
    @Override
    public boolean isEndOfStream() {
        renderEngine.init();
        this.filterEngine.getMergedOutput();

        // Master filters carry "PING.PREVIEW" and slave filters "PONG.PREVIEW". Each goes to its
        // EffectType index (flip and rotate 0, adjust 1, color 2, crop 3), which is where the
        // getters look for it.
        filterEngine.addFilterAt(
                GraphSlot.MASTER,
                EffectType.FLIP_AND_ROTATE.getValue(),
                new OrientedLayerFilter("PING.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.MASTER,
                EffectType.ADJUST.getValue(),
                new GroupFilter("PING.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.MASTER,
                EffectType.COLOR.getValue(),
                new ColorFilterLayer("PING.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.MASTER,
                EffectType.CROP.getValue(),
                new ResizeBgFilter("PING.PREVIEW", 5, 0.5F));

        filterEngine.addFilterAt(GraphSlot.SLAVE,
                EffectType.FLIP_AND_ROTATE.getValue(),
                new OrientedLayerFilter("PONG.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.SLAVE,
                EffectType.ADJUST.getValue(),
                new GroupFilter("PONG.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.SLAVE,
                EffectType.COLOR.getValue(),
                new ColorFilterLayer("PONG.PREVIEW"));
        filterEngine.addFilterAt(
                GraphSlot.SLAVE,
                EffectType.CROP.getValue(),
                new ResizeBgFilter("PONG.PREVIEW", 5, 0.5F));

        renderEngine.start();
        return true;
    }

    /**
     * Marks a flush as pending on every call, then takes one input item. Nothing available gives
     * false; a non-texture item is closed but still counts as work done; a texture frame is pushed
     * into the renderer's queue. stopDraining clears the pending flag.
     */
    @Override
    public boolean hasPendingWork() {
        filterEngine.setFlushPending(true);
        final MediaFrame frame = FilterUtils.pollInput(this, getInputPad(0));
        if (frame == null) {
            return false;
        }
        if (!(frame instanceof TextureMediaFrame)) {
            closeFrame(frame);
            return true;
        }
        this.filterEngine.pushFrame(frame);
        return true;
    }

    @Override
    public boolean onEvent(
            final FilterCapabilitySet capabilitySet,
            final MediaEvent event) {
        // EOS is pushed into the renderer's queue after frames already pushed; every event returns
        // false.
        if (event instanceof EosEvent) {
            this.filterEngine.pushFrame(event);
        }
        return false;
    }

    @Override
    public void reset() {
        renderEngine.stop();
        renderEngine.release();
    }

    /**
     * Throws ClassCastException if the merged control at index 0 is not a TransitionController.
     */
    public TransitionFilter.TransitionController getTransitionFilter() {
        return (TransitionFilter.TransitionController) findFilterControl(
                GraphSlot.MERGED,
                EffectType.TRANSITION);
    }

    public void stopDraining() {
        this.filterEngine.setFlushPending(false);
    }

    /**
     * Close failures are ignored silently here, unlike FrameSyncQueue.closeFrame, which prints
     * them.
     */
    private void closeFrame(final MediaFrame frame) {
        try {
            frame.close();
        } catch (final Exception ignored) {
        }
    }

    /**
     * One capability set: GL-memory raw video with width and height from 1 to the queried level
     * and frame rate from 1 to 120; for example, a level of 4096 admits up to 4096x4096.
     */
    private static List<FilterCapabilitySet> buildSinkPads(
            final RuntimeCapabilities capabilities) {
        final int level = capabilities.queryLevel();
        return Collections.singletonList(new FilterCapabilitySet(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, level)
                .setHeightRange(1, level)
                .setFrameRateRange(1, 120)
                .build()
        ));
    }

    /**
     * The XOR fails when exactly one side holds: MASTER with CROP and MERGED with TRANSITION pass,
     * while MERGED with COLOR or SLAVE with TRANSITION throw.
     */
    private IFilterControl findFilterControl(final GraphSlot graphSlot, final EffectType effectType) {
        // The transition filter exists only in the merged graph, and only there.
        if ((graphSlot == GraphSlot.MERGED) ^ (effectType == EffectType.TRANSITION)) {
            throw new IllegalArgumentException(TAG + " : Can not found " + effectType + ". (graph : " + graphSlot + ")");
        }
        // The EffectType value is the filter index inside the chosen slot.
        return filterEngine.getFilterControl(graphSlot, effectType.getValue());
    }

    @Override
    public OrientedLayerFilter.OrientedLayerControl getMasterFlipAndRotate() {
        // Each typed getter casts the looked-up control, so a different filter at that index
        // raises ClassCastException.
        return (OrientedLayerFilter.OrientedLayerControl) findFilterControl(
                GraphSlot.MASTER,
                EffectType.FLIP_AND_ROTATE);
    }

    @Override
    public GroupFilter.GroupFilterControl getMasterAdjust() {
        return (GroupFilter.GroupFilterControl) findFilterControl(
                GraphSlot.MASTER,
                EffectType.ADJUST
        );
    }

    @Override
    public ColorFilterLayer.ColorFilterControl getMasterColor() {
        return (ColorFilterLayer.ColorFilterControl) findFilterControl(
                GraphSlot.MASTER,
                EffectType.COLOR);
    }

    @Override
    public ResizeBgFilter.BackgroundControl getMasterCrop() {
        return (ResizeBgFilter.BackgroundControl) findFilterControl(
                GraphSlot.MASTER,
                EffectType.CROP
        );
    }

    @Override
    public void clearMerged() {
        filterEngine.clearLayer(GraphSlot.MERGED);
    }

    @Override
    public OrientedLayerFilter.OrientedLayerControl getSlaveFlipAndRotate() {
        return (OrientedLayerFilter.OrientedLayerControl) findFilterControl(
                GraphSlot.SLAVE,
                EffectType.FLIP_AND_ROTATE);
    }

    @Override
    public GroupFilter.GroupFilterControl getSlaveAdjust() {
        return (GroupFilter.GroupFilterControl) findFilterControl(
                GraphSlot.SLAVE,
                EffectType.ADJUST);
    }

    @Override
    public ColorFilterLayer.ColorFilterControl getSlaveColor() {
        return (ColorFilterLayer.ColorFilterControl) findFilterControl(
                GraphSlot.SLAVE,
                EffectType.COLOR);
    }

    @Override
    public ResizeBgFilter.BackgroundControl getSlaveCrop() {
        return (ResizeBgFilter.BackgroundControl) findFilterControl(
                GraphSlot.SLAVE,
                EffectType.CROP);
    }

    public void setSurface(final Surface surface) {
        this.renderEngine.setSurface(surface);
    }

    public void setPtsFeedbackListener(final PtsFeedbackListener ptsFeedbackListener) {
        this.filterEngine.setListener(ptsFeedbackListener);
    }

    /**
     * Index 0 of the merged graph belongs to the transition, so a caller's idx 0 lands at merged
     * index 1.
     */
    @Override
    public IFilterControl insertFilter(int idx, Filter filter) {
        return filterEngine.addFilterAt(GraphSlot.MERGED, idx + 1, filter);
    }

    @Override
    public void insertFilter(int idx, Filter filter, Filter.OnFilterAddedListener listener) {
        filterEngine.addFilterAtWithListener(GraphSlot.MERGED, idx + 1, filter, listener);
    }

    @Override
    public void removeFilter(Filter filter) {
        // Removal always targets the merged graph; master and slave filters are not affected.
        this.filterEngine.removeFilter(GraphSlot.MERGED, filter);
    }

    @Override
    public void setFilterListener(PooledTouchEvent listener) {
        // Forwards the touch event to the renderer's dispatchTouch.
        this.filterEngine.dispatchTouch(listener);
    }
}
