/*
 * Stand-in for the MEI SDK's native GIF libraries "lzwEncoder" (NativeLZWEncoder.compress) and
 * "neuquant" (NativeNeuQuant), which are not served and cannot run here. build/native.sh builds
 * liblzwEncoder and libneuquant from build/jni-bridge.py and bridge.h; each native method lands in
 * invoke(), which does the work with the project's own GIF encoder pieces (this package's
 * LzwEncoder and NeuQuant):
 * - compress(pixels, width, height, initCodeSize): the pixels' LZW-coded image data, as LzwEncoder
 *   writes it for GifEncoder2.
 * - init(picture, len, sampleFac) trains a 256-colour network on the picture's first len bytes
 *   (BGR triples) for that NativeNeuQuant; process() is its colour table, map(r, g, b) the index of
 *   the nearest colour.
 * - map(argb)/mapByQuality(pixels, w) hand back a MapResult, whose members stand in no file: they
 *   throw UnsupportedOperationException.
 */
package gifencoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

public final class GifNative {
    private static final Map<Object, NeuQuant> networks = new WeakHashMap<>();

    private GifNative() {
    }

    public static Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        switch (name) {
            case "compress": {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    new LzwEncoder((Integer) args[1], (Integer) args[2], (byte[]) args[0], (Integer) args[3]).encode(out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return out.toByteArray();
            }
            case "init":
                synchronized (networks) {
                    networks.put(self, new NeuQuant(Arrays.copyOf((byte[]) args[0], (Integer) args[1]), (Integer) args[2], 256));
                }
                return null;
            case "process":
                return network(self).process();
            case "map":
                if (args.length == 3) return network(self).map((Integer) args[2], (Integer) args[1], (Integer) args[0]);
                // fall through: map(argb) returns a MapResult
            default:
                throw new UnsupportedOperationException(owner + "." + name);
        }
    }

    private static NeuQuant network(Object self) {
        synchronized (networks) {
            NeuQuant network = networks.get(self);
            if (network == null) throw new IllegalStateException("init was not called");
            return network;
        }
    }
}
