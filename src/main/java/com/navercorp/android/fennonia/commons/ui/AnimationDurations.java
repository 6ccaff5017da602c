/*
 * Holds two shared duration constants, 200 and 500, as long values with no unit attached.
 */
package com.navercorp.android.fennonia.commons.ui;

public final class AnimationDurations {
    public static final long shortDuration = 200;
    
    public static final long longDuration = 500;
}
