package com.naver.mei.sdk.core.gif.encoder;

/**
 * What NativeNeuQuant's native map and mapByQuality hand back for one picture's pixels. No caller
 * reads it yet.
 */
public class MapResult {
}
