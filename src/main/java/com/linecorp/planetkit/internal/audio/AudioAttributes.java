/*
 * Holds one immutable set of six integer audio settings whose names are kept through @Keep so code
 * shrinking does not remove or rename them. toString prints each field as name and value in
 * declaration order.
 */
package com.linecorp.planetkit.internal.audio;

import androidx.annotation.Keep;

import com.linecorp.planetkit.StringBuilders;

@Keep
public class AudioAttributes {
    @Keep public final int drv;
    @Keep public final int rst;
    @Keep public final int tst;

    @Keep public final int spr;

    @Keep public final int mod;

    @Keep public final int fla;

    public AudioAttributes(final int drv, final int rst, final int tst, final int spr,
                    final int mod, final int fla) {
        this.drv = drv;
        this.rst = rst;
        this.tst = tst;
        this.spr = spr;
        this.mod = mod;
        this.fla = fla;
    }

    @Override
    public String toString() {
        // Output for DEFAULT reads "drv:1, rst:0, tst:7, spr:16000, mod:3, fla:0".
        return StringBuilders.create("drv:").append(drv)
                .append(", rst:").append(rst)
                .append(", tst:").append(tst)
                .append(", spr:").append(spr)
                .append(", mod:").append(mod)
                .append(", fla:").append(fla)
                .toString();
    }

    /**
     * The default set is drv 1, rst 0, tst 7, spr 16000, mod 3, fla 0.
     */
    public static AudioAttributes DEFAULT = new AudioAttributes(
            1, 0, 7,
            16000, 3, 0
    );
}
