/*
 * Wraps an Android MediaCodec video encoder so that each call encodes one raw frame synchronously
 * into a caller-owned byte array. The constructor builds the MediaFormat, and start() picks a
 * supported YUV420 color format, then configures and starts the codec. encode() queues one input
 * frame and polls for output; it rewrites each Annex-B start code into a 4-byte big-endian length
 * prefix through parseNALStream, getNALUnit and getStartCodeOfs. Each encode() call also feeds
 * BpsFpsEstimator, whose measured frame rate scales bitrate changes made through setBitrate().
 * Calls must follow the order constructor, start(), any number of encode(), then stop().
 */
package com.linecorp.planetkit.evs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class MediaCodecEncoder {

    public static final String MIME_STR_AVC = MediaFormat.MIMETYPE_VIDEO_AVC;

    /**
     * Negative return codes keep errors apart from the positive byte counts that encode() returns.
     */
    private final static int ERR_CODE_EXCEPTION = -1;
    private final static int ERR_CODE_INVALID_MIME = -2;
    private final static int ERR_CODE_FAILED_TO_GET_INPUT_BUFFER = -3;
    private final static int ERR_CODE_BUFFER_OVERFLOW = -4;
    private final static int ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER = -5;
    private final static int ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER_IDX = -6;
    private final static int ERR_CODE_COLOR_FMT_NOT_SUPPORTED = -7;
    private final static int ERR_CODE_TIMEOUT = -8;
    private final static int ERR_CODE_NOT_SUPPORTED_VER = -9;

    private final static int REQUIRE_NAL_UNIT_CNT = 1;
    /**
     * Each output dequeue waits up to TIMEOUT_US (1 ms), so one encode() call waits about 30 ms in
     * total before returning ERR_CODE_TIMEOUT.
     */
    private final static int MAX_POLLING_CNT = 30;

    private final static long TIMEOUT_US = 1 * 1000;

    private final static byte AVC_NAL_TYPE_NON_IDR = 0x01;
    private final static byte AVC_NAL_TYPE_IDR = 0x05;
    private final static byte AVC_NAL_TYPE_SPS = 0x07;
    private final static byte AVC_NAL_TYPE_PPS = 0x08;

    /**
     * getNALUnit consumes exactly four bytes as the start code, so only 4-byte start codes are
     * handled.
     */
    private final static byte[] START_CODE = {0x00, 0x00, 0x00, 0x01};

    private MediaCodec mCodec;
    private MediaFormat mMediaFmt;

    private int mConfigFramerate;
    private BpsFpsEstimator mBpsFpsEstimator;
    /**
     * mTargetBr is the bitrate requested through setBitrate(). mAppliedTargetBr is the value last
     * sent to the codec, and encode() pushes a new value only when the two differ.
     */
    private int mTargetBr;
    private int mAppliedTargetBr;
    private MediaCodecCapabilities.BrCtrlType mBrCtrlType = MediaCodecCapabilities.BrCtrlType.NO_CONTROL;
    private long mPrevBrCtrlTypeUpdatedTS;

    /* sub-component for bps/fps estimation */
    public final class BpsFpsEstimator {
        /**
         * Running sums over recent frames; encode() derives fps and bps from them and halves them
         * every 20 frames.
         */
        public long prevPts = 0;
        public long sumSpan = 0;
        public long frameCnt = 0;
        public long sumBytes = 0;
        public int fps = 0;
        public int bps = 0;

        /**
         * Reads the bitrate from mMediaFmt, so it must run after the constructor has set
         * KEY_BIT_RATE. start() calls it once the codec is running.
         */
        public void Reset() {
            prevPts = 0;
            sumSpan = 0;
            frameCnt = 0;
            sumBytes = 0;
            fps = mConfigFramerate;
            bps = mMediaFmt.getInteger(MediaFormat.KEY_BIT_RATE);
            mMediaFmt.getInteger(MediaFormat.KEY_BIT_RATE);
        }
    }

    private String mErrMsg = null;
    private long mEncodedFrmPTS = 0;

    /**
     * Compares measured bps against two predictions: the applied bitrate, and that bitrate scaled
     * by measured/configured fps. Example: applied 1,000,000, config 30, fps 15 gives expected
     * 500,000; a measured 550,000 gives a=450,000 and b=50,000, so FRAMERATE_CONTROL is chosen.
     * When a and b are equal, the current type is kept.
     */
    private MediaCodecCapabilities.BrCtrlType getExpectBrCtrlType() {
        MediaCodecCapabilities.BrCtrlType expectedType = mBrCtrlType;

        int currTargetBr = mAppliedTargetBr;
        int expectedTargetBr = mBpsFpsEstimator.fps * currTargetBr / mConfigFramerate;
        int a = Math.abs(currTargetBr - mBpsFpsEstimator.bps);
        int b = Math.abs(expectedTargetBr - mBpsFpsEstimator.bps);

        if (b < a) {
            expectedType = MediaCodecCapabilities.BrCtrlType.FRAMERATE_CONTROL;
        }
        else if (a < b) {
            expectedType = MediaCodecCapabilities.BrCtrlType.NO_CONTROL;
        }

        return expectedType;
    }

    // copy one NAL unit to output, replacing its start code with a 4-byte length prefix.
    // IDR/non-IDR units take the rest of the input.
    private byte getNALUnit(ByteBuffer input, ByteBuffer output) {
        // Precondition: input is positioned at a start code followed by the NAL header byte;
        // otherwise the reads below throw BufferUnderflowException.
        byte NALType = 0x00;
        byte[] startCode = new byte[START_CODE.length];
        input.get(startCode, 0, startCode.length);
        NALType = input.get();

        // Only the low four bits of the header byte are compared against the type constants.
        switch (NALType & 0x0f) {
            case AVC_NAL_TYPE_NON_IDR:
            case AVC_NAL_TYPE_IDR:
                // Slice units are assumed to be last in the buffer, so no start-code search is
                // made. The length counts the header byte plus everything that remains.
                output.putInt(1 + input.remaining());
                output.put(NALType);
                output.put(input);
                break;
            default:
                int ofs = getStartCodeOfs(input);
                if (ofs < 0) {
                    // start code isn't in stream
                    output.putInt(1 + input.remaining());
                    output.put(NALType);
                    output.put(input);
                } else {
                    output.putInt(1 + ofs);
                    output.put(NALType);
                    // Copies straight into the backing array, so output must be array-backed, as
                    // the wrapped outBuf in encode() is. The position is moved by hand because the
                    // bulk get writes around the ByteBuffer.
                    int bufPos = output.position();
                    input.get(output.array(), bufPos, ofs);
                    bufPos += ofs;
                    output.position(bufPos);
                }
                break;
        }

        return NALType;
    }

    //NAL unit 종단 검색
    private int getStartCodeOfs(ByteBuffer buf) {
        // Copies the remaining bytes and then restores the position, so the scan leaves the buffer
        // unmoved. The returned offset is relative to the current position: for bytes A B 00 00 00
        // 01 it returns 2.
        int bufLimit = buf.remaining();
        byte[] data = new byte[bufLimit];
        int bufPosOld = buf.position();
        buf.get(data, 0, buf.remaining());
        buf.position(bufPosOld);

        for (int i = 0; i <= bufLimit - START_CODE.length; i++) {
            if ((data[i] == START_CODE[0]) &&
                    (data[i+1] == START_CODE[1]) &&
                    (data[i+2] == START_CODE[2]) &&
                    (data[i+3] == START_CODE[3])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drains the whole input buffer into output, one NAL unit per pass. The result counts only
     * slice, IDR, SPS and PPS units, and encode() adds it up across output buffers.
     */
    private int parseNALStream(ByteBuffer input, ByteBuffer output) {
        int cntValidNALUnits = 0;

        do {
            byte NALType = getNALUnit(input, output);
            switch (NALType & 0x0f) {
                case AVC_NAL_TYPE_NON_IDR:
                case AVC_NAL_TYPE_IDR:
                case AVC_NAL_TYPE_SPS:
                case AVC_NAL_TYPE_PPS:
                    cntValidNALUnits += 1;
                    break;
                default:
                    break;
            }
        } while (input.remaining() > 0);

        return cntValidNALUnits;
    }

    // return: > 0 => encoded data size,    < 0 => error code (negative int32 value)
    public int encode(byte[] inBuf, byte[] outBuf, long pts_usec, boolean reqIDRFrame) {
        // Bitrate changes are applied lazily here, not in setBitrate(). Under FRAMERATE_CONTROL
        // the target is scaled by configured/measured fps: for example, 512,000 at config 30 and
        // fps 15 becomes 1,024,000. Writing the scaled value back to mTargetBr stops it from being
        // scaled again on the next call.
        if (mTargetBr != mAppliedTargetBr) {
            mAppliedTargetBr = mTargetBr;
            if (mBrCtrlType == MediaCodecCapabilities.BrCtrlType.FRAMERATE_CONTROL) {
                if (mConfigFramerate != mBpsFpsEstimator.fps) {
                    mAppliedTargetBr = mAppliedTargetBr * mConfigFramerate / mBpsFpsEstimator.fps;
                }
            }
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mAppliedTargetBr);
            mCodec.setParameters(params);
            mTargetBr = mAppliedTargetBr;
        }

        // Asks the codec to emit a sync frame; the bundle's value is not read, only the key.
        if (reqIDRFrame) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            mCodec.setParameters(params);
        }

        int pollCnt = 0;
        int bufIdx = -1;
        int encodedSize = ERR_CODE_EXCEPTION;
        int cntValidNALUnits = 0;

        try {
            // Returns early without touching the bps/fps estimator if no input buffer frees up
            // within TIMEOUT_US.
            bufIdx = mCodec.dequeueInputBuffer(TIMEOUT_US);
            if (bufIdx < 0) {
                return ERR_CODE_FAILED_TO_GET_INPUT_BUFFER;
            }

            ByteBuffer inputBuf = mCodec.getInputBuffer(bufIdx);
            if (inputBuf == null) {
                return ERR_CODE_FAILED_TO_GET_INPUT_BUFFER;
            }
            inputBuf.clear();
            inputBuf.put(inBuf);

            mCodec.queueInputBuffer(bufIdx, 0, inBuf.length, pts_usec, 0);
            // ERR_CODE_TIMEOUT stays as the result if polling ends without enough NAL units. If
            // queuing threw an exception, output is still polled but the result stays
            // ERR_CODE_EXCEPTION unless a frame arrives.
            encodedSize = ERR_CODE_TIMEOUT;     // Set for Timeout case
        }
        catch (Exception e) {
            mErrMsg = e.toString();
            encodedSize = ERR_CODE_EXCEPTION;
        }
        bufIdx = -1;

        ByteBuffer outputBuf = ByteBuffer.wrap(outBuf, 0, outBuf.length);
        outputBuf.order(ByteOrder.BIG_ENDIAN);

        while (pollCnt < MAX_POLLING_CNT) {
            try {
                MediaCodec.BufferInfo bufInfo = new MediaCodec.BufferInfo();
                bufIdx = mCodec.dequeueOutputBuffer(bufInfo, TIMEOUT_US);

                // Converting start codes to length prefixes keeps the size unchanged, so the room
                // check can use bufInfo.size directly. On INFO_ codes the size is 0, so the check
                // passes.
                if (outBuf.length < (outputBuf.position() + bufInfo.size)) {
                    if (bufIdx >= 0) {
                        int idx = bufIdx;
                        bufIdx = -1;
                        mCodec.releaseOutputBuffer(idx, false);
                    }
                    return ERR_CODE_BUFFER_OVERFLOW;
                }

                switch (bufIdx) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        // Keeps mConfigFramerate in step with the codec's reported format, because
                        // the bitrate scaling and the estimator use it.
                        mMediaFmt = mCodec.getOutputFormat();
                        if (mMediaFmt.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            mConfigFramerate = mMediaFmt.getInteger(MediaFormat.KEY_FRAME_RATE);
                        }
                        break;
                    default:
                        // Other negative indices record an error but keep polling, so a later
                        // buffer can still replace the result.
                        if (bufIdx < 0) {
                            encodedSize = ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER_IDX;
                            break;
                        }

                        ByteBuffer encodedBuf = mCodec.getOutputBuffer(bufIdx);
                        if (encodedBuf == null) {
                            return ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER;
                        }

                        int cntParseUnits = parseNALStream(encodedBuf, outputBuf);
                        cntValidNALUnits += cntParseUnits;

                        // A buffer with no counted unit, such as one holding only other unit
                        // types, is released, and polling continues; its bytes remain in
                        // outputBuf.
                        if (cntValidNALUnits < REQUIRE_NAL_UNIT_CNT) {
                            //not enough nal units. recall dequeueOutputBuffer()
                            mCodec.releaseOutputBuffer(bufIdx, false);
                            bufIdx = -1;
                            break;
                        }

                        encodedSize = outputBuf.position();
                        // The reported PTS comes from the output buffer, which can differ from
                        // this call's pts_usec.
                        mEncodedFrmPTS = bufInfo.presentationTimeUs;
                        // Stops the loop after this pass. bufIdx stays valid so that the release
                        // below returns the buffer.
                        pollCnt = MAX_POLLING_CNT; // almost finished
                        break;
                }
            }
            catch (MediaCodec.CodecException e) {
                encodedSize = ERR_CODE_EXCEPTION;
                mErrMsg = e.toString();
                if (bufIdx >= 0)
                    mCodec.releaseOutputBuffer(bufIdx, false);
                bufIdx = -1;
                break;
            }
            catch (IllegalStateException e) {
                encodedSize = ERR_CODE_EXCEPTION;
                mErrMsg = e.toString();
                bufIdx = -1;
                break;
            }
            pollCnt += 1;
        }

        // Releases the output buffer that was still held when the loop ended; the copy into outBuf
        // is already done.
        if (bufIdx >= 0) {      //Buffer can be discarded
            try {
                mCodec.releaseOutputBuffer(bufIdx, false);
            } catch (MediaCodec.CodecException e) {
                encodedSize = ERR_CODE_EXCEPTION;
                mErrMsg = e.toString();
                try {
                    mCodec.releaseOutputBuffer(bufIdx, false);
                } catch (IllegalStateException ignored) {
                }
            } catch (IllegalStateException e) {
                encodedSize = ERR_CODE_EXCEPTION;
                mErrMsg = e.toString();
            }
        }

        // update bps/fps estimates; restart when frames are more than 1 s apart
        if (mBpsFpsEstimator.prevPts == 0) { //first
            mBpsFpsEstimator.prevPts = pts_usec;
        } else {
            long span = pts_usec - mBpsFpsEstimator.prevPts;
            // A gap over 1 s clears the sums, so stale history does not weight the estimate; the
            // estimate restarts from the next frame.
            if (span > 1000 * 1000) {
                mBpsFpsEstimator.sumSpan = mBpsFpsEstimator.frameCnt = mBpsFpsEstimator.sumBytes = 0;
                mBpsFpsEstimator.prevPts = pts_usec;
            }
            else {
                mBpsFpsEstimator.sumSpan += span;
                mBpsFpsEstimator.frameCnt += 1;
                if (encodedSize > 0)
                    mBpsFpsEstimator.sumBytes += (long)encodedSize;

                //For divison-by-zero check
                if (mBpsFpsEstimator.frameCnt == 0) mBpsFpsEstimator.frameCnt = 1;
                if (mBpsFpsEstimator.sumSpan == 0) mBpsFpsEstimator.sumSpan = 1;
                // Example: 10 frames 33,333 µs apart give avgSpan 33,333 and fps 30. With 5,000
                // bytes per frame, bps is 8e6*50,000/333,330, about 1,200,012. fps is capped at
                // 60.
                long avgSpan = mBpsFpsEstimator.sumSpan / mBpsFpsEstimator.frameCnt;
                if (avgSpan == 0) mBpsFpsEstimator.fps = 60;
                else mBpsFpsEstimator.fps = (int)(1000*1000 / avgSpan);
                if (mBpsFpsEstimator.fps > 60) mBpsFpsEstimator.fps = 60;

                mBpsFpsEstimator.bps = (int)(8*1000*1000 * mBpsFpsEstimator.sumBytes / mBpsFpsEstimator.sumSpan);

                // halve the accumulated values once 20 frames are collected
                if (mBpsFpsEstimator.frameCnt >= 20) {
                    // Halving keeps the bytes/span and span/count ratios but makes older frames
                    // count less, like a decaying average.
                    mBpsFpsEstimator.frameCnt /= 2;
                    mBpsFpsEstimator.sumSpan /= 2;
                    mBpsFpsEstimator.sumBytes /= 2;
                }

                mBpsFpsEstimator.prevPts = pts_usec;
            }
        }

        return encodedSize;
    }

    /**
     * Returns the color format chosen by start(), or the constructor's planar default if start()
     * has not run.
     */
    public int getColorFmt() {
        int ret = ERR_CODE_COLOR_FMT_NOT_SUPPORTED;
        if (mMediaFmt.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            int fmt = mMediaFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            ret = fmt;
        }

        return ret;
    }

    public long getEncodedFrmPTS() {
        return mEncodedFrmPTS;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public String getMediaFmt() {
        return mMediaFmt.toString();
    }

    public void setBitrate(int br) {
        // Input is in kbit/s with 1024 as the multiplier, matching the constructor; 500 becomes
        // 512,000. It takes effect on the next encode().
        mTargetBr = br * 1024;
    }

    public int start() {
        int ret = ERR_CODE_EXCEPTION;
        MediaCodec created = null;
        try {
            String mime = null;
            if (mMediaFmt.containsKey(MediaFormat.KEY_MIME)) {
                mime = mMediaFmt.getString(MediaFormat.KEY_MIME);
            }

            if (mime == null) {
                return ERR_CODE_INVALID_MIME;
            }

            mCodec = MediaCodec.createEncoderByType(mime);
            created = mCodec;
            MediaCodecInfo info = mCodec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);
            boolean bFound = false;
            boolean bSemiPlanar = false;

            // Planar is taken as soon as it is found; semi-planar is remembered only as the
            // fallback checked below.
            for (int i : caps.colorFormats) {
                if (i == CodecCapabilities.COLOR_FormatYUV420Planar) {
                    mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420Planar);
                    bFound = true;
                    break;
                }

                if (i == CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    bSemiPlanar = true;
                }
            }
            if (!bFound) {
                // planar isn't supported, fall back to semi-planar
                if (!bSemiPlanar) {
                    // The codec is released before returning, so a failed start() leaves no
                    // running encoder.
                    created.release();
                    return ERR_CODE_COLOR_FMT_NOT_SUPPORTED;
                }
                mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            }

            mCodec.configure(mMediaFmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mCodec.start();
            // The estimator is reset only after a successful start, so fps and bps begin from the
            // configured values.
            mBpsFpsEstimator.Reset();
            mPrevBrCtrlTypeUpdatedTS = 0;
            ret = 0;
        } catch (Exception e) {
            ret = ERR_CODE_EXCEPTION;
            mErrMsg = e.toString();
            if (created != null) {
                created.release();
            }
        }

        return ret;
    }

    public int stop() {
        int ret = 0;

        try {
            mCodec.stop();
        } catch (Exception e) {
            ret = ERR_CODE_EXCEPTION;
            mErrMsg = e.toString();
        }

        // The codec is released even when stop() throws, so the instance cannot be restarted with
        // the same codec.
        mCodec.release();

        return ret;
    }

    public MediaCodecEncoder(String mime, int w, int h, int config_fps, int config_kbps, int config_param_i) {
        mMediaFmt = MediaFormat.createVideoFormat(mime, w, h);
        mMediaFmt.setInteger(MediaFormat.KEY_FRAME_RATE, config_fps);
        mConfigFramerate = mMediaFmt.getInteger(MediaFormat.KEY_FRAME_RATE);
        mMediaFmt.setInteger(MediaFormat.KEY_BIT_RATE, config_kbps * 1024);
        mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420Planar);
        mMediaFmt.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        // config_param_i/20 becomes the I-frame interval, which MediaFormat reads in seconds: 60
        // gives 3. Any value below 20 gives 0, which becomes 100.
        int ifrmInterval = config_param_i / 20;
        if (ifrmInterval <= 0) ifrmInterval = 100;
        mMediaFmt.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, ifrmInterval);
        // Each low-latency key is set only on API levels that define it: no latency buffering, no
        // output reordering and no B-frames.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mMediaFmt.setInteger(MediaFormat.KEY_LATENCY, 0x00);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mMediaFmt.setInteger(MediaFormat.KEY_OUTPUT_REORDER_DEPTH, 0x00);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMediaFmt.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0x00);
        }

        if (mime.equals(MIME_STR_AVC)) {
            MediaCodecCapabilities capInfo = MediaCodecCapabilities.getInstance();

            // Baseline is the default; from API P, High is preferred, then Main, if the
            // capabilities report support. The bitrate control type follows the chosen profile.
            int profileIDC = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (capInfo.isSupportAVCHigh(true)) {
                    profileIDC = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                } else if (capInfo.isSupportAVCMain(true)) {
                    profileIDC = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
                }
            }

            mMediaFmt.setInteger(MediaFormat.KEY_PROFILE, profileIDC);
            if (profileIDC == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)
                mBrCtrlType = capInfo.getAvcHighBrCtrlType();
            else
                mBrCtrlType = capInfo.getAvcBrCtrlType();
            mMediaFmt.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
        }

        //encoder params
        mBpsFpsEstimator = new BpsFpsEstimator();
        // Both targets start equal to the configured bitrate, so the first encode() sends no
        // bitrate change.
        mTargetBr = mMediaFmt.getInteger(MediaFormat.KEY_BIT_RATE);
        mAppliedTargetBr = mMediaFmt.getInteger(MediaFormat.KEY_BIT_RATE);

        return;
    }
}
