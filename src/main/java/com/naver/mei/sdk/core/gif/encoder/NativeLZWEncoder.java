/*
 * Compresses pixel data with a native library loaded when the class initializes, then writes the
 * whole compressed result to the stream in one call.
 */
package com.naver.mei.sdk.core.gif.encoder;

import java.io.IOException;
import java.io.OutputStream;

public class NativeLZWEncoder {
    static {
        System.loadLibrary("lzwEncoder");
    }

    public static void encode(
            OutputStream os, byte[] pixels, int width, int height, int initCodeSize) throws IOException {
        byte[] bytes = compress(pixels, width, height, initCodeSize);
        os.write(bytes);
    }

    private static native byte[] compress(
            byte[] pixels, int width, int height, int initCodeSize);
}
