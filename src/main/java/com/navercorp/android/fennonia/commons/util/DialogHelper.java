/*
 * Shows dialog fragments under a tag and removes them by that tag, through one shared instance.
 * When no tag is given, the dialog's simple class name serves as the tag, so an untagged dialog
 * can later be dismissed by passing that name to dismissDialogByTag.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.JvmOverloads;

@StabilityInferred(parameters = 1)
public final class DialogHelper {

    public final void dismissDialogByTag(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // If no fragment is found under the tag, nothing happens.
        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(dialog);
            // Committing with state loss allowed avoids the IllegalStateException that a plain
            // commit throws after the host has saved its state, but the removal may not survive a
            // restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @JvmOverloads
    public final void showDialog(@NonNull FragmentManager fragmentManager, @NonNull DialogFragment dialog) {
        // Mask 4 tells showDialogWithTag that the tag was left out, so this call ends in the
        // three-argument overload with a null tag.
        showDialogWithTag(this, fragmentManager, dialog, null, 4, null);
    }

    @JvmOverloads
    public final void showDialog(@NonNull FragmentManager fragmentManager, @NonNull DialogFragment dialog, @Nullable String tag) {
        String dialogTag;
        if (tag != null) {
            dialogTag = tag;
        } else {
            // Example: a dialog of class ConfirmDialog that is shown without a tag is registered
            // under the tag ConfirmDialog.
            dialogTag = dialog.getClass().getSimpleName();
        }
        dialog.show(fragmentManager, dialogTag);
    }

    @NonNull
    public static final DialogHelper instance = new DialogHelper();

    public static final int STABILITY_FLAG = 0;


    /**
     * Bit 4 of mask marks tag as omitted; obj is ignored.
     */
    public static void showDialogWithTag(DialogHelper dialogHelper, FragmentManager fragmentManager, DialogFragment dialog, String tag, int mask, Object obj) {
        if ((mask & 4) != 0) {
            tag = null;
        }
        dialogHelper.showDialog(fragmentManager, dialog, tag);
    }
}
