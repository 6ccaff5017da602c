/*
 * Static argument, state and null checks that throw IllegalArgumentException,
 * IllegalStateException or, through getClass on null, NullPointerException.
 */
package com.navercorp.vtech.vodsdk.previewer;

public abstract class Preconditions {

    public Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean isState) {
        if (!isState) {
            throw new IllegalStateException();
        }
    }

    public static Object checkNotNull(Object object) {
        object.getClass();
        return object;
    }
}
