/*
 * Marks the idle transcoding state as a BaseHolder. The static initializer builds one shared
 * INSTANCE when the class loads.
 */
package com.navercorp.cineditor.transcoding;

import androidx.annotation.NonNull;

public final class Idle extends BaseHolder {
    @NonNull
    public static final Idle INSTANCE;

    public Idle() {
        super();
    }

    static {
        Idle instance = new Idle();
        INSTANCE = instance;
    }
}
