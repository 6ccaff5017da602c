package com.linecorp.planetkit;

/**
 * The methods native code invokes through PlanetKitJNI.nInvokeIndexedMethod, by index: 0 a
 * provider or subgroup listener call, 1 a session event, 2 a session media request. getIds()
 * maps each index to its 1-based group code (ArrayUtils.toIndex turns it back to 0, 1, 2).
 */
public final class MethodIds {
    private static final int[] ids = ArrayUtils.copyFirst(3);

    public static int[] getIds() {
        return ids;
    }
}
