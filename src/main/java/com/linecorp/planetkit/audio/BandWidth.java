/*
 * Three audio bandwidths, each with a numeric id and a sample rate in hertz: 16000, 32000 or
 * 48000.
 */
package com.linecorp.planetkit.audio;

import androidx.annotation.Keep;

@Keep
public enum BandWidth {

    WIDE_BAND(1, 16000),

    SUPER_WIDE_BAND(2, 32000),

    FULL_BAND(3, 48000);

    public final int id;

    public final int sampleRate;

    BandWidth(int id, int sampleRate) {
        this.id = id;
        this.sampleRate = sampleRate;
    }

}
