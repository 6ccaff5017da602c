package com.linecorp.planetkit;

public final class HashCombiner {

    /**
     * Combines a string's hash code with a seed and a factor.
     *
     * @param s string, to be put into a hash function.
     * @param seedCode initial code.
     * @param factor combining factor.
     * @return combined hash code.
     */
    public static int combine(String s, int seedCode, int factor) {
        // Int overflow wraps silently. A null s throws. Example: hash 10, seed 1, factor 31 gives
        // (10 + 1) * 31 = 341.
        return (s.hashCode() + seedCode) * factor;
    }
}
