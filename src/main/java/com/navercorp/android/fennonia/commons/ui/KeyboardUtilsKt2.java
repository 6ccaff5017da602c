/*
 * Hides the soft keyboard for an activity or a fragment, and reads dimension resources. Both
 * hideKeyboard overloads settle on a non-null View. They take the given view first, then the
 * focused view or the fragment's root, then a fresh View. They pass that view's window token to
 * hideSoftInput. The $default variants let callers leave out the view.
 */
package com.navercorp.android.fennonia.commons.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import androidx.annotation.IntegerRes;

import androidx.core.content.ContextCompat;

public final class KeyboardUtilsKt2 {
    public static final void hideKeyboard(@NonNull Activity activity, @Nullable View view) {
        if (view == null) {
            // Falls back to the focused view and then to a new View built on the activity, so
            // hideSoftInput never receives null.
            view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
        }
        hideSoftInput(activity, view);
    }

    /**
     * Bit 1 of mask marks view as omitted and passes null.
     */
    public static void hideKeyboard$default(Activity activity, View view, int mask, Object o) {
        if ((mask & 1) != 0) {
            view = null;
        }
        hideKeyboard(activity, view);
    }

    public static final void hideKeyboard(@NonNull Fragment fragment, @Nullable View view) {
        Context context = fragment.getContext();
        // getContext is null while the fragment is not attached, and in that case nothing is done.
        if (context == null) {
            return;
        }

        if (view != null) {
            // Only a view passed in explicitly loses focus; the fallback views picked below are
            // not cleared.
            view.clearFocus();
        }

        if (view == null) {
            view = fragment.getView();
            if (view == null) {
                view = new View(context);
            }
        }

        hideSoftInput(context, view);
    }

    public static void hideKeyboard$default(Fragment fragment, View view, int mask, Object o) {
        if ((mask & 1) != 0) {
            view = null;
        }
        hideKeyboard(fragment, view);
    }

    public static final void hideSoftInput(Context context, View view) {
        // ContextCompat returns null when the service is unavailable, and then the call does
        // nothing; flag 0 hides the keyboard however it was shown.
        InputMethodManager imm = ContextCompat.getSystemService(context, InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the dimension resource rounded to whole pixels; Resources throws NotFoundException
     * for an unknown id.
     */
    public static final int getDimensionPixelSize2(@NonNull Context context, @IntegerRes() int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
