/*
 * Wraps an Android hardware MediaCodec video decoder that renders to a Surface and is driven by a
 * non-blocking send/receive loop. The static factories check that the track is video and hand a
 * Surface to the constructor, which finds a decoder for the track's mime, configures and starts
 * it, then primes and flushes it. Callers push samples with sendSample and pull frames with
 * receiveFrame; both throw TryAgainException instead of waiting. The end-of-stream sample sets
 * mInEos, and the end-of-stream output sets mOutEos. flush() clears both flags, and after
 * release() the flush, receive and send methods throw IllegalStateException.
 */
package com.navercorp.vtech.media.codec.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.codec.CodecException;
import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.DefaultOperatingRateSelector;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.media.codec.OperatingRateSelector;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SurfaceHwDecoder implements Decoder
{
    private static final String TAG = "SurfaceHwDecoder";
    private static final boolean VERBOSE = false;

    private final TrackInfo mTrackInfo;
    private final MediaCodec mCodec;
    /**
     * Reused by every dequeueOutputBuffer call; the frame is given copies of size, pts and flags,
     * so the next call overwriting these fields does not change frames already returned.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private boolean mInEos;
    private boolean mOutEos;
    /**
     * Counts consecutive INFO_TRY_AGAIN_LATER results after the end-of-stream sample was queued,
     * and is reset by any real output buffer; receiveFrame uses it to end the stream when the
     * codec never emits its own end-of-stream buffer.
     */
    private int mTryAgainCountAfterInEosSent = 0;

    /** release() 이후의 사용을 막기 위한 플래그 */
    private boolean mReleased = false;

    /** Surface created here from a SurfaceTexture; released together with the codec. */
    private Surface mOwnedSurface;


    /**
     * Builds the codec's input MediaFormat from the track info and the operating-rate selector,
     * then delegates to the main constructor.
     */
    private SurfaceHwDecoder(TrackInfo trackInfo, OperatingRateSelector operatingRateSelector, Surface surface) {
        this(trackInfo, CodecFormatUtils.makeVideoMediaFormat(trackInfo, operatingRateSelector), surface);
    }

    /**
     * With a null surface the codec keeps its output in byte buffers: each frame's data is the
     * output buffer, and closing or skipping the frame returns it (ByteBufferHwDecoder).
     */
    SurfaceHwDecoder(TrackInfo trackInfo, MediaFormat format, Surface surface) {
        String mime = trackInfo.getMime();

        // make codec
        MediaCodecList codecList = MediaCodecList.createAllCodecs();
        // The decoder is chosen by mime alone, from the list of all codecs on the device.
        String codecName = codecList.findDecoderForMime(mime);

        MediaCodec codec = null;
        // Records the step in progress so the error message names the call that failed.
        String methodName = "";
        try {
            methodName = "createByCodecName(" + codecName + ")";
            codec = MediaCodec.createByCodecName(codecName);

            // Must run before configure so that anything it sets on the format reaches the codec.
            EnvironmentSpecificConfig.apply(codec.getCodecInfo(), format);

            methodName = "configure(" + format + ", " + surface + ", null, 0)";
            codec.configure(format, surface, null, 0);

            methodName = "start()";
            codec.start();

            // 입력 버퍼를 한 번씩 모두 꺼낸 뒤 flush 한다.
            int maxInputs = codec.getInputBuffers().length;
            //noinspection StatementWithEmptyBody
            while (maxInputs-- > 0 && codec.dequeueInputBuffer(10 * 1000L) != -1);

            // The dequeued input buffers are never queued; flush hands them all back to the codec,
            // so the first sendSample finds an empty, started codec.
            codec.flush();
        } catch (Exception e) {
            // A failure before createByCodecName returns leaves codec null; any later failure
            // releases the half-built codec before the error is raised.
            if (codec != null) {
                codec.release();
            }
            String errMsg = "Fail to create decoder for " +
                mime +
                " on " +
                methodName +
                " with " + e +
                "\n format=" +
                format.toString();
            Log.e(TAG, errMsg);
            throw new CodecException(errMsg);
        }

        // Fields are assigned only after every codec step succeeded.
        mTrackInfo = trackInfo;
        mCodec = codec;

        mInEos = false;
        mOutEos = false;
    }

    /**
     * The decoder creates a Surface from the texture and owns it, using the default operating-rate
     * selector.
     */
    public static Decoder newDecoder(TrackInfo trackInfo, SurfaceTexture surfaceTexture) {
        throwIAEIfNotVideoType(trackInfo.getMediaType());
        return newOwnedSurfaceDecoder(trackInfo, DefaultOperatingRateSelector.getInstance(), surfaceTexture);
    }

    public static Decoder newDecoder(TrackInfo trackInfo, OperatingRateSelector operatingRateSelector, SurfaceTexture surfaceTexture) {
        throwIAEIfNotVideoType(trackInfo.getMediaType());
        return newOwnedSurfaceDecoder(trackInfo, operatingRateSelector, surfaceTexture);
    }

    /**
     * mOwnedSurface can only be set after the constructor returns, so a failing constructor must
     * release the new Surface here; on success release() frees it along with the codec.
     */
    private static Decoder newOwnedSurfaceDecoder(TrackInfo trackInfo, OperatingRateSelector operatingRateSelector, SurfaceTexture surfaceTexture) {
        Surface surface = new Surface(surfaceTexture);
        try {
            SurfaceHwDecoder decoder = new SurfaceHwDecoder(trackInfo, operatingRateSelector, surface);
            decoder.mOwnedSurface = surface;
            return decoder;
        } catch (RuntimeException e) {
            surface.release();
            throw e;
        }
    }

    /**
     * The Surface belongs to the holder, so mOwnedSurface stays null and release() leaves it
     * alone.
     */
    public static Decoder newDecoder(TrackInfo trackInfo, SurfaceHolder surfaceHolder) {
        throwIAEIfNotVideoType(trackInfo.getMediaType());
        return new SurfaceHwDecoder(trackInfo, DefaultOperatingRateSelector.getInstance(), surfaceHolder.getSurface());
    }

    public static Decoder newDecoder(TrackInfo trackInfo, OperatingRateSelector operatingRateSelector, SurfaceHolder surfaceHolder) {
        throwIAEIfNotVideoType(trackInfo.getMediaType());
        return new SurfaceHwDecoder(trackInfo, operatingRateSelector, surfaceHolder.getSurface());
    }

    private static void throwIAEIfNotVideoType(MediaType mediaType) {
        if (mediaType != MediaType.VIDEO) {
            throw new IllegalArgumentException("Supports only VIDEO");
        }
    }

    /**
     * Drops all pending input and output in the codec and resets the end-of-stream state, so
     * sendSample accepts samples again, for example after a seek.
     */
    @Override
    public void flush() {
        if (mReleased) {
            throw new IllegalStateException("SurfaceHwDecoder is released.");
        }

        String methodName = null;
        try {
            methodName = "flush()";
            mCodec.flush();
        } catch (Exception e) {
            String errMsg = "flush() has failed on " + methodName + " with " + e;
            Log.e(TAG, errMsg);
            // A MediaCodec.CodecException keeps its own details through the wrapping constructor;
            // any other failure is reported with the built message.
            if (e instanceof MediaCodec.CodecException) {
                throw new CodecException((MediaCodec.CodecException) e);
            } else {
                throw new CodecException(errMsg);
            }
        }

        // flush() 에서 모든 output buffer 를 release 처리함
        // 따라서 clear 해 줄 frame 이 없음.

        mInEos = false;
        mOutEos = false;
        mTryAgainCountAfterInEosSent = 0;
    }

    @Override
    public Frame receiveFrame() throws TryAgainException {
        if (mReleased) {
            throw new IllegalStateException("SurfaceHwDecoder is released.");
        }

        // Once output has ended, every call returns an end-of-stream frame without touching the
        // codec until flush().
        if (mOutEos) {
            return Frame.eosFrame();
        }

        String methodName = "dequeueOutputBuffer()";
        try {
            final int outIndex = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outIndex >= 0) {
                mTryAgainCountAfterInEosSent = 0;
                // EOS
                if (CodecFormatUtils.isFlagOn(mBufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                    methodName = "releaseOutputBuffer()";
                    // The end-of-stream buffer holds no picture, so it goes back to the codec
                    // without rendering.
                    mCodec.releaseOutputBuffer(outIndex, false);
                    mOutEos = true;
                    return Frame.eosFrame();
                }

                // With an output surface this buffer is null and the frame carries no data;
                // otherwise its window is narrowed to the valid bytes, for example offset 0 and
                // size 1000 give position 0 and limit 1000.
                final ByteBuffer decoderOutputBuffer = mCodec.getOutputBuffer(outIndex);
                if (decoderOutputBuffer != null) {
                    ((Buffer) decoderOutputBuffer).position(mBufferInfo.offset);
                    ((Buffer) decoderOutputBuffer).limit(mBufferInfo.offset + mBufferInfo.size);
                }

                methodName = "getOutputFormat()";
                MediaFormat format = mCodec.getOutputFormat();

                // setting rotation
                if (mTrackInfo.getMediaType() == MediaType.VIDEO) {
                    // The track's rotation is put on the output format so the FrameInfo carries
                    // it.
                    format.setInteger(MediaFormat.KEY_ROTATION, mTrackInfo.getRotation());
                }

                FrameInfo frameInfo = CodecFormatUtils.makeFrameInfo(mTrackInfo.getMediaType(), format);
                // The caller owns the output buffer until one of the two callbacks runs: the first
                // returns it without rendering, the second renders it to the surface; each is
                // bound to this outIndex.
                return new SurfaceFrame(
                    frameInfo,
                    decoderOutputBuffer,
                    mBufferInfo.size,
                    mBufferInfo.presentationTimeUs,
                    mBufferInfo.flags,
                    new Runnable() {
                        @Override
                        public void run() {
                            mCodec.releaseOutputBuffer(outIndex, false);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            mCodec.releaseOutputBuffer(outIndex, true);
                        }
                    }
                );
            } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // The post-increment compares the old value, so the counter reads 0 through 50 on
                // the first 51 consecutive empty polls and the 51st returns a synthesized
                // end-of-stream frame; before end of stream the count never moves.
                if (mInEos && mTryAgainCountAfterInEosSent++ >= 50) {
                    mOutEos = true;
                    return Frame.eosFrame();
                }
                throw new TryAgainException("Frame is not ready. Try again later.");
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Neither buffer-change nor format-change events carry a frame, so the dequeue is
                // retried at once; a new format is read by getOutputFormat on the next real frame.
                return receiveFrame();
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                return receiveFrame();
            } else {
                throw new IllegalStateException("Something went wrong");
            }
        } catch (TryAgainException e) {
            throw e;
        } catch (Exception e) {
            String errMsg = "receiveFrame() has failed on " + methodName + " with " + e;
            Log.e(TAG, errMsg);
            if (e instanceof MediaCodec.CodecException) {
                throw new CodecException((MediaCodec.CodecException) e);
            } else {
                throw new CodecException(errMsg);
            }
        }
    }

    @Override
    public void release() {
        String methodName = null;
        try {
            methodName = "stop()";
            mCodec.stop();
        } catch (Exception e) {
            String errMsg = "release() has failed on " + methodName + " with " + e +
                ". release MediaCodec anyway.";
            Log.w(TAG, errMsg);
        } finally {
            mCodec.release();
            if (mOwnedSurface != null) {
                mOwnedSurface.release();
            }
            mReleased = true;
        }
    }

    @Override
    public void sendSample(Sample sample) throws TryAgainException {
        if (mReleased) {
            throw new IllegalStateException("SurfaceHwDecoder is released.");
        }

        // After the end-of-stream sample, flush() is needed before more samples are accepted.
        if (mInEos) {
            throw new IllegalStateException("Called sendSample() after feeding EoS");
        }

        String methodName = null;
        try {
            methodName = "dequeueInputBuffer()";
            // Timeout 0, so a full codec is reported through TryAgainException instead of a wait.
            int inIndex = mCodec.dequeueInputBuffer(0);
            if (inIndex >= 0) {
                methodName = "getInputBuffer()";
                ByteBuffer inputBuffer = mCodec.getInputBuffer(inIndex);
                if (inputBuffer == null) {
                    throw new IllegalStateException("this should never happen");
                }
                ((Buffer) inputBuffer).clear();
                // End of stream is detected by reference to the shared eosSample instance, not by
                // content.
                if (sample == Sample.eosSample()) {
                    methodName = "queueInputBuffer()";
                    // Queued with no data and pts 0; only the flag matters to the codec.
                    mCodec.queueInputBuffer(
                        inIndex,
                        0,
                        0,
                        0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    );

                    mInEos = true;
                } else {
                    // A sample larger than the input buffer makes put throw
                    // BufferOverflowException, which is reported as a CodecException.
                    inputBuffer.put(sample.getData());
                    methodName = "queueInputBuffer()";
                    mCodec.queueInputBuffer(
                        inIndex,
                        0,
                        sample.getDataSize(),
                        sample.getPtsUs(),
                        0
                    );
                }
            } else {
                throw new TryAgainException("Too fast feeding sample. " +
                    "Try again later.");
            }
        } catch (TryAgainException e) {
            throw e;
        } catch (Exception e) {
            String errMsg = "sendSample() has failed on " + methodName + " with " + e;
            Log.e(TAG, errMsg);
            if (e instanceof MediaCodec.CodecException) {
                throw new CodecException((MediaCodec.CodecException) e);
            } else {
                throw new CodecException(errMsg);
            }
        }
    }
}
