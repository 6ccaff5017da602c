/*
 * A xorshift-style generator on two 64-bit state words that overrides Random's output methods.
 * Each method derives its result from nextLong, and seeding expands one long into both words
 * through mix64.
 */
package com.navercorp.android.vgx.lib;

import java.security.SecureRandom;
import java.util.Random;

public class XorShiftRandom extends Random {

  private long state0, state1;

  public XorShiftRandom() {
    setSeed(new SecureRandom().nextLong());
  }

  public static final long mix64(long z) {
    z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
    z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
    return z ^ (z >>> 33);
  }

  /**
   * Rejection sampling: it takes 63 nonnegative bits and retries while the overflow test shows the
   * value fell in the final partial block of n. Each result in 0..n-1 is therefore equally likely.
   */
  public long nextBounded(long n) {
    if (n <= 0)
      throw new IllegalArgumentException("n must be positive");
    long bits;
    long val;
    do {
      bits = (nextLong() >>> 1);
      val = bits % n;
    } while (bits - val + (n - 1) < 0);
    return val;
  }

  @Override
  public final int next(int n) {
    return (int) (nextLong() & ((1L << n) - 1));
  }

  @Override
  public boolean nextBoolean() {
    return (nextLong() & 1) != 0;
  }

  @Override
  public void nextBytes(byte[] bytes) {
    // fills the array from the end towards the start
    for (int len = bytes.length; len != 0;)
      for (long rnd = nextLong(), n = len < 8 ? len : 8;
          n-- > 0; rnd >>= 8)
        bytes[--len] = (byte) rnd;
  }

  @Override
  public double nextDouble() {
    // Takes the top 53 bits and scales them by 2^-53, giving a double in [0, 1).
    return (nextLong() >>> 11) * 0x1.0p-53;
  }

  @Override
  public float nextFloat() {
    return (nextLong() >>> 40) * 0x1.0p-24f;
  }

  @Override
  public int nextInt() {
    return (int) nextLong();
  }

  @Override
  public int nextInt(final int n) {
    return (int) nextBounded(n);
  }

  @Override
  public long nextLong() {
    long s1 = state0;
    long s0 = state1;
    state0 = s0;
    s1 ^= s1 << 23;
    return (state1 = (s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26))) + s0;
  }

  @Override
  public void setSeed(long seed) {
    // mix64(0) is 0, so a zero seed would leave both state words zero, and nextLong never leaves
    // that state.
    if (seed == 0)
      seed = Long.MIN_VALUE;

    seed = mix64(seed);
    setState(seed, mix64(seed));
  }

  public void setState(long seed0, long seed1) {
    state0 = seed0;
    state1 = seed1;
  }
}
