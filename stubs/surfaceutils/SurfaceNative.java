/*
 * Stand-in for the video SDK's native library "surface_utils" (com.navercorp.vtech.graphicutils.SurfaceUtils),
 * not served and unable to run here. build/native.sh builds libsurface_utils from build/jni-bridge.py, so
 * that the SDK's loaders (GLNativeLibraryLoader through ReLinker, SurfaceUtils' own) load it; its calls land
 * in invoke(). The library reads a Surface's native window (format, width, height); there is no native window
 * behind a Surface on this JVM, so each query throws UnsupportedOperationException.
 */
package surfaceutils;

public final class SurfaceNative {
    private SurfaceNative() {
    }

    public static Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        throw new UnsupportedOperationException(owner + "." + name + ": no native window behind " + args[0]);
    }
}
