package com.navercorp.vtech.media.codec.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.navercorp.vtech.filtergraph.components.multiclip.internal.ByteBufferFrame;
import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.codec.CodecException;
import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.EnvironmentSpecificConfig;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.codec.MediaCodecList;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decodes one track with MediaCodec into byte buffers, polled without blocking: the synchronous
 * twin of AsyncByteBufferHwDecoder, driven like SurfaceHwDecoder. Each frame returns its output
 * buffer to the codec when closed or skipped.
 */
public class ByteBufferHwDecoder implements Decoder {
    private static final String TAG = "ByteBufferHwDecoder";

    private final TrackInfo mTrackInfo;
    private final MediaCodec mCodec;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private boolean mInEos;
    private boolean mOutEos;
    private int mTryAgainCountAfterInEosSent = 0;
    private boolean mReleased = false;

    private ByteBufferHwDecoder(TrackInfo trackInfo) {
        String mime = trackInfo.getMime();
        MediaFormat format = CodecFormatUtils.makeMediaFormat(trackInfo);
        String codecName = MediaCodecList.createAllCodecs().findDecoderForMime(mime);

        MediaCodec codec = null;
        String methodName = "";
        try {
            methodName = "createByCodecName(" + codecName + ")";
            codec = MediaCodec.createByCodecName(codecName);

            EnvironmentSpecificConfig.apply(codec.getCodecInfo(), format);

            methodName = "configure(" + format + ", null, null, 0)";
            codec.configure(format, null, null, 0);

            methodName = "start()";
            codec.start();
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            String errMsg = "Fail to create decoder for " + mime + " on " + methodName + " with " + e;
            Log.e(TAG, errMsg);
            throw new CodecException(errMsg);
        }

        mTrackInfo = trackInfo;
        mCodec = codec;
        mInEos = false;
        mOutEos = false;
    }

    public static Decoder newDecoder(TrackInfo trackInfo) {
        return new ByteBufferHwDecoder(trackInfo);
    }

    private void throwIfReleased() {
        if (mReleased) {
            throw new IllegalStateException("ByteBufferHwDecoder is released.");
        }
    }

    private static CodecException toCodecException(String errMsg, Exception e) {
        Log.e(TAG, errMsg);
        if (e instanceof MediaCodec.CodecException) {
            return new CodecException((MediaCodec.CodecException) e);
        }
        return new CodecException(errMsg);
    }

    @Override
    public void flush() {
        throwIfReleased();
        try {
            mCodec.flush();
        } catch (Exception e) {
            throw toCodecException("flush() has failed with " + e, e);
        }
        mInEos = false;
        mOutEos = false;
        mTryAgainCountAfterInEosSent = 0;
    }

    @Override
    public Frame receiveFrame() throws TryAgainException {
        throwIfReleased();
        if (mOutEos) {
            return Frame.eosFrame();
        }

        String methodName = "dequeueOutputBuffer()";
        try {
            final int outIndex = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outIndex >= 0) {
                mTryAgainCountAfterInEosSent = 0;
                if (CodecFormatUtils.isFlagOn(mBufferInfo.flags, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                    methodName = "releaseOutputBuffer()";
                    mCodec.releaseOutputBuffer(outIndex, false);
                    mOutEos = true;
                    return Frame.eosFrame();
                }

                methodName = "getOutputBuffer()";
                ByteBuffer outputBuffer = mCodec.getOutputBuffer(outIndex);
                if (outputBuffer == null) {
                    throw new IllegalStateException("this should never happen");
                }
                ((Buffer) outputBuffer).position(mBufferInfo.offset);
                ((Buffer) outputBuffer).limit(mBufferInfo.offset + mBufferInfo.size);

                methodName = "getOutputFormat()";
                MediaFormat format = mCodec.getOutputFormat();
                if (mTrackInfo.getMediaType() == MediaType.VIDEO) {
                    format.setInteger(MediaFormat.KEY_ROTATION, mTrackInfo.getRotation());
                }
                FrameInfo frameInfo = CodecFormatUtils.makeFrameInfo(mTrackInfo.getMediaType(), format);
                return new ByteBufferFrame(
                    outputBuffer,
                    mBufferInfo.size,
                    frameInfo,
                    mBufferInfo.presentationTimeUs,
                    mBufferInfo.flags,
                    new Runnable() {
                        @Override
                        public void run() {
                            mCodec.releaseOutputBuffer(outIndex, false);
                        }
                    }
                );
            } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (mInEos && mTryAgainCountAfterInEosSent++ >= 50) {
                    mOutEos = true;
                    return Frame.eosFrame();
                }
                throw new TryAgainException("Frame is not ready. Try again later.");
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                || outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                return receiveFrame();
            } else {
                throw new IllegalStateException("Something went wrong");
            }
        } catch (TryAgainException e) {
            throw e;
        } catch (Exception e) {
            throw toCodecException("receiveFrame() has failed on " + methodName + " with " + e, e);
        }
    }

    @Override
    public void release() {
        try {
            mCodec.stop();
        } catch (Exception e) {
            Log.w(TAG, "release() has failed on stop() with " + e + ". release MediaCodec anyway.");
        } finally {
            mCodec.release();
            mReleased = true;
        }
    }

    @Override
    public void sendSample(Sample sample) throws TryAgainException {
        throwIfReleased();
        if (mInEos) {
            throw new IllegalStateException("Called sendSample() after feeding EoS");
        }

        String methodName = "dequeueInputBuffer()";
        try {
            int inIndex = mCodec.dequeueInputBuffer(0);
            if (inIndex < 0) {
                throw new TryAgainException("Too fast feeding sample. Try again later.");
            }
            methodName = "getInputBuffer()";
            ByteBuffer inputBuffer = mCodec.getInputBuffer(inIndex);
            if (inputBuffer == null) {
                throw new IllegalStateException("this should never happen");
            }
            ((Buffer) inputBuffer).clear();
            methodName = "queueInputBuffer()";
            if (sample == Sample.eosSample()) {
                mCodec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mInEos = true;
            } else {
                inputBuffer.put(sample.getData());
                mCodec.queueInputBuffer(inIndex, 0, sample.getDataSize(), sample.getPtsUs(), 0);
            }
        } catch (TryAgainException e) {
            throw e;
        } catch (Exception e) {
            throw toCodecException("sendSample() has failed on " + methodName + " with " + e, e);
        }
    }
}
