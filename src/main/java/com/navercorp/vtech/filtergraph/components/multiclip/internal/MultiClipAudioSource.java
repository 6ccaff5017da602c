/*
 * Turns a segment timeline of audio clips into one stream of raw PCM frames on a single output
 * pad, decoding one clip at a time through a ClipDecoder. One extractor is opened per segment up
 * front, and each clip's decoder reads through that clip's extractor. A single-thread executor
 * builds the next clip's decoder ahead of time and releases finished decoders away from the
 * caller. Frames leave through hasPendingWork or onOutputRequested, get clip volume and fades
 * applied unless the clip is silent, and are wrapped as filter frames carrying a MovieClip; each
 * non-final EOS switches to the next clip's decoder. The decoder must first be created by
 * isEndOfStream, setTimeline or seekTimeline, and the empty timeline instance short-circuits
 * nearly every method.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.ConditionVariable;
import android.util.Log;

import com.navercorp.vtech.commonlib.AudioProc;
import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.media.codec.AsyncDecoder;
import com.navercorp.vtech.media.codec.CodecException;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.codec.decoder.AsyncByteBufferHwDecoder;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.previewer.AudioClip;
import com.navercorp.vtech.vodsdk.previewer.ByteBufferPool;
import com.navercorp.vtech.vodsdk.previewer.ClipNode;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.SegmentTimeline;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 다중 오디오 클립을 단일 오디오 스트림으로 디코드하는 소스 필터.
 * <p>
 * <ul>
 *   <li>무음 클립은 {@link PcmClipDecoder}, 그 외 클립은 {@link CodecClipDecoder}로 디코드한다.</li>
 *   <li>다음 클립의 디코더는 {@link #executor} 스레드에서 미리 생성된다.</li>
 * </ul>
 * <p>
 * 페이드 인/아웃이 적용된 볼륨은 디코드된 프레임에 {@link VolumeEnvelope}으로 적용된다.
 */
public final class MultiClipAudioSource extends FilterNode {

    /**
     * Compared by identity with SegmentTimeline.empty() throughout; while it is that instance,
     * extractors and decoder stay null.
     */
    private SegmentTimeline timeline;

    /** 타임라인의 클립별 추출기. */
    private List<Extractor> extractors;

    /** 디코더 생성과 해제를 처리하는 단일 스레드. */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /** 현재 디코딩 중인 디코더. */
    private ClipDecoder decoder;

    /**
     * 백그라운드에서 생성 중인 다음 클립의 디코더.
     */
    private Future pendingDecoder;

    public MultiClipAudioSource(SegmentTimeline segmentTimeline) {
        this.timeline = segmentTimeline;
        // Identity check: only the shared empty instance skips extractor creation.
        if (segmentTimeline == SegmentTimeline.empty()) {
            return;
        }
        this.extractors = buildExtractors(segmentTimeline);
    }

    @Override
    public List createInputPads() {
        return Collections.emptyList();
    }

    @Override
    public List<OutputPad> createOutputPads() {
        // Advertises stereo 16-bit raw audio between 8 and 48 kHz; the concrete format is chosen
        // later in onFormat.
        return Arrays.asList(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(1, new int[]{2})
                .setSampleRateRange(8000, 48000)
                .setBitDepth(16)
                .build()));
    }

    @Override
    public boolean onFormat(FilterCapabilitySet upstream, FilterFormat upstreamFmt) throws ShakePreviewFilter {
        OutputPad pad = getOutputPad(0);
        int outChannels;
        int outSamplesRate;
        int outBitsPerSamples;
        if (timeline != SegmentTimeline.empty()) {
            // Only the first clip's first selected track decides the pad format; nothing here
            // renegotiates it when later clips start.
            TrackInfo trackInfo = extractors.get(0).getSelectedTrackInfos().get(0);
            outChannels = trackInfo.getChannelCount();
            outSamplesRate = trackInfo.getSampleRate();
            outBitsPerSamples = trackInfo.getBitsPerSample();
        } else {
            // 빈 타임라인일 때의 기본 포맷
            outChannels = 2;
            outSamplesRate = 44100;
            outBitsPerSamples = 16;
        }
        AudioFormat2 format = new AudioFormat2("audio/x-raw", outChannels, outSamplesRate, outBitsPerSamples);
        if (pad.acceptsFormat(this, format)) {
            pad.setFormat(this, format);
        } else {
            throw new ShakePreviewFilter(String.format("BgmSrcV4 not support format %s", format));
        }
        return true;
    }

    @Override
    public boolean hasPendingWork() throws PreviewException {
        if (timeline == SegmentTimeline.empty()) {
            return false;
        }
        // Drains every ready frame in one call: it returns false once the decoder has nothing
        // queued (null) or after the last clip's EOS is offered, and never returns true.
        for (;;) {
            Frame chunk = decoder.nextFrame();
            if (chunk == null) {
                return false;
            }
            // A non-final EOS hands the finished decoder to the executor for release and blocks on
            // the prefetched one; unlike onOutputRequested there is no synchronous fallback, so a
            // missing prefetch raises PreviewException.
            if (chunk == Frame.eosFrame()) {
                if (decoder.getClip().isLast()) {
                    FilterUtils.offerOutput(this, getOutputPad(0), new EosEvent(MediaFrame.MediaType2.AUDIO));
                    return false;
                }
                final ClipDecoder previous = decoder;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        previous.release(false);
                    }
                });
                decoder = null;
                decoder = takePendingDecoder();
                if (decoder == null) {
                    throw new PreviewException("Codec creation has failed");
                }
                continue;
            }
            ClipNode clip = decoder.getClip();
            if (!clip.isLast()) {
                final ClipNode nextNode = clip.next();
                // Prefetch starts one second (1,000,000 us) before the next clip: if the next clip
                // starts at 5,000,000 us, the first frame past 4,000,000 us submits its decoder
                // creation, and the null check stops later frames from submitting again.
                long nextDecoderNeededAt = nextNode.getStartTime() - 1000000L;
                if (chunk.getPtsUs() > nextDecoderNeededAt && pendingDecoder == null) {
                    pendingDecoder = executor.submit(new Callable() {
                        @Override
                        public ClipDecoder call() {
                            Extractor nextExtractor = extractorOf(MultiClipAudioSource.this, nextNode);
                            return createDecoder(MultiClipAudioSource.this, nextExtractor, nextNode);
                        }
                    });
                }
            }
            AudioClip info = decoder.getClipInfo();

            // The MovieClip rides on each frame as its data object, describing the clip the frame
            // came from.
            MovieClip movieClip = new MovieClip.ClipBuilder(
                    info.getUuid(), info.getUri(), info.getSourceKey())
                    .setVolumePercentage(info.getVolume())
                    .setSpeed(info.getSpeed())
                    .setStartTime(info.getStartTime())
                    .setDuration(info.getEndTime())
                    .build();

            // Silent clips skip the volume pass, since their frames are all zero bytes.
            if (!info.isSilent()) {
                VolumeEnvelope.applyClipVolume(chunk, decoder.getClip());
            }

            MediaFrame frame = wrapFrame(chunk, movieClip);
            FilterUtils.offerOutput(this, getOutputPad(0), frame);
        }
    }

    /**
     * Emits at most one frame per call. Returns false when nothing is ready yet. The last clip's
     * EOS is emitted as an EosEvent; any other EOS switches to the next clip's decoder and asks it.
     */
    @Override
    public boolean onOutputRequested(OutputPad pad) throws PreviewException {
        if (timeline == SegmentTimeline.empty()) {
            throw new PreviewException("Empty timeline does not support processUpstream()");
        }
        // A null frame means the asynchronous decoder has no output yet, which ends in the final
        // return false.
        Frame chunk = decoder.nextFrame();
        if (chunk == Frame.eosFrame()) {
            if (decoder.getClip().isLast()) {
                FilterUtils.offerOutput(this, pad, new EosEvent(MediaFrame.MediaType2.AUDIO));
                return true;
            }
            final ClipDecoder previous = decoder;
            executor.execute(() -> previous.release(false));
            // This path submits no prefetch, so without one the next decoder is built here.
            decoder = takePendingDecoder();
            if (decoder == null) {
                ClipNode nextNode = previous.getClip().next();
                decoder = createDecoder(this, extractorOf(this, nextNode), nextNode);
            }
            // Recursing asks the new decoder at once; if its first result is another non-final EOS
            // the switch repeats, and a null result returns false.
            return onOutputRequested(pad);
        }
        if (chunk != null) {
            AudioClip info = decoder.getClipInfo();

            MovieClip movieClip = new MovieClip.ClipBuilder(
                    info.getUuid(), info.getUri(), info.getSourceKey())
                    .setVolumePercentage(info.getVolume())
                    .setSpeed(info.getSpeed())
                    .setStartTime(info.getStartTime())
                    .setDuration(info.getEndTime())
                    .build();

            if (!info.isSilent()) {
                // applyClipVolume rewrites the frame's data in place and returns the same frame.
                chunk = VolumeEnvelope.applyClipVolume(chunk, decoder.getClip());
            }

            MediaFrame frame = wrapFrame(chunk, movieClip);
            FilterUtils.offerOutput(this, pad, frame);
            return true;
        }
        return false;
    }

    @Override
    public void reset() throws PreviewException {
        if (timeline == SegmentTimeline.empty()) {
            return;
        }
        // Decoders are released synchronously with release(false), leaving extractors to the loop
        // below; a prefetch still running is waited for before it is released.
        decoder.release(false);
        ClipDecoder next = takePendingDecoder();
        if (next != null) {
            next.release(false);
        }

        // 먼저 디코더를 해제한 다음, 추출기를 해제한다(디코더는 추출기에서 읽는다).
        for (Extractor extractor : extractors) {
            extractor.release();
        }
        // shutdown lets queued release tasks finish; up to five seconds are waited, an interrupt
        // falls back to shutdownNow, and afterwards the executor accepts no new tasks.
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isEndOfStream() {
        if (timeline == SegmentTimeline.empty()) {
            return true;
        }
        // Besides answering true, this creates the first segment's decoder, and each call replaces
        // the current decoder with a new one for the first clip.
        ClipNode firstAudioClip = (ClipNode) timeline.getSegments().get(0);
        Extractor extractor = extractorOf(this, firstAudioClip);
        decoder = createDecoder(this, extractor, firstAudioClip);
        return true;
    }

    @Override
    public boolean onEvent(FilterCapabilitySet upstream, MediaEvent event) {
        throw new UnsupportedOperationException("BgmSrcV4 Cannot support handling the event");
    }

    @Override
    public boolean process() {
        return true;
    }

    /**
     * 새 타임라인으로 교체하고 지정된 시간 위치의 클립으로 새 디코더를 생성한다.
     * 먼저 기존 디코더와 추출기를 정리한다.
     *
     * @param newSegmentTimeline 오디오 소스가 사용하고자 하는 오디오 세그먼트 타임라인 정보
     * @param timeUs 마지막으로 재생된 TimeUs
     */
    public void setTimeline(SegmentTimeline newSegmentTimeline, long timeUs) {
        if (timeline != SegmentTimeline.empty()) {
            // 진행 중인 작업이 모두 끝나기를 기다린다.
            drainExecutor();
            // Because the drain comes first, queued tasks that still use these decoders or
            // extractors have finished before the releases below; a failed prefetch is ignored
            // here instead of thrown.
            decoder.release(false);
            ClipDecoder next = takePendingDecoderSilently();
            if (next != null) {
                next.release(false);
            }
            // 먼저 디코더를 해제하고, 해당 디코더가 읽는 추출기를 해제한다.
            for (Extractor extractor : extractors) {
                extractor.release();
            }
            // Fields are cleared so nothing from the old timeline survives if the new one is
            // empty.
            decoder = null;
            pendingDecoder = null;
            extractors = null;
        }
        timeline = newSegmentTimeline;
        if (newSegmentTimeline == SegmentTimeline.empty()) {
            return;
        }
        extractors = buildExtractors(newSegmentTimeline);
        ClipNode clipNode;
        // A position at or past the end is pinned to the total duration and looked up one
        // microsecond earlier, so the last clip is chosen: with a 10,000,000 us timeline and
        // timeUs 12,000,000, segmentAt(9,999,999) gives the last clip and its decoder seeks to
        // 10,000,000.
        if (timeline.getTotalDuration() <= timeUs) {
            // 이 경우는 전체 오디오 클립의 시간 길이가 timeUs 보다 작다면, 마지막 클립의 데이터를 찾아준다.
            timeUs = timeline.getTotalDuration();
            clipNode = timeline.segmentAt(timeUs - 1);
        } else {
            clipNode = timeline.segmentAt(timeUs);
        }
        // The first decoder of the new timeline is built synchronously on the caller's thread and
        // seeks to the closest sync point.
        decoder = createDecoder(this, createExtractor(clipNode), clipNode);
        decoder.seekTo(timeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    /**
     * 지정된 시간으로 디코딩 위치를 옮긴다.
     * <p>
     * 대상 클립이 현재 디코더의 클립과 같으면 현재 디코더에서 seek 한다.
     * 다르면 현재 디코더와 대기 중인 디코더를 {@code executor}에서 해제하고
     * 대상 클립의 새 디코더를 만든다.
     *
     * @param timeUs        이동할 시간(us).
     * @param seekToOption  추출기의 seek 방식.
     */
    public void seekTimeline(long timeUs, int seekToOption) {
        if (timeline == SegmentTimeline.empty()) {
            return;
        }
        ClipNode target;
        if (timeline.getTotalDuration() <= timeUs) {
            timeUs = timeline.getTotalDuration();
            target = timeline.segmentAt(timeUs - 1);
        } else {
            target = timeline.segmentAt(timeUs);
        }
        // Same clip, compared by identity: the current decoder seeks in place and any pending
        // prefetch is kept.
        if (target == decoder.getClip()) {
            decoder.seekTo(timeUs, seekToOption);
            return;
        }

        // Otherwise the old current and pending decoders are released on the executor, so this
        // call does not wait for the releases; takePendingDecoderSilently still blocks until a
        // running prefetch completes and swallows its failure.
        final ClipDecoder previous = decoder;
        final ClipDecoder pending = takePendingDecoderSilently();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                previous.release(false);
                if (pending != null) {
                    pending.release(false);
                }
            }
        });
        decoder = null;
        pendingDecoder = null;
        // The replacement decoder is built synchronously and positioned with the caller's seek
        // option.
        decoder = createDecoder(this, createExtractor(target), target);
        decoder.seekTo(timeUs, seekToOption);
    }

    private static List<Extractor> buildExtractors(SegmentTimeline segmentTimeline) {
        // Extractors are added in segment order; createExtractor looks them up by
        // clipNode.indexInTrack(), so that index must follow this order.
        List<Extractor> list = new ArrayList<>();
        try {
            for (ClipNode clipNode : (List<ClipNode>) segmentTimeline.getSegments()) {
                AudioClip audioClip = (AudioClip) clipNode.getKind();
                list.add(new PreviewExtractorFactory(audioClip).createExtractor());
            }
            return list;
        } catch (Exception e) {
            // 추출기 생성에 실패하면 이미 연 추출기를 모두 해제한다.
            if (e instanceof IOException) {
                for (Extractor extractor : list) {
                    extractor.release();
                }
            }
            // Whatever its type, the caught exception itself is rethrown; sneakyThrow lets a
            // checked IOException escape although this method declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown unchanged while the
     * compiler infers a runtime type; the return type only lets callers write throw
     * sneakyThrow(e), and it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Non-silent clips get the shared extractor wrapped with start time, duration and speed.
     * Silent clips get it unwrapped, and only its track info is read.
     */
    private Extractor createExtractor(ClipNode clipNode) {
        AudioClip audioClip = (AudioClip) clipNode.getKind();
        // indexInTrack() must be a valid index into the list built for the current timeline.
        Extractor clipExtractor = extractors.get(clipNode.indexInTrack());
        if (!audioClip.isSilent()) {
            return new TrimmedExtractorHelper(clipExtractor, audioClip.getStartTime(),
                    audioClip.getEndTime(), audioClip.getSpeed());
        }
        return clipExtractor;
    }

    private ClipDecoder createClipDecoder(Extractor extractor, ClipNode clipNode) {
        // Silent clips reuse their track's sample rate and channel count and produce 1024-sample
        // silent frames; every other clip goes through CodecClipDecoder.
        if (((AudioClip) clipNode.getKind()).isSilent()) {
            TrackInfo track = extractor.getSelectedTrackInfos().get(0);
            return new PcmClipDecoder(clipNode, track.getSampleRate(), track.getChannelCount(), 1024);
        } else {
            return new CodecClipDecoder(extractor, clipNode);
        }
    }

    /**
     * These two helpers take the instance explicitly so the anonymous Callable in hasPendingWork
     * can call them through MultiClipAudioSource.this.
     */
    private Extractor extractorOf(MultiClipAudioSource mac, ClipNode clipNode) {
        return mac.createExtractor(clipNode);
    }

    private ClipDecoder createDecoder(MultiClipAudioSource mas, Extractor extractor, ClipNode clipNode) {
        return mas.createClipDecoder(extractor, clipNode);
    }

    /**
     * Blocks until the prefetch future finishes, then clears pendingDecoder in finally so each
     * prefetch is taken once; returns null when nothing was submitted. A PreviewException raised
     * during creation is rethrown as is, while interrupts and other failures become a generic
     * PreviewException.
     */
    private ClipDecoder takePendingDecoder() throws PreviewException {
        if (pendingDecoder != null) {
            try {
                return (ClipDecoder) pendingDecoder.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new PreviewException("failed to create pending decoder");
            } catch (ExecutionException e) {
                e.printStackTrace();
                Throwable cause = e.getCause();
                if (cause instanceof PreviewException) {
                    throw (PreviewException)cause;
                }
                throw new PreviewException("failed to create pending decoder");
            } finally {
                pendingDecoder = null;
            }
        }
        return null;
    }

    /**
     * Same blocking take, but any failure is logged and turned into null, for teardown paths that
     * must not throw.
     */
    private ClipDecoder takePendingDecoderSilently() {
        if (pendingDecoder != null) {
            try {
                return (ClipDecoder)pendingDecoder.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } finally {
                pendingDecoder = null;
            }
        }
        return null;
    }

    /**
     * Queues a marker task and blocks until it runs; on a single-threaded executor that means
     * every task submitted earlier has completed.
     */
    private void drainExecutor() {
        ConditionVariable cv = new ConditionVariable();
        executor.execute(() -> {
            cv.open();
        });
        cv.block();
    }

    /**
     * nextFrame returns null when no frame is ready and Frame.eosFrame() once the clip is
     * exhausted; release's flag says whether the extractor goes too, and every call in this class
     * passes false.
     */
    public interface ClipDecoder {

        void release(boolean releaseExtractorSource);

        Frame nextFrame();

        AudioClip getClipInfo();

        void seekTo(long timeUs, int option);

        ClipNode getClip();
    }

    private static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    /**
     * 무음이 아닌 클립을 비동기 코덱으로 디코드하는 {@link ClipDecoder} 구현.
     * 디코드된 프레임을 내부 대기열에 모아 {@link #nextFrame()}이 바로 반환할 수 있게 한다.
     */
    public static class CodecClipDecoder implements ClipDecoder {

        private final Extractor extractor;
        private final ClipNode clip;
        private final AsyncDecoder decoder;
        /**
         * Pairs each non-EOS sample fed to the codec with the next decoded frame in FIFO order;
         * the frame takes its timestamp and flags from that sample.
         */
        private final Queue<Sample> inputQueue = new LinkedList<>();
        /**
         * Filled by the onFrameAvailable callback and drained by nextFrame, through a concurrent
         * queue.
         */
        private final Queue<Frame> outputQueue = new ConcurrentLinkedQueue<>();
        /**
         * At most 60 pooled buffers can be out at once; when all are held, onFrameAvailable waits
         * until a frame is closed.
         */
        private final ByteBufferPool bufferPool = new ByteBufferPool(60);
        /**
         * Starts open; it is closed only while onFrameAvailable waits for a buffer, and reopened
         * by a frame release, seekTo or release.
         */
        private final ConditionVariable flushCnd = new ConditionVariable(true);
        /**
         * Set by seekTo and release so a waiting callback stops waiting and drops its frame.
         */
        private volatile boolean isFlushing = false;

        public CodecClipDecoder(Extractor extractor, ClipNode clipNode) {
            TrackInfo track = extractor.getSelectedTrackInfos().get(0);
            this.extractor = extractor;
            this.clip = clipNode;
            this.decoder = AsyncByteBufferHwDecoder.newDecoder(track, new AsyncDecoder.Callback() {
                @Override
                public Sample onSampleRequired(AsyncDecoder sender) {
                    Sample sample = extractor.readSample();
                    if (sample == Sample.eosSample()) {
                        return sample;
                    }
                    // EOS samples are not queued, because the EOS frame is passed on without
                    // pairing.
                    inputQueue.add(sample);
                    return sample;
                }

                @Override
                public void onFrameAvailable(AsyncDecoder sender, Frame chunk) {
                    if (chunk == Frame.eosFrame()) {
                        outputQueue.add(chunk);
                        return;
                    }
                    // Polling before the flag check means a skipped frame still consumes its
                    // sample, keeping inputs and outputs counted one to one.
                    Sample sample = inputQueue.poll();
                    if (sample == null) {
                        Log.w("BgmSrcV4", "decoder has produced a larger number of frames than the number of input samples " + chunk);
                        chunk.skip();
                        return;
                    }
                    // 플래그 8 이 설정된 프레임은 건너뛴다.
                    if (hasFlag(chunk.getFlags(), 8)) {
                        chunk.skip();
                        return;
                    }
                    // With every pool buffer in use the callback blocks until a consumer closes a
                    // frame or a flush begins; the loop rechecks because open() can come from
                    // either.
                    while (!bufferPool.hasAvailable() && !isFlushing) {
                        flushCnd.close();
                        flushCnd.block();
                    }
                    if (isFlushing) {
                        chunk.skip();
                        return;
                    }

                    // The decoded bytes are copied into a pooled buffer and the codec frame is
                    // closed right after, so the codec's own buffer is not held while the copy
                    // waits in outputQueue.
                    ByteBuffer buf = bufferPool.acquire(chunk.getDataSize());
                    buf.put(chunk.getData());
                    ((Buffer) buf).flip();
                    int size = buf.remaining();
                    FrameInfo meta = chunk.getFrameInfo();
                    // Timestamps become timeline time: in a clip starting at 3,000,000 us, a
                    // sample at 250,000 us yields a frame at 3,250,000 us.
                    long ptsUs = sample.getPtsUs() + clip.getStartTime();
                    int flags = sample.getFlags();
                    // Closing the emitted frame returns its buffer to the pool and reopens
                    // flushCnd, waking a blocked callback.
                    Runnable onRelease = new Runnable() {
                        @Override
                        public void run() {
                            bufferPool.release(buf);
                            flushCnd.open();
                        }
                    };
                    ByteBufferFrame newChunk = new ByteBufferFrame(buf, size, meta, ptsUs, flags, onRelease);
                    chunk.close();
                    outputQueue.add(newChunk);
                }

                @Override
                public void onOutputFormatChanged(AsyncDecoder sender, FrameInfo meta) {
                    Objects.toString(meta);
                }

                @Override
                public void onError(AsyncDecoder sender, CodecException e) {
                    e.printStackTrace();
                }
            });
            decoder.start();
        }

        @Override
        public void seekTo(long timeUs, int option) {
            // isFlushing plus open() wakes a callback waiting for a buffer before stop(), so it
            // drops its frame instead of waiting.
            isFlushing = true;
            flushCnd.open();
            decoder.stop();
            // Pending input samples are dropped so sample-to-frame pairing starts empty after the
            // restart.
            inputQueue.clear();

            // Queued frames are closed, which returns their buffers to the pool.
            for (Frame frame : outputQueue) {
                frame.close();
            }
            outputQueue.clear();
            // The extractor works in clip-relative time: seeking the timeline to 4,500,000 us in a
            // clip starting at 3,000,000 us seeks the extractor to 1,500,000 us.
            extractor.seekTo(timeUs - clip.getStartTime(), option);
            isFlushing = false;
            decoder.start();
        }

        @Override
        public ClipNode getClip() {
            return clip;
        }

        @Override
        public void release(boolean releaseExtractorResource) {
            // As in seekTo, a blocked callback is freed before the codec is released.
            isFlushing = true;
            flushCnd.open();
            decoder.release();
            if (releaseExtractorResource) {
                extractor.release();
            }
        }

        @Override
        public Frame nextFrame() {
            return outputQueue.poll();
        }

        @Override
        public AudioClip getClipInfo() {
            return (AudioClip) clip.getKind();
        }
    }

    /**
     * 무음 클립에 대한 {@link ClipDecoder} 구현.
     * 클립 길이만큼 0 으로 채운 16비트 PCM 프레임을 생성한다.
     */
    public static class PcmClipDecoder implements ClipDecoder {

        private final ClipNode clip;
        private final ByteBufferPool bufferPool = new ByteBufferPool(60);
        private final long nanosPerFrame;
        private final int frameBytes;
        private final int sampleRate;
        private final int channelCount;
        /**
         * A zero-filled array of frameBytes length, copied into each pooled buffer.
         */
        private final byte[] silence;
        /**
         * Number of frames emitted so far; it sets each frame's timestamp and is reset by seekTo.
         */
        private int position;

        /**
         * @param clipNode      해당 PCM 디코더가 담당하는 클립에 대한 정보.
         * @param sampleRate    무음 PCM 프레임의 샘플 레이트.
         * @param channelCount  채널 개수.
         * @param samplePerFrame 하나의 프레임에 포함될 샘플의 개수.
         */
        public PcmClipDecoder(ClipNode clipNode, int sampleRate, int channelCount, int samplePerFrame) {
            this.clip = clipNode;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            // Example: stereo with 1024 samples per frame gives 2 x 1024 x 2 = 4096 bytes.
            this.frameBytes = channelCount * samplePerFrame * 2;    // 16비트 샘플당 2바이트
            // At 44,100 Hz, 1024 samples give 1024 x 1,000,000,000 / 44,100 = 23,219,954 ns per
            // frame after integer division.
            this.nanosPerFrame = samplePerFrame * 1000000000L / sampleRate;
            silence = new byte[frameBytes];
            position = 0;
        }

        @Override
        public void release(boolean releaseExtractorResource) {
        }

        @Override
        public Frame nextFrame() {
            // The clip ends once the next frame's offset reaches clip.getEndTime(); position then
            // stops moving, so every later call returns EOS again.
            if (sampleOffsetUs(position) >= clip.getEndTime()) {
                return Frame.eosFrame();
            }
            // While consumers hold all 60 pooled buffers nothing is produced and null is returned,
            // the same signal as an async decoder with no output ready.
            if (!bufferPool.hasAvailable()) {
                return null;
            }
            ByteBuffer buf = bufferPool.acquire(frameBytes);
            buf.put(silence);
            ((Buffer) buf).flip();

            FrameInfo meta = FrameInfo.createAudioFrameInfo(sampleRate, channelCount, 16);
            int size = buf.remaining();
            // The post-increment stamps this frame with the current index and advances it: frame
            // 10 at 44,100 Hz lies 10 x 23,219,954 / 1000 = 232,199 us after the clip start.
            long ptsUs = sampleOffsetUs(position++) + clip.getStartTime();
            int flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            Runnable onRelease = new Runnable() {
                @Override
                public void run() {
                    bufferPool.release(buf);
                }
            };
            return new ByteBufferFrame(buf, size, meta, ptsUs, flags, onRelease);
        }

        @Override
        public AudioClip getClipInfo() {
            return (AudioClip) clip.getKind();
        }

        /**
         * The seek option is ignored; the offset is divided by whole microseconds per frame and
         * truncated, so at 44,100 Hz (23,219 us) a seek 1,000,000 us into the clip lands on frame
         * 43.
         */
        @Override
        public void seekTo(long timeUs, int option) {
            // Seek option 은 사용하지 않는다
            position = (int)((timeUs - clip.getStartTime()) / (nanosPerFrame / 1000));
        }

        private long sampleOffsetUs(int n) {
            // n is widened to long before multiplying, so the product does not overflow int.
            return n * nanosPerFrame / 1000;
        }

        @Override
        public ClipNode getClip() {
            return clip;
        }
    }

    /**
     * Adapts a codec Frame to the filter graph's frame type; width, height and stride carry bits
     * per sample, channel count and sample rate, getData returns the clip metadata, and close()
     * closes the underlying Frame.
     */
    private static MediaFrame wrapFrame(Frame chunk, MovieClip audioClip) {
        return new com.navercorp.vtech.filtergraph.ByteBufferFrame() {
            @Override
            public ByteBuffer getBuffer() {
                return chunk.getData();
            }

            @Override
            public int getSize() {
                return chunk.getDataSize();
            }

            @Override
            public long getTimestamp() {
                return chunk.getPtsUs();
            }

            @Override
            public void close() {
                chunk.close();
            }

            @Override
            public Object getData() {
                return audioClip;
            }

            @Override
            public int getWidth() {
                return chunk.getFrameInfo().getBitsPerSample();
            }

            @Override
            public int getHeight() {
                return chunk.getFrameInfo().getChannelCount();
            }

            @Override
            public int getStride() {
                return chunk.getFrameInfo().getSampleRate();
            }
        };
    }

    /**
     * Volume is computed per frame from the frame's own duration, so a fade advances in
     * whole-frame steps, each adding or removing the same amount of volume.
     */
    public static abstract class VolumeEnvelope {

        private static int getSampleCount(FrameInfo meta, int sizeInBytes) {
            if (meta.getChannelCount() == 0) {
                throw new RuntimeException("Channel cnt should not be 0 " + meta.toString());
            }
            if (meta.getBitsPerSample() == 0) {
                throw new RuntimeException("Bits per sample should not be 0 " + meta.toString());
            }
            // Integer division throughout: 4096 bytes over 2 channels gives 2048 bytes per
            // channel, and 16 bits give 2 bytes per sample, so 1024 samples.
            int sampleCntPerChannel = (int) Math.ceil(sizeInBytes / meta.getChannelCount());
            int sampleCnt = sampleCntPerChannel / (int) Math.ceil(meta.getBitsPerSample() / 8); /* byte 단위 */
            return sampleCnt;
        }

        private static long getDurationUs(FrameInfo meta, int sizeInBytes) {
            if (meta.getSampleRate() == 0) {
                throw new RuntimeException("Audio Sampling Rate should not be 0 " + meta.toString());
            }

            // Microseconds per sample are rounded up before multiplying: at 44,100 Hz ceil(22.68)
            // = 23, so 1024 samples last 23,552 us.
            int sampleCnt = getSampleCount(meta, sizeInBytes);
            // AudioFrame 하나의 duration 계산(마이크로초 단위) (1 sec / Sample Rate) * Sample 개수
            return (long) (Math.ceil(1000000.0 / meta.getSampleRate()) * sampleCnt);
        }

        private static int frameCountOf(FrameInfo meta, int sizeInBytes, long lengthUs, int baseVol) {
            return computeFrameCount(meta, sizeInBytes, lengthUs, baseVol);
        }

        /**
         * Returns the per-frame volume step. A 1,000,000 us fade over 23,552 us frames spans
         * ceil(42.46) = 43 frames, so volume 100 moves by ceil(100 / 43) = 3 per frame.
         */
        private static int computeFrameCount(FrameInfo meta, int sizeInBytes, long lengthUs, int baseVol) {
            // 페이드 구간의 프레임 수로 기본 볼륨을 나눈 프레임당 볼륨 변화량 (1 이상 baseVol 이하)
            return clamp((int) Math.ceil(baseVol /
                    ( (double) ceilDivide(getDurationUs(meta, sizeInBytes), lengthUs) )) , baseVol, 1);
        }

        /**
         * Returns ceil(lengthUs / durationUs), the number of durationUs-long frames needed to
         * cover lengthUs, and 0 when lengthUs is 0.
         */
        private static int ceilDivide(long durationUs, long lengthUs) {
            return (int) Math.ceil((double) lengthUs /
                    ((double) durationUs));
        }

        /**
         * Argument order is value, max, min.
         */
        public static int clamp(int value, int max, int min) {
            return Math.max(min, Math.min(max, value));
        }

        /**
         * Outside both fades the base volume is returned. Inside one, the time since the fade
         * start is counted in frames, multiplied by the step, added to 0 for a fade-in or
         * subtracted from the base for a fade-out, then clamped to 0..base. With the 3-per-frame
         * step above, 500,000 us into a fade-in gives ceil(500,000 / 23,552) = 22 frames and
         * volume 66, and the same point of a fade-out gives 34.
         */
        public static int computeVolume(FrameInfo meta, int sizeInBytes, long ptsUs, int baseVolume, AudioClip.ClipFade fadeIn, AudioClip.ClipFade fadeOut) {
            AudioClip.ClipFade env = selectEnvelope(ptsUs, fadeIn, fadeOut);
            if (env == null) {
                return baseVolume;
            }
            long t0 = env.getStart();
            // 페이드 인은 0 에서 증가하고, 페이드 아웃은 기본 볼륨에서 감소한다.
            int direction = env.isFadeIn() ? frameCountOf(meta, sizeInBytes, env.getLength(), baseVolume) : -frameCountOf(meta, sizeInBytes, env.getLength(), baseVolume);
            int offset = env.isFadeIn() ? 0 : baseVolume;
            long len = ptsUs - t0;
            int delta = (ceilDivide(getDurationUs(meta, sizeInBytes), len) * direction);
            return clamp(offset + delta, baseVolume, 0);
        }

        public static void applyVolume(Frame chunk, int volume) {
            // Scales the frame's data in place through AudioProc.
            AudioProc.ChangeVolume(chunk.getData(), chunk.getDataSize(), volume, true);
        }

        /**
         * The fade-in wins when both fades contain the time.
         */
        private static AudioClip.ClipFade selectEnvelope(long timeUs, AudioClip.ClipFade fadeIn, AudioClip.ClipFade fadeOut) {
            if (fadeIn != null && fadeIn.containsTime(timeUs)) {
                return fadeIn;
            } else if (fadeOut != null && fadeOut.containsTime(timeUs)) {
                return fadeOut;
            }
            return null;
        }

        /**
         * Fades are matched against the clip-relative time, the frame's timeline pts minus the
         * clip start; the frame is modified in place and returned.
         */
        public static Frame applyClipVolume(Frame frame, ClipNode clipNode) {
            AudioClip audioClip = (AudioClip)clipNode.getKind();
            int newVolume = computeVolume(
                    frame.getFrameInfo(), frame.getDataSize(), frame.getPtsUs() - clipNode.getStartTime(),
                    audioClip.getVolume(), audioClip.getFadeIn(), audioClip.getFadeOut());
            applyVolume(frame, newVolume);
            return frame;
        }
    }
}
