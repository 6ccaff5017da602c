/*
 * Shows a dialog fragment through a nullable fragment manager, and a null manager makes the call
 * do nothing. A transaction comes from the manager's w(), k receives the dialog and the tag, and t
 * is called last. No tag is filled in here, so a null tag is passed on unchanged.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.JvmStatic;

@StabilityInferred(parameters = 1)
public final class DialogUtils {

    @JvmStatic
    public static final void showDialog(@Nullable FragmentManager $this$showDialog, @NonNull DialogFragment dialog, @Nullable String tag) {
        if ($this$showDialog != null) {
            FragmentTransaction fragmentTransaction = $this$showDialog.w();
            fragmentTransaction.k(dialog, tag);
            fragmentTransaction.t();
        }
    }

    @NonNull
    public static final DialogUtils instance = new DialogUtils();

    public static final int STABILITY_FLAG = 0;
}
