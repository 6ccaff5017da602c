/*
 * Joins two video inputs into one output, driven by a state machine whose current state names the
 * input pad to read and whether to pass one frame through or pair the heads of both inputs. In a
 * single-input state each head frame is checked against the Timeline entry at its timestamp:
 * frames of another clip are dropped, and a frame past the next entry's start switches to a
 * pairing state that emits CombinedFrames. A NullEvent on an input switches the active input and
 * is forwarded, EOS passes only from the active input, and process resets the machine to input 0.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Log;
import android.util.Size;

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
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VideoJoinFilter extends SurfaceFilterNode {
    /**
     * Used as the prefix of exception messages and as the log tag in releaseFrame.
     */
    private static final String TAG = "v" + 1;
    /**
     * Holds the Timeline consulted for every frame seen in a single-input state; setSource swaps
     * it, so the next lookup uses the new timeline.
     */
    private final AtomicReference source = new AtomicReference<>();
    private final StateMachine stateMachine = new StateMachine();

    public VideoJoinFilter(Timeline source, RuntimeCapabilities runtimeCapabilities) {
        super(false, createInputPads(runtimeCapabilities), createOutputPads(runtimeCapabilities));
        this.source.set(source);
    }

    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A VideoJoinFilter's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A VideoJoinFilter's output pads are not supposed to be created here");
    }

    @Override
    public boolean process() {
        // Each process call puts the machine back on input 0's state, so the next frame is read
        // from input 0 whatever state came before.
        stateMachine.transitionTo(stateMachine.getFirstClipState());
        return true;
    }

    @Override
    public boolean hasPendingWork() {
        // Only the active pad is examined. A frame that fails the timeline check is discarded
        // through tryPull and counts as work done; otherwise the result is whether the current
        // state could push output.
        TextureMediaFrame frame = pollFrame(stateMachine.getCurrentState().getIndex());
        if (frame == null) {
            return false;
        }

        try {
            processFrame(frame);
        } catch (SkipFrameException exception) {
            stateMachine.getCurrentState().tryPull(this);
            return true;
        }

        return stateMachine.getCurrentState().tryPush(this);
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }

    @Override
    public void reset() {
    }

    private static List createOutputPads(RuntimeCapabilities runtimeCapabilities) {
        int deviceMaxLevel = runtimeCapabilities.queryLevel();
        return Collections.singletonList(new OutputPad(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, deviceMaxLevel)
                .setHeightRange(1, deviceMaxLevel)
                .setFrameRateRange(1, 120)
                .build()));
    }

    // Returns the frame at the head of the input without removing it; events are handled on the way
    private TextureMediaFrame pollFrame(int index) {
        // An empty pad, or a head that is neither a texture frame nor an event, gives null without
        // consuming anything.
        MediaFrame frame = FilterUtils.peekInput(this, getInputPad(index));
        if (frame instanceof TextureMediaFrame) {
            return (TextureMediaFrame) frame;
        }

        if (frame instanceof MediaEvent) {
            // The event is removed before dispatch so the next peek sees what lies behind it;
            // dispatch can change the current state.
            FilterUtils.pollInput(this, getInputPad(index));
            onEvent(getInputPad(index), (MediaEvent) frame);
        }
        return null;
    }

    private static List createInputPads(RuntimeCapabilities runtimeCapabilities) {
        FilterCapabilitySet[] inputPads = new FilterCapabilitySet[2];
        int deviceMaxLevel = runtimeCapabilities.queryLevel();
        inputPads[0] = new FilterCapabilitySet(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, deviceMaxLevel)
                .setHeightRange(1, deviceMaxLevel)
                .setFrameRateRange(1, 120)
                .build());
        inputPads[1] = new FilterCapabilitySet(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, deviceMaxLevel)
                .setHeightRange(1, deviceMaxLevel)
                .setFrameRateRange(1, 120)
                .build());

        return Arrays.asList(inputPads);
    }

    @Override
    public boolean onOutputRequested(OutputPad pad) {
        // Same flow as hasPendingWork, except that a skipped frame reports false because nothing
        // reached the output.
        TextureMediaFrame frame = pollFrame(stateMachine.getCurrentState().getIndex());
        if (frame == null) {
            return false;
        }

        try {
            processFrame(frame);
        } catch (SkipFrameException exception) {
            stateMachine.getCurrentState().tryPull(this);
            return false;
        }

        return stateMachine.getCurrentState().tryPush(this);
    }

    private void processFrame(TextureMediaFrame frame) {
        // Only single-input states check the timeline; a pairing state lets every frame through
        // unchecked.
        if (stateMachine.getCurrentState().isFinished()) {
            Timeline.ClipEntry entry = ((Timeline) this.source.get()).entryAt(frame.getTimestamp());
            // A frame whose clip label differs from the clip scheduled at its timestamp is dropped
            // by throwing the shared SkipFrameException, which both callers catch.
            if (!isSameMedia(entry, getMediaId(frame))) {
                throw SkipFrameException.getInstance();
            }

            // A frame of the right clip that starts after the next entry begins moves input 0's
            // state to the 0-then-1 pairing state and input 1's state to the 1-then-0 one.
            if (isPastEnd(entry, frame.getTimestamp())) {
                stateMachine.getCurrentState().rejectTransition();
            }
        }
    }

    private String getMediaId(TextureMediaFrame frame) {
        // Every frame that reaches the timeline check must carry a MovieClip as its data; any
        // other payload throws.
        if (!(frame.getData() instanceof MovieClip)) {
            throw new IllegalArgumentException(TAG + " : Not found media id");
        }

        return ((MovieClip) frame.getData()).getLabel();
    }

    private boolean isSameMedia(Timeline.ClipEntry entry, String mediaId) {
        return mediaId.contentEquals(entry.getClip().getLabel());
    }

    private boolean isPastEnd(Timeline.ClipEntry entry, long frameStart) {
        // The comparison is strict: if the next entry starts at 5000, a frame at 5033 is past the
        // end and one at 5000 is not. The last entry is never past its end.
        return !entry.isLast() && frameStart > entry.next().getStartTime();
    }

    private void releaseFrame(MediaFrame frame) {
        try {
            // Close failures are logged and swallowed, so discarding frames keeps going.
            frame.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setSource(Timeline source) {
        this.source.set(source);
    }

    @Override
    public boolean onEvent(FilterCapabilitySet link, MediaEvent event) {
        if (event instanceof NullEvent) {
            // A NullEvent makes the current state hand over to another state before the event is
            // forwarded.
            stateMachine.getCurrentState().enter();
        } else if ((event instanceof EosEvent) && link != getInputPad(stateMachine.getCurrentState().getIndex())) {
            return true;
        }

        FilterUtils.offerOutput(this, getOutputPad(0), event);
        return true;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet link, FilterFormat format) throws ShakePreviewFilter {

        // The incoming format is first checked against the output pad's capabilities, then must be
        // a VideoFormat, and is then set unchanged on the output.
        if (!(getOutputPad(0).acceptsFormat(this, format))) {
            throw new ShakePreviewFilter(TAG + "Runtime Cap Negotiation Failed");
        }

        if (!(format instanceof VideoFormat)) {
            throw new ShakePreviewFilter(TAG + " : format is not VideoFormat");
        }
        getOutputPad(0).setFormat(this, format);

        return true;
    }

    /**
     * Has four fixed states: one per input, plus pairing states ordered 0-then-1 and 1-then-0. It
     * starts on input 0's state, and the states switch it by calling transitionTo.
     */
    public static class StateMachine {

        private final ClipState firstClipState = new ClipState(this, 0);
        private final ClipState secondClipState = new ClipState(this, 1);
        private final BothReadyState bothReadyState = new BothReadyState(this, 0, 1);
        private final BothReadyState reverseState = new BothReadyState(this, 1, 0);

        private State currentState = firstClipState;

        private StateMachine() {
        }

        private BothReadyState getBothReadyState() {
            return bothReadyState;
        }

        private BothReadyState getReverseState() {
            return reverseState;
        }

        private ClipState getFirstClipState() {
            return firstClipState;
        }

        private ClipState getSecondClipState() {
            return secondClipState;
        }

        private void failInvalidState() {
            // Reached through State.rejectTransition; the message names the class of the current
            // state.
            throw new IllegalStateException("StateMachine: invalid state : Current State is " + currentState.getClass().getSimpleName());
        }

        private void transitionTo(State state) {
            currentState = state;
        }

        private State getCurrentState() {
            return currentState;
        }
    }

    public abstract static class State {

        private StateMachine machine;

        public State(StateMachine machine) {
            this.machine = machine;
        }

        public StateMachine getMachine() {
            return machine;
        }

        public void rejectTransition() {
            // BothReadyState keeps this throwing default. processFrame calls rejectTransition only
            // on finished states, which are ClipStates, and ClipState overrides it.
            machine.failInvalidState();
        }

        public abstract boolean tryPull(VideoJoinFilter filter);

        public abstract boolean tryPush(VideoJoinFilter filter);

        public abstract void enter();

        public abstract int getIndex();

        public abstract boolean isFinished();
    }

    /**
     * Reads a single input; it always reports finished, so every frame it sees goes through the
     * timeline check.
     */
    public static class ClipState extends State {

        private final int index;

        public ClipState(StateMachine machine, int index) {
            super(machine);
            this.index = index;
        }

        @Override
        public void enter() {
            // Hands over to the other input, 0 to 1 and 1 to 0; any other index leaves the state
            // unchanged.
            switch (index) {
                case 0: {
                    getMachine().transitionTo(getMachine().getSecondClipState());
                    break;
                }
                case 1: {
                    getMachine().transitionTo(getMachine().getFirstClipState());
                    break;
                }
            }
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public void rejectTransition() {
            // Moves to the pairing state whose first input is this one, so the active pad index
            // stays the same.
            switch (index) {
                case 0: {
                    getMachine().transitionTo(getMachine().getBothReadyState());
                    break;
                }
                case 1: {
                    getMachine().transitionTo(getMachine().getReverseState());
                    break;
                }
            }
        }

        @Override
        public boolean tryPush(VideoJoinFilter filter) {
            // The head is peeked before it is removed, so an empty pad or an event leaves nothing
            // half-consumed; the frame offered is the one peeked.
            TextureMediaFrame sourceFrame = filter.pollFrame(index);
            if (sourceFrame == null) {
                return false;
            }
            FilterUtils.pollInput(filter, filter.getInputPad(index));
            FilterUtils.offerOutput(filter, filter.getOutputPad(0), sourceFrame);

            return true;
        }

        @Override
        public boolean isFinished() {
            return true;
        }

        @Override
        public boolean tryPull(VideoJoinFilter filter) {
            // Removes and closes the head frame; this is how a frame that failed the timeline
            // check is dropped.
            TextureMediaFrame sourceFrame = filter.pollFrame(index);
            if (sourceFrame == null) {
                return false;
            }
            FilterUtils.pollInput(filter, filter.getInputPad(index));
            filter.releaseFrame(sourceFrame);
            return true;
        }
    }

    /**
     * Pairs the heads of two inputs; getIndex reports the first input, so the filter's callbacks
     * peek that pad first.
     */
    public static class BothReadyState extends State {

        private final int firstIndex;
        private final int secondIndex;

        public BothReadyState(StateMachine machine, int firstIndex, int secondIndex) {
            super(machine);
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
        }

        @Override
        public void enter() {
            // Entry hands control to a single-input state: the 0-then-1 state goes to input 1's
            // state and the 1-then-0 state to input 0's.
            switch (firstIndex) {
                case 0: {
                    getMachine().transitionTo(getMachine().getSecondClipState());
                    break;
                }
                case 1: {
                    getMachine().transitionTo(getMachine().getFirstClipState());
                    break;
                }
            }
        }

        @Override
        public int getIndex() {
            return firstIndex;
        }

        @Override
        public boolean tryPush(VideoJoinFilter filter) {
            TextureMediaFrame first = filter.pollFrame(firstIndex);
            if (first == null) {
                return false;
            }

            // If the second head is not a texture frame, nothing is removed and false is returned.
            // Peeking the second pad can itself consume and dispatch an event there.
            TextureMediaFrame second = filter.pollFrame(secondIndex);
            if (second == null) {
                return false;
            }

            // Both heads are removed only after both were seen, then sent together as one
            // CombinedFrame.
            FilterUtils.pollInput(filter, filter.getInputPad(firstIndex));
            FilterUtils.pollInput(filter, filter.getInputPad(secondIndex));
            FilterUtils.offerOutput(filter, filter.getOutputPad(0), new CombinedFrame(first, second));
            return true;
        }

        @Override
        public boolean isFinished() {
            return false;
        }

        @Override
        public boolean tryPull(VideoJoinFilter filter) {
            // Drops and closes both heads, again only when both are present.
            TextureMediaFrame first = filter.pollFrame(firstIndex);
            if (first == null) {
                return false;
            }

            TextureMediaFrame second = filter.pollFrame(secondIndex);
            if (second == null) {
                return false;
            }

            FilterUtils.pollInput(filter, filter.getInputPad(firstIndex));
            FilterUtils.pollInput(filter, filter.getInputPad(secondIndex));
            filter.releaseFrame(first);
            filter.releaseFrame(second);

            return true;
        }
    }

    // Pairs two frames; the first one supplies the main data, size and texture
    public static class CombinedFrame extends TextureMediaFrame {

        private TextureMediaFrame first;
        private TextureMediaFrame second;

        private CombinedFrame(TextureMediaFrame first, TextureMediaFrame second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public long getTimestamp() {
            // Uses the later of the two timestamps: frames at 1000 and 1033 give 1033.
            return Math.max(first.getTimestamp(), second.getTimestamp());
        }

        @Override
        public void close() throws Exception {
            // Closes both wrapped frames, the first and then the second.
            first.close();
            second.close();
        }

        @Override
        public Object getData() {
            return first.getData();
        }

        @Override
        public Size getSize() {
            return first.getSize();
        }

        @Override
        public Texture getTexture() {
            return first.getTexture();
        }

        /**
         * These accessors expose the second frame's size, texture and data, which the overridden
         * getters leave out.
         */
        public Size getSecondSize() {
            return second.getSize();
        }

        public Texture getSecondTexture() {
            return second.getTexture();
        }

        public Object getSecondMediaId() {
            return second.getData();
        }
    }

    public static class SkipFrameException extends RuntimeException {

        /**
         * One instance, created when the class loads, is thrown for every skipped frame; its stack
         * trace records where it was created, not where it is thrown.
         */
        private static final SkipFrameException instance;

        static {
            try {
                instance = new SkipFrameException();
            } catch (Exception e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        private SkipFrameException() {

        }

        public static SkipFrameException getInstance() {
            return instance;
        }
    }
}
