/*
 * Immutable set of six integer audio settings, one per entry of the attribute list.
 */
package com.linecorp.planetkit.audio.internal;

import androidx.annotation.Keep;

@Keep
public class AudioAttributes {
    /**
     * Fallback values parseAttributes uses for keys missing from an entry.
     */
    public static AudioAttributes DEFAULT = new AudioAttributes(1, 0, 7, 16000, 3, 0);
    @Keep public final int drv, rst, tst, spr, mod, fla;

    public AudioAttributes(int drv, int rst, int tst, int spr, int mod, int fla) {
        this.drv = drv;
        this.rst = rst;
        this.tst = tst;
        this.spr = spr;
        this.mod = mod;
        this.fla = fla;
    }

    @Override
    public String toString() {
        return  "drv:" + drv +
                ", rst:" + rst +
                ", tst:" + tst +
                ", spr:" + spr +
                ", mod:" + mod +
                ", fla:" + fla;
    }
}
