/*
 * Shows dialog fragments built by a provider and tags each one with its class simple name. The
 * activity variants use the support fragment manager, and the fragment variant uses the child
 * fragment manager. showDialogInActivity first passes that tag to DialogUtils.removeDialog. The
 * mask variants pass false for isCommitNow when bit 1 is set.
 */
package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.navercorp.android.fennonia.commons.util.DialogUtils;

import kotlin.jvm.functions.Function0;

public final class FragmentExtKt {

    /**
     * The provider runs on every call, so each call shows a new instance. Because the tag is the
     * class simple name, dialogs of the same class share one tag.
     */
    public static final <T extends DialogFragment> void showDialog(@NonNull FragmentActivity activity, @NonNull Function0<? extends T> dialogProvider) {
        DialogFragment dialog = dialogProvider.invoke();
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public static final <T extends DialogFragment> void showDialogInActivity(@NonNull final FragmentActivity activity, @NonNull final Function0<? extends T> dialogProvider) {
        DialogFragment dialog = dialogProvider.invoke();
        // The removal runs before show, so it acts before the new dialog is added under the same
        // tag.
        DialogUtils.INSTANCE.removeDialog(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Adds the dialog to the child fragment manager under its class simple name. isCommitNow picks
     * commitNow() when true and commit() otherwise.
     */
    public static final <T extends DialogFragment> void showDialogInFragment(@NonNull Fragment activity, boolean isCommitNow, @NonNull Function0<? extends T> dialogProvider) {
        DialogFragment dialog = dialogProvider.invoke();

        FragmentTransaction fragmentTransition = activity.getChildFragmentManager().beginTransaction();
        fragmentTransition.add(dialog, dialog.getClass().getSimpleName());

        if (isCommitNow) {
            fragmentTransition.commitNow();
        } else {
            fragmentTransition.commit();
        }
    }

    /**
     * Adds the dialog to the activity's support fragment manager under its simple name; no back
     * stack entry is recorded.
     */
    public static final <T extends DialogFragment> void showDialogWithBackStack(@NonNull FragmentActivity activity, boolean isCommitNow, @NonNull Function0<? extends T> dialogProvider) {
        DialogFragment dialog = dialogProvider.invoke();

        FragmentTransaction fragmentTransition = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransition.add(dialog, dialog.getClass().getSimpleName());

        // commitNow runs the add synchronously, while commit schedules it to run later.
        if (isCommitNow) {
            fragmentTransition.commitNow();
        } else {
            fragmentTransition.commit();
        }
    }

    public static void showDialogInFragment$default(Fragment fragment, boolean isCommitNow, Function0 dialogProvider, int mask, Object handler) {
        // When mask bit 1 is set, isCommitNow becomes false, so the add goes through commit().
        showDialogInFragment(fragment, (mask & 1) != 0 ? false : isCommitNow, dialogProvider);
    }

    public static void showDialogWithBackStack$default(FragmentActivity activity, boolean isCommitNow, Function0 dialogProvider, int mask, Object handler) {
        // The same rule applies here: bit 1 forces commit().
        showDialogWithBackStack(activity, (mask & 1) != 0 ? false : isCommitNow, dialogProvider);
    }
}
