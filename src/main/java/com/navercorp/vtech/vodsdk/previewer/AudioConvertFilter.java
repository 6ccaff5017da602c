/*
 * Converts 16-bit PCM audio frames to the sample rate and channel count given to the constructor,
 * using an AudioProc converter, and forwards frames already in that format unchanged. onFormat
 * builds the converter from the negotiated input and advertises the target format on the output
 * pad. hasPendingWork, called directly or through onOutputRequested, peeks the head input frame
 * and reconfigures when its format differs from the converter's input. It then copies the frame
 * into a direct staging buffer, converts into a buffer from bufferPool and forwards a wrapper
 * whose close returns that buffer. Frames describe their format by convention: getStride is the
 * sample rate, getHeight the channel count and getWidth the bit depth.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.media.AudioFormat;
import android.util.Log;

import com.navercorp.vtech.commonlib.AudioProc;
import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.ByteBufferFrame;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioConvertFilter extends FilterNode {
    private static final String TAG = "h";

    /**
     * Target sample rate and channel count, fixed at construction; converted frames are produced
     * in this format, and input frames that already match it pass through.
     */
    private int sampleRate;
    private int channelCount;
    /**
     * Bytes per input sample, set in configure from the bit depth (16 bits gives 2); used for
     * sample counts and for aligning the output buffer size.
     */
    private int bytesPerSample;
    /**
     * Holds converted output buffers; a converted frame's close hands its buffer back here, and an
     * empty pool stalls conversion until one returns.
     */
    private final ByteBufferPool bufferPool = new ByteBufferPool(60);
    /**
     * Direct buffer that receives a copy of each input frame and is handed to the converter as its
     * source; sized by allocateBuffers.
     */
    private ByteBuffer outputBuffer;
    private AudioProc audioProc;
    /**
     * Rate and channel count the current converter was built for; 0 means none, so the next
     * non-matching frame triggers configure.
     */
    private int inputSampleRate;
    private int inputChannelCount;
    /**
     * Size requested from bufferPool for each converted frame, computed by allocateBuffers.
     */
    private int bufferSize;

    public AudioConvertFilter(int sampleRate, int channelCount) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public static int getSampleRate(AudioConvertFilter audioConvertFilter) {
        return audioConvertFilter.sampleRate;
    }

    public static int getChannelCount(AudioConvertFilter audioConvertFilter) {
        return audioConvertFilter.channelCount;
    }

    public static int getBytesPerSample(AudioConvertFilter audioConvertFilter) {
        return audioConvertFilter.bytesPerSample;
    }

    public static ByteBufferPool getBufferPool(AudioConvertFilter audioConvertFilter) {
        return audioConvertFilter.bufferPool;
    }

    @Override
    public List createInputPads() {
        final List pads = new ArrayList();
        pads.add(new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[]{1, 2}))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build()));
        return pads;
    }

    @Override
    public List createOutputPads() {
        final List pads = new ArrayList();
        pads.add(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[]{1, 2}))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build()));
        return pads;
    }

    @Override
    public boolean hasPendingWork() throws PreviewException {
        MediaFrame filterItem = FilterUtils.peekInput(this, getInputPad(0));
        if (filterItem == null) {
            return false;
        }

        if (!(filterItem instanceof ByteBufferFrame)) {
            throw new PreviewException("");
        }

        ByteBufferFrame inputFrame = (ByteBufferFrame) filterItem;
        // Only when both the rate and the channel count equal the target does the frame skip
        // conversion; bit depth is not compared.
        if (inputFrame.getHeight() != channelCount || inputFrame.getStride() != sampleRate) {
            // Rebuilds the converter only when the input format changed since the last configure,
            // e.g. a switch from 44100 Hz mono to 48000 Hz stereo input.
            if (inputSampleRate != inputFrame.getStride() || inputChannelCount != inputFrame.getHeight()) {
                configure(inputFrame.getStride(), inputFrame.getHeight(), inputFrame.getWidth() >> 3);
            }

            // Grows the staging buffer for an oversized frame, which also recomputes bufferSize
            // from the new input size.
            if (outputBuffer.capacity() < inputFrame.getSize()) {
                allocateBuffers(inputFrame.getSize());
            }
            ByteBuffer outputFrame = bufferPool.acquire(bufferSize);
            // No free output buffer: the frame was only peeked, so it stays queued and is retried
            // on the next call.
            if (outputFrame == null) {
                return false;
            }

            ((Buffer) outputFrame).clear();
            ((Buffer) outputBuffer).clear();
            // Copies the input bytes into the direct staging buffer; the flip below then exposes
            // exactly the copied bytes to the converter.
            outputBuffer.put(inputFrame.getBuffer());
            ((Buffer) outputBuffer).flip();

            int size = inputFrame.getSize();
            // Samples per channel: for 4096 bytes of 16-bit stereo, 4096 / 2 / 2 = 1024.
            int count = size / bytesPerSample / inputFrame.getHeight();

            // The converter writes into outputFrame and returns the number of bytes written, which
            // becomes the buffer's limit and the frame size.
            int bytes = audioProc.convert(outputBuffer,
                    size,
                    count,
                    outputFrame);

            ((Buffer) outputFrame).position(0);
            ((Buffer) outputFrame).limit(bytes);

            // The result keeps the input timestamp and user data but reports this filter's target
            // rate, channels and bit depth.
            ByteBufferFrame result = wrapBuffer(outputFrame, bytes, inputFrame.getTimestamp(), inputFrame.getData());

            // The input is dequeued only after conversion, then closed to release its buffer
            // upstream; a close failure is logged and output still goes out.
            filterItem = FilterUtils.pollInput(this, getInputPad(0));

            try {
                inputFrame.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            FilterUtils.offerOutput(this, getOutputPad(0), result);
        } else {
            // A matching frame is forwarded as the same object with no copy, so closing it is left
            // to downstream.
            filterItem = FilterUtils.pollInput(this, getInputPad(0));
            FilterUtils.offerOutput(this, getOutputPad(0), inputFrame);
        }

        return true;
    }

    @Override
    public void reset() {
        // Releases the converter; configure runs again when the next non-matching frame arrives.
        if (audioProc != null) {
            audioProc.release();
            audioProc = null;
        }
        // Forces the next converted frame to rebuild the converter.
        inputSampleRate = 0;
        inputChannelCount = 0;
        ((Buffer) outputBuffer).clear();
    }

    /**
     * Sizes the staging buffer to the input size and bufferSize to the input size times
     * ceil(target rate×channels / input rate×channels). Example: 44100 Hz mono in, 48000 Hz stereo
     * out gives ceil(96000 / 44100) = 3, so 4096 input bytes need 12288 output bytes. Reads
     * inputSampleRate and inputChannelCount, so configure sets them first.
     */
    private void allocateBuffers(int bufferSize) {
        outputBuffer = ByteBuffer.allocateDirect(bufferSize);
        this.bufferSize = bufferSize * ((int) Math.ceil(
                ((double) (sampleRate * channelCount)) / (inputSampleRate * inputChannelCount)));

        // make sure bufferSize is an integer number of one sample
        int remainder = this.bufferSize % bytesPerSample;
        // Example: 2-byte samples and a size of 12291 leave remainder 1, so the size becomes
        // 12292.
        if (remainder != 0) {
            this.bufferSize += (bytesPerSample - remainder);
        }
    }

    /**
     * Maps a channel count to an Android output channel mask for the converter formats; counts 1
     * to 8 are mapped and any other count throws IllegalArgumentException.
     */
    private static int channelMask(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_RIGHT;
            case 5:
                return AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER |
                        AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
            case 7:
                return AudioFormat.CHANNEL_OUT_FRONT_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_LEFT |
                        AudioFormat.CHANNEL_OUT_BACK_RIGHT |
                        AudioFormat.CHANNEL_OUT_FRONT_CENTER |
                        AudioFormat.CHANNEL_OUT_LOW_FREQUENCY |
                        AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default:
                throw new IllegalArgumentException("unsupported channel count " + channelCount);
        }
    }

    @Override
    public boolean onFormat(FilterCapabilitySet filterCaps, FilterFormat format) throws ShakePreviewFilter {
        // Formats the output pad cannot carry, or that are not AudioFormat2, are rejected by
        // throwing ShakePreviewFilter.
        if (!getOutputPad(0).acceptsFormat(this, format)) {
            throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
        }
        if (!(format instanceof AudioFormat2)) {
            throw new ShakePreviewFilter(TAG + " format is not AudioFormat");
        }

        AudioFormat2 audioFormat = (AudioFormat2) format;
        // Builds the converter for the negotiated input, then advertises the target rate and
        // channel count with the input's bit depth.
        configure(audioFormat.getSampleRate(), audioFormat.getChannelCount(), audioFormat.getBitDepth() >> 3);

        getOutputPad(0).setFormat(this, new AudioFormat2("audio/x-raw",
                channelCount, sampleRate, audioFormat.getBitDepth()));

        return true;
    }

    /**
     * Callback triggered when an output pad has a request for a frame
     *
     * @return true if a frame was pushed to the output
     */
    @Override
    public boolean onOutputRequested(OutputPad pad) throws PreviewException {
        // Returns false when nothing is queued; otherwise returns hasPendingWork's result, which
        // is true when a frame was forwarded.
        MediaFrame filterItem = FilterUtils.peekInput(this, getInputPad(0));
        if (filterItem == null) {
            return false;
        }

        return hasPendingWork();
    }

    @Override
    public boolean process() {
        return true;
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }

    /**
     * Replaces any existing converter with one mapping the given input rate and channel mask to
     * the target format, both 16-bit PCM. The staging buffer starts at 1024 samples per channel,
     * e.g. 2 × 1024 × 2 = 4096 bytes for 16-bit stereo. The input fields are set before
     * allocateBuffers because it divides by them.
     */
    private void configure(int sampleRate, int channelCount, int bytesPerSample) {
        if (audioProc != null) {
            audioProc.release();
        }
        audioProc = AudioProc.create(new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelMask(channelCount))
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build(),
                new AudioFormat.Builder()
                        .setSampleRate(this.sampleRate)
                        .setChannelMask(channelMask(this.channelCount))
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .build());
        inputSampleRate = sampleRate;
        inputChannelCount = channelCount;
        this.bytesPerSample = bytesPerSample;

        allocateBuffers(bytesPerSample * 1024 * channelCount);
    }

    /**
     * Called when a MediaEvent is received.
     *
     * @param filterCaps The capabilities of the pad that received the event.
     * @param event      The MediaEvent subclass that was received.
     * @return True if handled
     */
    @Override
    public boolean onEvent(FilterCapabilitySet filterCaps, MediaEvent event) {
        // Every event is forwarded unchanged.
        FilterUtils.offerOutput(this, getOutputPad(0), event);
        return true;
    }

    /**
     * Wraps a pooled output buffer as a frame; close clears it and returns it to bufferPool so
     * hasPendingWork can acquire it again. Width, height and stride read the filter's fields at
     * call time and report bit depth, channel count and sample rate.
     */
    private ByteBufferFrame wrapBuffer(final ByteBuffer buffer, final int size, final long timestamp, final Object data) {
        return new ByteBufferFrame() {
            @Override
            public ByteBuffer getBuffer() {
                return buffer;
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
                ((Buffer) buffer).clear();
                bufferPool.release(buffer);
            }

            @Override
            public Object getData() {
                return data;
            }

            @Override
            public int getWidth() {
                return getBytesPerSample(AudioConvertFilter.this) << 3;
            }

            @Override
            public int getHeight() {
                return getChannelCount(AudioConvertFilter.this);
            }

            @Override
            public int getStride() {
                return getSampleRate(AudioConvertFilter.this);
            }
        };
    }
}
