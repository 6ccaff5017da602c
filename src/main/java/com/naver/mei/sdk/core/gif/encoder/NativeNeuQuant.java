/*
 * Wraps a native color quantizer whose library loads when the class initializes; quantize chooses
 * between two native mapping routines.
 */
package com.naver.mei.sdk.core.gif.encoder;

public class NativeNeuQuant {

    static {
        System.loadLibrary("neuquant");
    }

    public MapResult quantize(byte[] argb, int colorSpace) {
        // Exactly 8 uses map; any other value goes to mapByQuality as its second argument.
        return (colorSpace == 8) ? map(argb) : mapByQuality(argb, colorSpace);
    }

    public native void init(byte[] thePic, int len, int sampleFac);

    public native int map(int r, int g, int b);

    public native byte[] process();

    private native MapResult map(byte[] argb);

    private native MapResult mapByQuality(byte[] pixels, int w);
}
