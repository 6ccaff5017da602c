/*
 * Defines two public string constants that other code can reference by name instead of repeating
 * the literal text.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component;

import androidx.annotation.NonNull;

public final class VideoInfoPopupConstants {
    @NonNull
    public static final String VIDEO_INFO_POPUP = "videoInfoPopup";
    @NonNull
    public static final String FIRST_SHOWN_POPUP_TIME_MILLIS = "firstShownPopupTimeMillis";
}
