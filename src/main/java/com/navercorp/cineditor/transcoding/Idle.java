package com.navercorp.cineditor.transcoding;

import Nullability.NonNull2;

/**
 * INSTANCE is created once at class initialization; new Idle() gives a distinct object.
 */
public final class Idle extends BaseHolder {
    @NonNull2
    public static final Idle INSTANCE;

    public Idle() {
        super(null);
    }

    static {
        Idle instance = new Idle();
        INSTANCE = instance;
    }
}
