/*
 * Wraps an Android MediaCodec video decoder that takes one encoded frame per call and copies the
 * cropped YUV 4:2:0 picture into a caller-owned byte array. start() builds the format, picks
 * planar or semi-planar output and starts the codec; decode() queues the input, then polls for one
 * output buffer and passes it through cropImage, using the size and crop rectangle from the latest
 * output-format change; stop() stops and releases the codec. Methods return int status codes,
 * where negatives are errors and exception text is kept for getErrMsg. start() must run before
 * decode() and the format getters, since mMediaFmt and mCodec stay null until then.
 */
package com.linecorp.planetkit.evs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public class MediaCodecDecoder {
        /**
         * Each polling loop makes at most 30 dequeue attempts of 1000 µs each, so one wait for a
         * buffer lasts roughly 30 ms at most.
         */
        private static final int MAX_POLLING_CNT = 30;
        private static final long TIMEOUT_US = 1000;
    
        /**
         * Errors are negative and the status codes below are positive, so a return of 0 alone
         * means success or a copied frame.
         */
        private static final int ERR_CODE_EXCEPTION = -1;
        private static final int ERR_CODE_INVALID_MIME = -2;
        private static final int ERR_CODE_FAILED_TO_GET_INPUT_BUFFER = -3;
        private static final int ERR_CODE_BUFFER_OVERFLOW = -4;
        private static final int ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER = -5;
        private static final int ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER_IDX = -6;
        private static final int ERR_CODE_COLOR_FMT_NOT_SUPPORTED = -7;
        private static final int ERR_CODE_INVALID_MEDIA_FMT = -8;
        private static final int ERR_CODE_NOT_SUPPORTED_VER = -9;
    
        private static final int RET_CODE_OUTPUT_FORMAT_CHANGED = 1;
        private static final int RET_CODE_NO_OUTPUT = 2;
    
        private MediaCodec mCodec;
        private MediaFormat mMediaFmt;
        private String mErrMsg = null;
        /**
         * Starting at -1 means the first decode() call feeds its input unless its timestamp is
         * itself -1.
         */
        private long mPrevTS = -1;
        private int mMaxInputSize;
        private boolean mFixSPS;
        private String mMime;
        private int mWidth;
        private int mHeight;
        private int mCropTop;
        private int mCropLeft;
        private int mCropBottom;
        private int mCropRight;
        private long mDecodedFrmPTS;
    
        public MediaCodecDecoder(String mime, int width, int height) {
            mMime = mime;
            mWidth = width;
            mHeight = height;
            mCropLeft = 0;
            mCropTop = 0;
            mCropRight = width - 1;
            mCropBottom = height - 1;
            // One YUV 4:2:0 frame is 1.5 bytes per pixel, e.g. 640x480 gives 307200 + 153600 =
            // 460800 bytes; decode() rejects larger input before touching the codec.
            mMaxInputSize = (width * height) + ((width * height) / 2);
            mFixSPS = false;
        }
        
        /**
         * Copies the crop rectangle of each plane row by row into dstBuf, moving srcBuf past the
         * rows and columns outside it; crop bounds are inclusive and a source row is taken to be
         * exactly the plane width long. Planar output has three planes with chroma at half width
         * (shift 1); semi-planar has a half-height second plane of interleaved UV at full width
         * (shift 0). Example: planar 640x480 with full crop copies 480 rows of 640, then two
         * planes of 240 rows of 320, 460800 bytes in all. The missing-key exception surfaces from
         * decode() as ERR_CODE_EXCEPTION.
         */
        private void cropImage(ByteBuffer srcBuf, byte[] dstBuf) throws NoSuchFieldException {
            int offset = 0;
            int colorFmt;
    
            if (!mMediaFmt.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                throw new NoSuchFieldException(MediaFormat.KEY_COLOR_FORMAT);
            }
    
            colorFmt = mMediaFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);
    
            final int channelNum = colorFmt== MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                ? 3
                : 2;
            final int shift = colorFmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                ? 1
                : 0;
    
            // Copy image data to buffer.
            for (int channel = 0; channel < channelNum; channel++) {
                int width = channel == 0 ? mWidth : mWidth >> shift;
                int height = channel == 0 ? mHeight : mHeight / 2;
                int cropTop = channel == 0 ? mCropTop : mCropTop / 2;
                int cropLeft = channel == 0 ? mCropLeft : mCropLeft >> shift;
                int cropRight = channel == 0 ? mCropRight : mCropRight >> shift;
                int cropBottom = channel == 0 ? mCropBottom : mCropBottom / 2;
    
                if (cropTop != 0) {
                    // Skips the rows above the crop so the first copied row starts at the plane's
                    // top crop line.
                    srcBuf.position(srcBuf.position() + (width * cropTop));
                }
    
                for (int row = cropTop; row <= cropBottom; ++row) {
                    if (cropLeft != 0) {
                        srcBuf.position(srcBuf.position() + cropLeft);
                    }
    
                    final int len = (cropRight - cropLeft) + 1;
                    srcBuf.get(dstBuf, offset, len);
                    offset += len;
    
                    // Skips the columns right of the crop so the next row is read from its own
                    // start.
                    if (cropRight + 1 < width) {
                        srcBuf.position(srcBuf.position() + (width - (cropRight + 1)));
                    }
                }
                
                // Skips the rows below the crop so the next plane begins at its first byte.
                if (cropBottom + 1 < height) {
                    srcBuf.position(srcBuf.position() + (height - (cropBottom + 1)) * width);
                }
            }
        }
    
        /**
         * Returns 0 with a frame in decodedData, RET_CODE_OUTPUT_FORMAT_CHANGED when only the size
         * and crop were refreshed, RET_CODE_NO_OUTPUT when polling ran out, or a negative error.
         * Input is queued only when presentationTimeUs differs from the previous call, so calling
         * again with the same timestamp just polls for output without queuing the frame twice.
         */
        public int decode(byte[] encodedData, int encodedDataSize, byte[] decodedData, long presentationTimeUs) {
            ByteBuffer srcBuf = null;
            int idx = 0;
    
            if (mMaxInputSize < encodedDataSize) {
                return ERR_CODE_BUFFER_OVERFLOW;
            }
    
            // Prevent to decode if previous timestamp equals to current one.
            if (mPrevTS != presentationTimeUs) {
                try {
                    // Feed the encoded data to decoder.
                    for (int cnt = 0; cnt < MAX_POLLING_CNT; ++cnt) {
                        idx = mCodec.dequeueInputBuffer(TIMEOUT_US);
                        if (idx >= 0) {
                            break;
                        }
                    }
                    // After every attempt fails, flush() discards pending input and output;
                    // mPrevTS is left unchanged so a retry with the same timestamp feeds the frame
                    // again.
                    if (idx < 0) {
                        // Flush.
                        mCodec.flush();
                        return ERR_CODE_FAILED_TO_GET_INPUT_BUFFER;
                    }
                    srcBuf = mCodec.getInputBuffer(idx);
                    if (srcBuf == null) {
                        return ERR_CODE_FAILED_TO_GET_INPUT_BUFFER;
                    }
                    srcBuf.clear();
                    srcBuf.put(encodedData, 0, encodedDataSize);
                    mCodec.queueInputBuffer(idx, 0, encodedDataSize, presentationTimeUs, 0);
                } catch (Exception e) {
                    mErrMsg = e.toString();
                    return ERR_CODE_EXCEPTION;
                }
            }
            mPrevTS = presentationTimeUs;
    
            int ret = ERR_CODE_EXCEPTION;
    
            try {
                // Reset so the input buffer index from feeding is never released as an output
                // buffer in the finally block.
                idx = -1;
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                ByteBuffer dstBuf;
    
                ret = RET_CODE_NO_OUTPUT;
                for (int cnt = 0; cnt < MAX_POLLING_CNT; ++cnt) {
                    idx = mCodec.dequeueOutputBuffer(info, TIMEOUT_US);
                    // Compares the size reported for the dequeued buffer with decodedData; on
                    // overflow the finally block still returns a dequeued buffer to the codec.
                    if (decodedData.length < info.size) {
                        return ERR_CODE_BUFFER_OVERFLOW;
                    }
                    if (idx >= 0) {
                        dstBuf = mCodec.getOutputBuffer(idx);
                        if (dstBuf == null) {
                            return ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER;
                        }
                        this.cropImage(dstBuf, decodedData);
                        // The output timestamp can belong to an earlier input than the one just
                        // queued, so callers read it through getDecodedFrmPTS().
                        mDecodedFrmPTS = info.presentationTimeUs;
                        ret = 0;
                        break;
                    } else if (idx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // A format change carries no picture; the new width, height and crop
                        // govern every later cropImage and getWidth/getHeight result.
                        mMediaFmt = mCodec.getOutputFormat();
                        if (!mMediaFmt.containsKey(MediaFormat.KEY_WIDTH) || !mMediaFmt.containsKey(MediaFormat.KEY_HEIGHT)) {
                            // Output format without a resolution is rejected.
                            ret = ERR_CODE_INVALID_MEDIA_FMT;
                            break;
                        }
                        mWidth = mMediaFmt.getInteger(MediaFormat.KEY_WIDTH);
                        mHeight = mMediaFmt.getInteger(MediaFormat.KEY_HEIGHT);
                        mCropLeft = mMediaFmt.containsKey("crop-left") ? mMediaFmt.getInteger("crop-left") : 0;
                        mCropTop = mMediaFmt.containsKey("crop-top") ? mMediaFmt.getInteger("crop-top") : 0;
                        // Crop keys are inclusive, so an absent right or bottom edge defaults to
                        // the last column or row, covering the whole frame.
                        mCropRight = mMediaFmt.containsKey("crop-right") ? mMediaFmt.getInteger("crop-right") : mWidth - 1;
                        mCropBottom = mMediaFmt.containsKey("crop-bottom") ? mMediaFmt.getInteger("crop-bottom") : mHeight - 1;
                        mMaxInputSize = mMediaFmt.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? mMediaFmt.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : mMaxInputSize;
                        ret = RET_CODE_OUTPUT_FORMAT_CHANGED;
                        break;
                    } else {
                        // These two results keep polling; any other negative index ends the loop
                        // with an error.
                        if (idx == MediaCodec.INFO_TRY_AGAIN_LATER || idx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            continue;
                        }
                        ret = ERR_CODE_FAILED_TO_GET_OUTPUT_BUFFER_IDX;
                        break;
                    }
                }
            } catch (Exception e) {
                mErrMsg = e.toString();
                ret = ERR_CODE_EXCEPTION;
            } finally {
                // Runs on every exit, including overflow and cropping exceptions, so a dequeued
                // output buffer is always handed back without rendering.
                if (0 <= idx) {
                    mCodec.releaseOutputBuffer(idx, false);
                }
            }
            return ret;
        }
    
        public long getDecodedFrmPTS() {
            return mDecodedFrmPTS;
        }
    
        public int getColorFmt() {
            // Returns ERR_CODE_COLOR_FMT_NOT_SUPPORTED when the current format has no colour key.
            return mMediaFmt.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                ? mMediaFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                : ERR_CODE_COLOR_FMT_NOT_SUPPORTED;
        }
    
        public int getHeight() {
            // Inclusive bounds add one, e.g. crop-top 0 and crop-bottom 1079 give 1080 rows.
            return (mCropBottom - mCropTop) + 1;
        }
    
        public int getWidth() {
            return (mCropRight - mCropLeft) + 1;
        }
    
        public String getErrMsg() {
            return mErrMsg;
        }
    
        public String getMediaFmt() {
            return mMediaFmt.toString();
        }
    
        public boolean isNeedFixSPS() {
            return mFixSPS;
        }
    
        /**
         * Asks for planar output first, then scans the codec's supported colour formats: planar
         * wins as soon as it appears, semi-planar is used only if planar never appears, and
         * neither yields ERR_CODE_COLOR_FMT_NOT_SUPPORTED before configure. Returns 0 once
         * started.
         */
        public int start() {
            try {
                mMediaFmt = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);
                mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                mMediaFmt.setInteger("vendor.rtc-ext-dec-low-latency.enable", 1);
                mMediaFmt.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mMaxInputSize);

                mCodec = MediaCodec.createDecoderByType(mMime);
                boolean planarFound = false;
                boolean colorFmtSupported = false;
                for (int colorFmt : mCodec.getCodecInfo().getCapabilitiesForType(mMime).colorFormats) {
                    if (colorFmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                        planarFound = true;
                        break;
                    } else if (colorFmt == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        colorFmtSupported = true;
                    }
                }
                // Fall back to semi-planar when planar is not offered.
                if (!planarFound) {
                    if (!colorFmtSupported) {
                        return ERR_CODE_COLOR_FMT_NOT_SUPPORTED;
                    }
                    mMediaFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                }
                mCodec.configure(mMediaFmt, null, null, 0);
                mCodec.start();
                // Set from MediaCodecCapabilities by codec name only after a successful start;
                // decode() does not read it, callers get it through isNeedFixSPS().
                mFixSPS = MediaCodecCapabilities.getInstance().isNeedFixSPS(mCodec.getName());
    
                return 0;
            } catch (Exception e) {
                mErrMsg = e.toString();
                return ERR_CODE_EXCEPTION;
            }
        }
    
        public int stop() {
            int ret = 0;
            try {
                mCodec.stop();
            } catch (Exception e) {
                mErrMsg = e.toString();
                ret = ERR_CODE_EXCEPTION;
            }
            // Release runs even if stop() threw, in which case -1 is returned and the message
            // kept.
            mCodec.release();
            return ret;
        }
    }
