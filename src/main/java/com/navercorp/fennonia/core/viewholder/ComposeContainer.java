package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.Nullable;

import androidx.compose.ui.platform.ComposeView;

/**
 * Callers must handle a holder that returns a null ComposeView.
 */
public interface ComposeContainer {
    /**
     * Returns the {@link ComposeView} of the ViewHolder, or null if it has none.
     */
    @Nullable
    ComposeView getComposeView();
}
