/*
 * Stand-in for the video SDK's native audio library "AudioProc" (with "avutil" and "swresample", which
 * it links against and from which Java calls nothing), not served and unable to run here.
 * build/native.sh builds libAudioProc from build/jni-bridge.py over the natives of
 * com.navercorp.vtech.commonlib.AudioProc and VolumeAudioFilter; each call lands in invoke(), which
 * does the work in Java on the buffers' memory (from the buffer's start, as a native address reads it,
 * in the machine's byte order):
 * - CreateResampler(inRate, inChannels, inEncoding, outRate, outChannels, outEncoding) makes a streaming
 *   converter (8-bit, 16-bit or float PCM): channels are averaged down to mono, copied up from mono
 *   (else matched by index), the rate changed by linear interpolation, keeping the last input frame
 *   for the next call (one frame of delay). Resample/resampleWithResult answer the frames written per
 *   channel, nativeGetDstSampleCountForNextResample how many the next n input frames give.
 * - ChangeVolume scales 16-bit PCM by a percentage; Mix*PcmAt add src (scaled by a percentage) into
 *   dst from an offset, clipped to the format's range, and answer the bytes mixed. A read-only direct
 *   buffer is written too, as a native writes through its address.
 * - VolumeAudioFilter's context keeps its encoding and volume (1.0 until set); nativeApply scales the
 *   given range in place.
 */
package audioproc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import sun.misc.Unsafe;

public final class AudioNative {
    private static final int ENCODING_PCM_16BIT = 2, ENCODING_PCM_8BIT = 3, ENCODING_PCM_FLOAT = 4;
    private static final Map<Integer, Resampler> resamplers = new HashMap<>();
    private static final Map<Long, float[]> volumeContexts = new HashMap<>();
    private static int nextIndex;
    private static long nextContext = 1;
    /** Looked up at the first copy (each audio frame the sink writes comes here). */
    private static Unsafe unsafe;
    private static long addressOffset;

    private AudioNative() {
    }

    public static synchronized Object invoke(String owner, String name, String descriptor, Object self, Object[] args) throws ReflectiveOperationException {
        switch (name) {
            case "CreateResampler":
                resamplers.put(nextIndex, new Resampler((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3], (Integer) args[4], (Integer) args[5]));
                return nextIndex++;
            case "ReleaseResampler":
                return resamplers.remove((Integer) args[0]) != null;
            case "ReleaseAllResampler":
                resamplers.clear();
                return true;
            case "nativeGetDstSampleCountForNextResample":
                return resampler(args[0]).available((Integer) args[1]);
            case "Resample":
                return resampler(args[0]).resample((ByteBuffer) args[1], (Integer) args[2], (ByteBuffer) args[3]);
            case "resampleWithResult": {
                Resampler resampler = resampler(args[0]);
                ByteBuffer dst = (ByteBuffer) args[3];
                int count = resampler.resample((ByteBuffer) args[1], (Integer) args[2], dst);
                int bytes = count * resampler.outChannels * size(resampler.outEncoding);
                dst.limit(bytes);
                Constructor<?> result = Class.forName(owner.replace('/', '.') + "$ResampleResult", true, self.getClass().getClassLoader())
                        .getDeclaredConstructor(ByteBuffer.class, int.class, int.class, long.class);
                result.setAccessible(true);
                return result.newInstance(dst, count, bytes, resampler.delayInNanos());
            }
            case "ChangeVolume":
                return mix((ByteBuffer) args[0], 0, (Integer) args[1], null, ENCODING_PCM_16BIT, (Integer) args[2] / 100f);
            case "MixSigned16bitPcmAt":
            case "MixUnsigned8bitPcmAt":
            case "MixFloatPcmAt": {
                int encoding = name.contains("16") ? ENCODING_PCM_16BIT : name.contains("8") ? ENCODING_PCM_8BIT : ENCODING_PCM_FLOAT;
                int offset = (Integer) args[4];
                int length = Math.min((Integer) args[3], (Integer) args[1] - offset);
                return mix((ByteBuffer) args[0], offset, length, (ByteBuffer) args[2], encoding, (Integer) args[5] / 100f);
            }
            case "nativeInit":
                return null;
            case "nativeSetup": {
                int encoding = (Integer) args[0];
                volumeContexts.put(nextContext, new float[]{encoding == 1 ? ENCODING_PCM_16BIT : encoding == 2 ? ENCODING_PCM_FLOAT : ENCODING_PCM_8BIT, 1f});
                return nextContext++;
            }
            case "nativeSetVolume":
                volumeContext(self)[1] = (Float) args[0];
                return null;
            case "nativeApply": {
                float[] context = volumeContext(self);
                mix((ByteBuffer) args[0], (Integer) args[1], (Integer) args[2], null, (int) context[0], context[1]);
                return null;
            }
            case "nativeRelease":
                volumeContexts.remove(contextOf(self));
                return null;
            default:
                throw new UnsupportedOperationException(owner + "." + name);
        }
    }

    private static Resampler resampler(Object index) {
        Resampler resampler = resamplers.get((Integer) index);
        if (resampler == null) throw new IllegalStateException("no resampler " + index);
        return resampler;
    }

    private static long contextOf(Object filter) throws ReflectiveOperationException {
        Field field = filter.getClass().getDeclaredField("mNativeContext");
        field.setAccessible(true);
        return field.getLong(filter);
    }

    private static float[] volumeContext(Object filter) throws ReflectiveOperationException {
        float[] context = volumeContexts.get(contextOf(filter));
        if (context == null) throw new IllegalStateException("released");
        return context;
    }

    private static int size(int encoding) {
        return encoding == ENCODING_PCM_8BIT ? 1 : encoding == ENCODING_PCM_16BIT ? 2 : 4;
    }

    private static ByteBuffer memory(ByteBuffer buffer) {
        return buffer.duplicate().order(ByteOrder.nativeOrder());
    }

    /** Copies a direct buffer's memory (its capacity) into another's, through their addresses. */
    private static void copyMemory(ByteBuffer from, ByteBuffer to) throws ReflectiveOperationException {
        if (unsafe == null) {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = (Unsafe) field.get(null);
            addressOffset = unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address"));
        }
        unsafe.copyMemory(unsafe.getLong(from, addressOffset), unsafe.getLong(to, addressOffset), from.capacity());
    }

    /** Sample i of the memory as -1..1 (float PCM as it stands). */
    private static float read(ByteBuffer memory, int encoding, int i) {
        switch (encoding) {
            case ENCODING_PCM_8BIT: return ((memory.get(i) & 0xff) - 128) / 128f;
            case ENCODING_PCM_16BIT: return memory.getShort(i * 2) / 32768f;
            default: return memory.getFloat(i * 4);
        }
    }

    private static void write(ByteBuffer memory, int encoding, int i, float value) {
        value = Math.max(-1f, Math.min(1f, value));
        switch (encoding) {
            case ENCODING_PCM_8BIT: memory.put(i, (byte) Math.min(255, Math.round(value * 128) + 128)); break;
            case ENCODING_PCM_16BIT: memory.putShort(i * 2, (short) Math.max(-32768, Math.min(32767, Math.round(value * 32768)))); break;
            default: memory.putFloat(i * 4, value);
        }
    }

    /**
     * dst's samples from byte offset over length bytes become dst + src * gain (src read from its start;
     * without src, dst * gain). Answers the bytes done.
     */
    private static int mix(ByteBuffer dst, int offset, int length, ByteBuffer src, int encoding, float gain) throws ReflectiveOperationException {
        if (length <= 0) return 0;
        boolean readOnly = dst.isReadOnly() && dst.isDirect();
        ByteBuffer to = readOnly ? memory(ByteBuffer.allocateDirect(dst.capacity()).put(dst.duplicate().clear())) : memory(dst);
        ByteBuffer from = src == null ? null : memory(src);
        int size = size(encoding), first = offset / size;
        for (int i = 0; i < length / size; i++) {
            float value = read(to, encoding, first + i);
            write(to, encoding, first + i, from == null ? value * gain : value + read(from, encoding, i) * gain);
        }
        if (readOnly) copyMemory(to, dst);
        return length / size * size;
    }

    private static final class Resampler {
        final int inRate, inChannels, inEncoding, outRate, outChannels, outEncoding;
        /** Input frames taken so far, output frames given so far. */
        long taken, given;
        /** The last input frame (in output channels), read again by the next call. */
        final float[] last;

        Resampler(int inRate, int inChannels, int inEncoding, int outRate, int outChannels, int outEncoding) {
            this.inRate = inRate;
            this.inChannels = inChannels;
            this.inEncoding = inEncoding;
            this.outRate = outRate;
            this.outChannels = outChannels;
            this.outEncoding = outEncoding;
            last = new float[outChannels];
        }

        /** Output frame j stands at input frame j * inRate / outRate; it is given once the frame after it is in. */
        int available(int more) {
            long total = taken + more;
            return total == 0 ? 0 : (int) ((total - 1) * outRate / inRate + 1 - given);
        }

        long delayInNanos() {
            return Math.max(0, (taken * outRate / inRate - given) * 1_000_000_000L / outRate);
        }

        int resample(ByteBuffer src, int frames, ByteBuffer dst) {
            // frames[k] holds input frame (base + k) in the output's channels; base is the kept frame.
            long base = taken == 0 ? 0 : taken - 1;
            int kept = taken == 0 ? 0 : 1;
            float[][] input = new float[kept + frames][];
            if (kept == 1) input[0] = last.clone();
            ByteBuffer in = memory(src);
            for (int f = 0; f < frames; f++) {
                float[] frame = new float[outChannels];
                for (int c = 0; c < outChannels; c++) {
                    if (outChannels == 1) {
                        for (int k = 0; k < inChannels; k++) frame[0] += read(in, inEncoding, f * inChannels + k) / inChannels;
                    } else {
                        frame[c] = read(in, inEncoding, f * inChannels + (inChannels == 1 ? 0 : Math.min(c, inChannels - 1)));
                    }
                }
                input[kept + f] = frame;
            }
            int count = available(frames);
            ByteBuffer out = memory(dst);
            for (int j = 0; j < count; j++) {
                long position = (given + j) * inRate;
                int index = (int) (position / outRate - base);
                float fraction = (position % outRate) / (float) outRate;
                for (int c = 0; c < outChannels; c++) {
                    float a = input[index][c];
                    float b = fraction == 0 ? a : input[index + 1][c];
                    write(out, outEncoding, j * outChannels + c, a + (b - a) * fraction);
                }
            }
            if (frames > 0) System.arraycopy(input[input.length - 1], 0, last, 0, outChannels);
            taken += frames;
            given += count;
            return count;
        }
    }
}
