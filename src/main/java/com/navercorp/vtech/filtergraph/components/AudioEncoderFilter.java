/*
 * Wraps an Android MediaCodec audio encoder as a filter node: 16-bit mono or stereo raw audio in,
 * AAC (audio/mp4a-latm) frames and events out on output pad 0. onFormat must run first; it checks
 * the input against the EncodePreset, then creates, configures and starts the codec. Each
 * hasPendingWork call drains at most one encoder output into a pooled EncodedFrame, then either
 * feeds one queued input frame or, once an EosEvent has arrived, queues the end-of-stream buffer.
 * Other events pass straight through, and reset stops and releases the codec.
 */
package com.navercorp.vtech.filtergraph.components;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.ByteBufferFrame;
import com.navercorp.vtech.filtergraph.ByteBufferMediaFrame;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.vodsdk.previewer.ByteBufferPool;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioEncoderFilter extends FilterNode {

    private static final String TAG = "a";

    /**
     * Holds copies of encoder output so each codec buffer can be released as soon as it is read; a
     * frame's close() hands its buffer back to the pool.
     */
    public class EncodedFramePool {

        /**
         * Pool constructed with 10; hasPendingWork stops emitting work while it has no free
         * buffer.
         */
        private final ByteBufferPool pool = new ByteBufferPool(10);

        // true when the pool has no free buffer
        public boolean hasAvailable() {

            return !pool.hasAvailable();
        }

        /**
         * Copies the bytes from buffer's position to its limit into a pooled buffer acquired for
         * size, and returns null when the pool gives none. flip() leaves the copy readable from 0
         * to size; getData() of the result is always null.
         */
        private MuxerFilter.EncodedFrame wrapBuffer(ByteBuffer buffer, int size, long timestamp, int flags) {

            final ByteBuffer pooledBuffer = pool.acquire(size);

            if (pooledBuffer == null) {
                return null;
            }

            pooledBuffer.clear();
            pooledBuffer.put(buffer);
            pooledBuffer.flip();

            return new MuxerFilter.EncodedFrame() {
                @Override
                public int getFlags() {
                    return flags;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return pooledBuffer;
                }

                @Override
                public int getSize() {
                    return size;
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public void close() {

                    pooledBuffer.clear();
                    pool.release(pooledBuffer);
                }

                @Override
                public Object getData() {
                    return null;
                }
            };
        }
    }

    /**
     * Reused by every dequeueOutputBuffer call; only read right after the dequeue that filled it.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private ByteBuffer fallbackBuffer;
    private final EncodedFramePool outputPool = new EncodedFramePool();
    /**
     * Set once an EosEvent arrives while a codec exists; from then on hasPendingWork stops feeding
     * input.
     */
    private boolean endOfStream = false;
    /**
     * Guards signalEndOfStream so the end-of-stream buffer is queued once, even though
     * hasPendingWork calls it on every pass.
     */
    private boolean endOfStreamQueued = false;
    private EncodePreset preset;

    public AudioEncoderFilter(boolean isDeterministic, EncodePreset encodePreset) {
        super(isDeterministic);
        preset = encodePreset;
    }

    /**
     * Handles one dequeue result, waiting up to 1000 µs; a format change is forwarded downstream
     * as a MuxerFilter.FormatEvent, so the muxer learns the format from the event rather than from
     * config data.
     */
    private void drainOutput()  {

        final int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 1000);
        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // nothing to do
        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            final MediaFormat newFormat = codec.getOutputFormat();

            FilterUtils.offerOutput(this, getOutputPad(0x00), new MuxerFilter.FormatEvent(newFormat));

        } else if (encoderStatus < 0) {
            // other status codes are ignored
        } else { // encoderStatus >= 0

            ByteBuffer encoderOutputBuffer = codec.getOutputBuffer(encoderStatus);

            if (encoderOutputBuffer == null) {
                throw new RuntimeException(
                        "encoderOutputBuffer " + encoderStatus
                                + " was null");
            }

            // Codec-config output is turned into size 0, so it is released without being
            // forwarded; the format event already carries that information.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                bufferInfo.size = 0;
            }

            if (bufferInfo.size != 0) {

                // position and limit bound the copy in wrapBuffer to this buffer's payload, e.g.
                // offset 0 and size 372 copy bytes 0 to 371.
                encoderOutputBuffer.position(bufferInfo.offset);
                encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                MuxerFilter.EncodedFrame frame = outputPool.wrapBuffer(encoderOutputBuffer, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);

                FilterUtils.offerOutput(this, getOutputPad(0x00), frame);
            }

            // The data was already copied into a pooled buffer, so the codec buffer can go back to
            // the codec at once.
            codec.releaseOutputBuffer(encoderStatus, false);

            // The EosEvent is sent after the last data frame, so downstream sees every encoded
            // frame before the end of the stream.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

                FilterUtils.offerOutput(this, getOutputPad(0x00), new EosEvent(MediaFrame.MediaType2.AUDIO));
            }
        }
    }

    private void signalEndOfStream() {

        if (endOfStreamQueued) {
            return;
        }
        // If no input buffer frees up within 1000 µs, it returns without setting the flag and
        // tries again on the next hasPendingWork call.
        final int bufferIndex = codec.dequeueInputBuffer(1000);

        if(bufferIndex < 0) {

            return;
        }

        ByteBuffer inputBuffer = codec.getInputBuffer(bufferIndex);

        inputBuffer.clear();

        // An empty buffer with timestamp 0 that carries only the end-of-stream flag.
        codec.queueInputBuffer(bufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        endOfStreamQueued = true;
    }

    /**
     * Returns true only when an input frame was queued into the codec. Peeking before dequeueing
     * means no frame leaves the input pad while no codec buffer is available.
     */
    private boolean feedInput() {

        if(FilterUtils.peekInput(this, getInputPad(0x00)) == null) {

            return false;
        }

        int bufferIndex = codec.dequeueInputBuffer(1000);
        if(bufferIndex < 0) {
            return false;
        }

        MediaFrame input = FilterUtils.pollInput(this, getInputPad(0x00));

        // A polled frame that is not a ByteBufferFrame is dropped and nothing is queued.
        if(!(input instanceof ByteBufferFrame)) {

            return false;
        }

        ByteBufferMediaFrame frame = (ByteBufferFrame) input;

        final ByteBuffer buffer = codec.getInputBuffer(bufferIndex);

        buffer.clear();

        // Read-only heap buffers are copied into a direct buffer first.
        if(!frame.getBuffer().isDirect() && frame.getBuffer().isReadOnly()) {
            // The direct buffer is kept and reused, and grows only when a frame is larger. For
            // example, a capacity of 2048 and a 4096-byte frame allocate 4096; a later 1024-byte
            // frame reuses it.
            if (fallbackBuffer == null || fallbackBuffer.capacity() < frame.getSize()) {
                fallbackBuffer = ByteBuffer.allocateDirect(frame.getSize());
            }
            fallbackBuffer.clear();
            fallbackBuffer.put(frame.getBuffer());
            fallbackBuffer.flip();
            buffer.put(fallbackBuffer);
        }
        else {
            buffer.put(frame.getBuffer());
        }
        // The frame's timestamp becomes the codec presentation time, which comes back in
        // bufferInfo.presentationTimeUs for the encoded frame.
        codec.queueInputBuffer(bufferIndex, 0, frame.getSize(), input.getTimestamp(), 0);

        try {
            // The input frame is closed only after its bytes are copied into the codec buffer.
            input.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return true;
    }

    @Override
    public boolean onEvent(FilterCapabilitySet source, MediaEvent event) {


        if(event instanceof EosEvent) {

            // An EosEvent is absorbed rather than forwarded; the encoder emits its own EosEvent
            // from drainOutput once the codec reports end of stream.
            if(codec != null && !endOfStream) {

                endOfStream = true;
            }

        } else {

            FilterUtils.offerOutput(this, getOutputPad(0x00), event);
        }

        return true;
    }

    @Override
    public boolean onOutputRequested(OutputPad outputPad) {

        throw new UnsupportedOperationException("encoder processUpstream is unsupported");
    }

    @Override
    public List<FilterCapabilitySet> createInputPads() {

        List<FilterCapabilitySet> inputPads = new ArrayList<>();
        inputPads.add(new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(1, 2))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000).build()));
        return inputPads;
    }

    @Override
    public List<OutputPad> createOutputPads() {

        List<OutputPad> outputPads = new ArrayList<>();
        outputPads.add(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/mp4a-latm")
                .setChannelCounts(Arrays.asList(1, 2))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000).build()));
        return outputPads;
    }

    @Override
    public boolean isEndOfStream() {

        return true;
    }

    @Override
    public boolean process() {

        // Flushes the codec, which discards any input and output the codec still holds.
        if(codec != null) {

            codec.flush();
        }

        return true;
    }

    /**
     * Steps: stop while the output pool is exhausted, drain one output, then either signal end of
     * stream (returning false) or feed one input. A true result means an input was queued.
     */
    @Override
    public boolean hasPendingWork() {

        if(outputPool.hasAvailable()) {
            return false;
        }

        drainOutput();

        if(endOfStream) {

            signalEndOfStream();

            return false;
        }

        return feedInput();
    }

    @Override
    public void reset() {

        if(codec == null)
            return;

        // release() runs in finally, so the codec is released even when stop() throws
        // IllegalStateException. Nulling it makes a second reset a no-op.
        try {

            codec.stop();
        }
        catch (IllegalStateException e) {

            Log.w(TAG, "failed to stop the encoder, but releasing it anyway", e);
        }
        finally {

            codec.release();
        }

        codec = null;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet source, FilterFormat _input) throws ShakePreviewFilter {

        if(!(_input instanceof AudioFormat2)) {

            throw new ShakePreviewFilter(TAG + " format is not AudioFormat");
        }

        AudioFormat2 input = (AudioFormat2)_input;

        // The preset must match the input exactly in channel count and sample rate, since no
        // resampling or remixing is done; for example, a 2-channel 44100 Hz preset rejects
        // 1-channel input.
        if (isCompatible(preset, input)) {
            MediaFormat format = createMediaFormat(input);

            try {

                // The encoder is chosen by the preset's MIME type, and creation failures are
                // rethrown as ShakePreviewFilter.
                String codecName = MediaCodecList.createAllCodecs().findEncoderForMime(preset.getAudioMimeType());
                codec = MediaCodec.createByCodecName(codecName);
            } catch (IOException e) {

                Log.e(TAG, e.getMessage(), e);
                throw new ShakePreviewFilter(TAG + " failed to create the encoder");
            }

            // The format is passed through EnvironmentSpecificConfig with this codec's info before
            // configure uses it.
            EnvironmentSpecificConfig.apply(codec.getCodecInfo(), format);

            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            // The negotiated output keeps the input's bit depth but takes MIME, channels and rate
            // from the preset.
            AudioFormat2 output = new AudioFormat2(preset.getAudioMimeType(), preset.getAudioSampleChannel(), preset.getAudioSampleRate(), input.getBitDepth());

            if(!getOutputPad(0x00).acceptsFormat(this, output)) {

                throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
            }

            getOutputPad(0x00).setFormat(this, output);
            return true;
        } else {
            throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
        }
    }

    private boolean isCompatible(EncodePreset preset, AudioFormat2 input) {
        return preset.getAudioSampleChannel() == input.getChannelCount() && preset.getAudioSampleRate() == input.getSampleRate();
    }

    /**
     * Builds an AAC-LC encoder format at the preset's bitrate. The max input size is bytes per
     * sample times 8192 times channels, e.g. 16-bit stereo gives 2 * 8192 * 2 = 32768 bytes.
     */
    private MediaFormat createMediaFormat(AudioFormat2 input){
        MediaFormat format = MediaFormat.createAudioFormat(preset.getAudioMimeType(), preset.getAudioSampleRate(), preset.getAudioSampleChannel());
        format.setInteger(MediaFormat.KEY_BIT_RATE, preset.getAudioBitrate());
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, preset.getAudioSampleChannel());
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, preset.getAudioSampleRate());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                (input.getBitDepth() >> 3) * 8192 * input.getChannelCount());

        return format;
    }
}
