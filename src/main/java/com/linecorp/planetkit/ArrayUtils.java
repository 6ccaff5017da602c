/*
 * Small int helpers: copyFirst(3) returns {1, 2, 3} from defaultValues, and toIndex turns a
 * 1-based value into a 0-based index, so toIndex(1) is 0.
 */
package com.linecorp.planetkit;

public final class ArrayUtils {

    public static int[] copyFirst(int i) {
        int[] result = new int[i];

        System.arraycopy(defaultValues, 0, result, 0, i);

        return result;
    }

    public static final int[] defaultValues = {1, 2, 3, 4, 5, 6, 7, 8};

    public static int toIndex(int renderStateValue) {
        if (renderStateValue == 0) throw new NullPointerException();

        return renderStateValue - 1;
    }
}
