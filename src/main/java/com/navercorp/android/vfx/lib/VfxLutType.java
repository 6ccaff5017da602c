/*
 * Declares an enum of exactly two constants, with no fields or behavior.
 */
package com.navercorp.android.vfx.lib;

public enum VfxLutType {
    LUT_16_256,
    LUT_512_512;
}
