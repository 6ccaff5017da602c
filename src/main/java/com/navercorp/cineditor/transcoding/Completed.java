/*
 * Marks the completed transcoding state as a BaseHolder. The static initializer builds one shared
 * INSTANCE when the class loads.
 */
package com.navercorp.cineditor.transcoding;

import androidx.annotation.NonNull;

public final class Completed extends BaseHolder {
    @NonNull
    public static final Completed INSTANCE;

    public Completed() {
        super();
    }

    static {
        Completed instance = new Completed();
        INSTANCE = instance;
    }
}
