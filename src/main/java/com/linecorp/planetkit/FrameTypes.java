/*
 * Maps integer frame type ids 1 to 3 to display names and to native type codes.
 */
package com.linecorp.planetkit;

public final class FrameTypes {

    public static String toName(int typeId) {
        switch (typeId) {
            case 1:
                return "RAW_DATA";

            case 2:
                return "NATIVE_RAW_DATA";

            case 3:
                return "TEXTURE";
        }

        // Unknown ids return the text "null", not a null reference.
        return "null";
    }

    /**
     * Ids 1 and 2 both map to native type 1 and id 3 to 2; any other id throws a
     * NullPointerException.
     */
    public static int toNativeType(int typeId) {
        switch (typeId) {
            case 1:
                return 1;

            case 2:
                return 1;

            case 3:
                return 2;
        }

        throw null;
    }
}
