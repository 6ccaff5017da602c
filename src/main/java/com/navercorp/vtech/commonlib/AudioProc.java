/*
 * Converts PCM audio between sample rates, channel counts and encodings through a native resampler
 * held by an index, and offers static native mixing and volume helpers. create rejects encodings
 * other than 8-bit, 16-bit and float PCM; the constructor then works out bytes per sample for each
 * side and creates the resampler. resample checks that src holds the input and that dst can hold
 * the output, calls native code and returns a ResampleResult, while the expected output size is
 * memoized per input sample count. release frees the resampler and sets the index to -1, after
 * which resample and the size queries throw IllegalStateException.
 */
package com.navercorp.vtech.commonlib;

import android.media.AudioFormat;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class AudioProc {
    /**
     * -1 marks a released or never-created resampler; the code compares mSamplerIndex to the
     * literal -1.
     */
    private static final int SAMPLER_INDEX_NOT_INITIALIZED = -1;
    private static final List<Integer> SUPPORTED_ENCODINGS;
    /**
     * -1 marks an empty memo, and no real input count can match it because negative counts are
     * rejected.
     */
    private static final int SAMPLE_COUNT_PER_CHANNEL_IN_SRC_NOT_MEMOIZED = -1;

    static {
        // Skips System.loadLibrary when AudioProcNativeLibraryLoader has already loaded the same
        // three libraries, in the same order, through ReLinker.
        if (!AudioProcNativeLibraryLoader.hasLoadedLibraries()) {
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("AudioProc");
        }

        SUPPORTED_ENCODINGS = Arrays.asList(AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_FLOAT);
    }

    private final int mInputSampleRate;
    private final int mInputChannelCount;
    private final int mInputSampleSizeInBytes;
    private final int mOutputChannelCount;
    private final int mOutputSampleSizeInBytes;
    private int mSamplerIndex;
    private int mLastSampleCountPerChannelInSrc;
    /**
     * Output sample count that the native resampler gave for mLastSampleCountPerChannelInSrc; it
     * is 0 while the memo is empty.
     */
    private int mMemoizedDstSampleCountForNextSample;

    private AudioProc(AudioFormat inputAudioFormat, AudioFormat outputAudioFormat) {
        this.mLastSampleCountPerChannelInSrc = -1;
        // Starts with an empty memo, so the first size query goes to native code.
        this.resetMemoizedDstSampleCountForNextSample();
        int inputEncoding = inputAudioFormat.getEncoding();
        int outputEncoding = outputAudioFormat.getEncoding();
        int outputSampleRate = outputAudioFormat.getSampleRate();
        this.mInputSampleRate = inputAudioFormat.getSampleRate();
        this.mInputChannelCount = getChannelCount(inputAudioFormat);
        this.mInputSampleSizeInBytes = getSampleSizeInBytes(inputEncoding);
        this.mOutputChannelCount = getChannelCount(outputAudioFormat);
        this.mOutputSampleSizeInBytes = getSampleSizeInBytes(outputEncoding);
        // Created last, after all sizes are set; the output sample rate goes to native code but is
        // not kept in a field.
        this.mSamplerIndex = this.CreateResampler(this.mInputSampleRate, this.mInputChannelCount, inputEncoding, outputSampleRate, this.mOutputChannelCount, outputEncoding);
    }

    public static int Mix(ByteBuffer dst, int dstSizeInBytes, ByteBuffer src, int srcSizeInBytes, int volumeInPercent, boolean useNeon) {
        // Always mixes as signed 16-bit PCM, starting at byte 0 of dst.
        return MixSigned16bitPcmAt(dst, dstSizeInBytes, src, srcSizeInBytes, 0, volumeInPercent, useNeon);
    }

    public static AudioProc create(AudioFormat inputAudioFormat, AudioFormat outputAudioFormat) {
        int inputEncoding = inputAudioFormat.getEncoding();
        int outputEncoding = outputAudioFormat.getEncoding();
        // Both encodings are checked before any native allocation, so a bad format leaves nothing
        // to release.
        if (!SUPPORTED_ENCODINGS.contains(inputEncoding)) {
            throw new IllegalArgumentException("unsupported input encoding: " + inputEncoding);
        } else if (!SUPPORTED_ENCODINGS.contains(outputEncoding)) {
            throw new IllegalArgumentException("unsupported output encoding: " + outputEncoding);
        } else {
            return new AudioProc(inputAudioFormat, outputAudioFormat);
        }
    }

    private static int getChannelCount(AudioFormat audioFormat) {
        return audioFormat.getChannelCount();
    }

    private int getDstSampleCountForNextSample(int sampleCountPerChannelInNextSrc) {
        // Example: a first call with 1024 asks native code and stores the answer; a second call
        // with 1024 returns the stored value; a call with 512 asks native code again and replaces
        // the memo.
        if (this.mSamplerIndex == -1) {
            throw new IllegalStateException("sampler has not been initialized");
        } else if (sampleCountPerChannelInNextSrc < 0) {
            throw new IllegalArgumentException("sampleCountPerChannelInNextSrc should be a non-negative integer");
        } else {
            if (sampleCountPerChannelInNextSrc != this.mLastSampleCountPerChannelInSrc) {
                this.mMemoizedDstSampleCountForNextSample = nativeGetDstSampleCountForNextResample(this.mSamplerIndex, sampleCountPerChannelInNextSrc);
                this.mLastSampleCountPerChannelInSrc = sampleCountPerChannelInNextSrc;
            }

            return this.mMemoizedDstSampleCountForNextSample;
        }
    }

    private static int getSampleSizeInBytes(int audioEncoding) {
        int sampleSizeInBytes;
        // Bytes per sample of one channel; the three cases match SUPPORTED_ENCODINGS, so create
        // has already ruled out the default.
        switch (audioEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                sampleSizeInBytes = 1;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleSizeInBytes = 2;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                sampleSizeInBytes = 4;
                break;
            default:
                throw new IllegalArgumentException("unsupported encoding: " + audioEncoding);
        }

        return sampleSizeInBytes;
    }

    private void resetMemoizedDstSampleCountForNextSample() {
        this.mLastSampleCountPerChannelInSrc = -1;
        this.mMemoizedDstSampleCountForNextSample = 0;
    }

    public boolean compareParameters(int inputSampleRate, int inputChannelCount) {
        // Compares only the input rate and channel count; encoding and output settings are not
        // checked.
        return inputSampleRate == this.mInputSampleRate && inputChannelCount == this.mInputChannelCount;
    }

    public int convert(ByteBuffer src, int srcSize, int sampleCount, ByteBuffer dst) {
        // Turns Resample's per-channel output count into bytes; for example 480 samples per
        // channel in stereo 16-bit gives 480 × 2 × 2 = 1920. Unlike resample, this does not check
        // whether the sampler was released.
        return this.Resample(this.mSamplerIndex, src, sampleCount, dst) * this.mOutputChannelCount * this.mOutputSampleSizeInBytes;
    }

    public int getMinBufferSizeInBytesForNextResample(int sampleCountPerChannelInNextSrc) {
        // Example: 441 output samples per channel in stereo float PCM need 441 × 2 × 4 = 3528
        // bytes.
        return this.mOutputChannelCount * this.mOutputSampleSizeInBytes * this.getDstSampleCountForNextSample(sampleCountPerChannelInNextSrc);
    }

    public boolean release() {
        // A second release returns false and does nothing, so the native resampler is not freed
        // twice.
        if (this.mSamplerIndex == -1) {
            return false;
        } else {
            this.ReleaseResampler(this.mSamplerIndex);
            this.resetMemoizedDstSampleCountForNextSample();
            this.mSamplerIndex = -1;

            return true;
        }
    }

    public ResampleResult resample(@NonNull ByteBuffer src, int sampleCountPerChannelInSrc, @NonNull ByteBuffer dst) {
        if (this.mSamplerIndex == -1) {
            throw new IllegalStateException("sampler has not been initialized");
        } else {
            // Example: stereo 16-bit input with 1024 samples per channel needs 2 × 1024 × 2 = 4096
            // readable bytes from src's position.
            int srcSizeInBytes = this.mInputChannelCount * sampleCountPerChannelInSrc * this.mInputSampleSizeInBytes;
            if (src.remaining() < srcSizeInBytes) {
                throw new IllegalArgumentException("not enough data in src");
            } else if (dst.remaining() < this.getMinBufferSizeInBytesForNextResample(sampleCountPerChannelInSrc)) {
                throw new IllegalArgumentException("not enough space in dst");
            } else {
                // Reuses the count memoized by the dst check just above, so native code is asked
                // once for both.
                int dstSampleCount = this.getDstSampleCountForNextSample(sampleCountPerChannelInSrc);
                ResampleResult output =
                        this.resampleWithResult(mSamplerIndex, src.slice(), sampleCountPerChannelInSrc, dst.slice(), dstSampleCount);
                // Empties the memo after each resample, so the next size query asks native code
                // again rather than reusing a count from before this call.
                resetMemoizedDstSampleCountForNextSample();
                return output;
            }
        }
    }

    private native int CreateResampler(int inputSampleRate, int inputChannelCount, int inputEncoding, int outputSampleRate, int outputChannelCount, int outputEncoding);

    public static native int ChangeVolume(ByteBuffer data, int dataSizeInBytes, int volumeInPercent, boolean useNeon);

    private native boolean ReleaseAllResampler();

    private native boolean ReleaseResampler(int resamplerIndex);

    private native int Resample(int resamplerIndex, ByteBuffer src, int srcSampleCountPerChannel, ByteBuffer dst);

    private native int nativeGetDstSampleCountForNextResample(int resamplerIndex, int sampleCountPerChannelInNextSrc);

    private native ResampleResult resampleWithResult(int resamplerIndex, @NonNull ByteBuffer src, int sampleCountPerChannelInSrc, @NonNull ByteBuffer dst, int expectedSampleCountInDst);

    /**
     * The Mix*At helpers take a byte offset in dst where mixing starts; Mix uses the 16-bit one at
     * offset 0.
     */
    public static native int MixFloatPcmAt(ByteBuffer dst, int dstSizeInBytes, ByteBuffer src, int srcSizeInBytes, int dstOffsetInBytes, int volumeInPercent, boolean useNeon);

    public static native int MixSigned16bitPcmAt(ByteBuffer dst, int dstSizeInBytes, ByteBuffer src, int srcSizeInBytes, int dstOffsetInBytes, int volumeInPercent, boolean useNeon);

    public static native int MixUnsigned8bitPcmAt(ByteBuffer dst, int dstSizeInBytes, ByteBuffer src, int srcSizeInBytes, int dstOffsetInBytes, int volumeInPercent, boolean useNeon);

    /**
     * Output of resampleWithResult; its private constructor has no Java caller here, and instances
     * are returned by that native method.
     */
    public static final class ResampleResult {
        public final ByteBuffer data;
        public final int sampleCountPerChannelInData;
        public final int dataSizeInBytes;
        public final long delayInNanos;

        private ResampleResult(ByteBuffer data, int sampleCountPerChannelInData, int dataSizeInBytes, long delayInNanos) {
            this.data = data;
            this.sampleCountPerChannelInData = sampleCountPerChannelInData;
            this.dataSizeInBytes = dataSizeInBytes;
            this.delayInNanos = delayInNanos;
        }
    }
}
