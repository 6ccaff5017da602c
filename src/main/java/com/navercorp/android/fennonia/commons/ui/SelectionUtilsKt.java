package com.navercorp.android.fennonia.commons.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Selection;
import android.widget.TextView;

public final class SelectionUtilsKt {
    /**
     * Start can exceed end after a backward selection, so min and max give ordered bounds. With no
     * selection, both return -1.
     */
    public static final int getMinSelection(@NonNull TextView $this$minSelection) {
        return getMinSelection($this$minSelection.getText());
    }

    public static final int getMinSelection(@Nullable CharSequence $this$minSelection) {
        return Math.min(Selection.getSelectionStart($this$minSelection), Selection.getSelectionEnd($this$minSelection));
    }

    public static final int getMaxSelection(@NonNull TextView $this$maxSelection) {
        return getMaxSelection($this$maxSelection.getText());
    }

    public static final int getMaxSelection(@Nullable CharSequence $this$maxSelection) {
        return Math.max(Selection.getSelectionStart($this$maxSelection), Selection.getSelectionEnd($this$maxSelection));
    }
}
