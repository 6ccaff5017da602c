package com.naver.prismplayer.ui.option;

import annotations.NonNull2;
import annotations.Nullable2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.prismplayer.ui.PrismUiContext;

/**
 * A dialog host forwards its lifecycle calls to this delegate. getState may return null, so
 * holders must handle a missing state.
 */
public interface PrismDialogDelegate {
    @NonNull2
    String getTag();

    void onDismiss();

    @Nullable2
    View createView(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup container, @Nullable2 Bundle savedInstanceState);

    void onViewCreated(@NonNull2 View view, @Nullable2 Bundle savedInstanceState);

    @NonNull2 PrismUiContext getUiContext();

    @Nullable2 OptionDialog2 getState();

    void setState(@Nullable2 OptionDialog2 state);

    final class DialogDelegateDefaults {
        /**
         * The body is empty, so calling it changes nothing on the delegate.
         */
        public static void applyDefaults(@NonNull2 PrismDialogDelegate delegate) {
        }
    }
}
