/*
 * Contract for an object that backs a dialog. It names the dialog with a tag, builds its view and
 * then sets it up, and reacts to dismissal. It also supplies the PrismUiContext and holds a
 * nullable OptionDialog2 state that callers can read or replace.
 */
package com.naver.prismplayer.ui.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.prismplayer.ui.PrismUiContext;

public interface PrismDialogDelegate {
    @NonNull
    String getTag();

    void onDismiss();

    @Nullable
    View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState);

    @NonNull PrismUiContext getUiContext();

    @Nullable OptionDialog2 getState();

    void setState(@Nullable OptionDialog2 state);

    final class DialogDelegateDefaults {
        public static void applyDefaults(@NonNull PrismDialogDelegate delegate) {
        }
    }
}
