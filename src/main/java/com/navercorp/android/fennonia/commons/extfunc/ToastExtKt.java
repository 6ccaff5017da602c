package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.annotation.StringRes;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;
import com.navercorp.android.fennonia.commons.ui.ToastUtils;

public final class ToastExtKt {

    /**
     * A non-Activity context is only logged, and the toast is still shown. forDuration routes to
     * showResourceFor with the duration; otherwise the styled variant is used.
     */
    public static final void showToastRes(Context context, @StringRes int resourceId, int duration, boolean forDuration) {
        if (context instanceof Activity == false) {
            SEOneLogger.INSTANCE.debug("ToastExtFuc", "using non-activity context for toast is no longer valid.", (Throwable) null);
        }

        if (forDuration) {
            ToastUtils.showResourceFor(context, resourceId, duration);
        } else {
            ToastUtils.showResourceWithStyle(context, resourceId, duration);
        }
    }

    /**
     * Same routing as showToastRes, applied to a literal message.
     */
    public static final void showToastText(Context context, String message, int duration, boolean forDuration) {
        if (context instanceof Activity == false) {
            SEOneLogger.INSTANCE.debug("ToastExtFuc", "using non-activity context for toast is no longer valid.", (Throwable) null);
        }

        if (forDuration) {
            ToastUtils.showMessageFor(context, message, duration);
        } else {
            ToastUtils.showMessageWithStyle(context, message, duration);
        }
    }

    /**
     * Bit 4 omits duration (defaults to 0) and bit 8 omits forDuration (defaults to false).
     */
    public static void showToastRes$default(Context context, int resourceId, int duration, boolean forDuration, int mask, Object handler) {
        showToastRes(context, resourceId, (mask & 4) != 0 ? 0 : duration, (mask & 8) != 0 ? false : forDuration);
    }

    public static void showToastText$default(Context context, String message, int duration, boolean forDuration, int mask, Object handler) {
        showToastText(context, message, (mask & 4) != 0 ? 0 : duration, (mask & 8) != 0 ? false : forDuration);
    }

    /**
     * Only forwards to showToastRes and adds no checks of its own.
     */
    public static final void showToastResSafe(@NonNull Context context, @StringRes int resourceId, int duration, boolean forDuration) {
        showToastRes(context, resourceId, duration, forDuration);
    }

    public static final void showToastTextSafe(@NonNull Context context, @Nullable String message, int duration, boolean forDuration) {
        showToastText(context, message, duration, forDuration);
    }

    /**
     * A fragment with no context gets null here, and the toast is skipped without notice.
     */
    public static final void showFragmentToastRes(@NonNull Fragment fragment, @StringRes int res, int duration, boolean forDuration) {
        Context context = fragment.getContext();
        if (context == null) return;

        showToastRes(context, res, duration, forDuration);
    }

    public static final void showFragmentToastText(@NonNull Fragment fragment, @Nullable String message, int duration, boolean forDuration) {
        Context context = fragment.getContext();
        if (context == null) return;

        showToastText(context, message, duration, forDuration);
    }

    /**
     * In this wrapper, bit 2 omits duration (0) and bit 4 omits forDuration (false).
     */
    public static void showToastResSafe$default(Context context, int resourceId, int duration, boolean forDuration, int mask, Object handler) {
        showToastResSafe(context, resourceId, (mask & 2) != 0 ? 0 : duration, (mask & 4) != 0 ? false : forDuration);
    }

    public static void showToastTextSafe$default(Context context, String message, int duration, boolean forDuration, int mask, Object handler) {
        showToastTextSafe(context, message, (mask & 2) != 0 ? 0 : duration, (mask & 4) != 0 ? false : forDuration);
    }

    /**
     * Same bits as the Safe wrappers: 2 for duration and 4 for forDuration.
     */
    public static void showFragmentToastRes$default(Fragment fragment, int res, int duration, boolean forDuration, int mask, Object handler) {
        showFragmentToastRes(fragment, res, (mask & 2) != 0 ? 0 : duration, (mask & 4) != 0 ? false : forDuration);
    }

    public static void showFragmentToastText$default(Fragment fragment, String message, int duration, boolean forDuration, int mask, Object handler) {
        showFragmentToastText(fragment, message, (mask & 2) != 0 ? 0 : duration, (mask & 4) != 0 ? false : forDuration);
    }

}
