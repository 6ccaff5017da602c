package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

public final class WindowExtKt {

    /**
     * Uses the system Resources, so it reports the whole display rather than the app window, which
     * differs in split screen.
     */
    public static final int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    @NonNull
    public static final DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static final int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    @NonNull
    public static final WindowMetrics getWindowMetrics(@NonNull Activity activity) {
        WindowMetrics metrics = WindowMetricsCalculator.Companion.getOrCreate().computeCurrentWindowMetrics(activity);
        return metrics;
    }

    public static final int getWindowWidth(@NonNull Activity activity) {
        int width = getWindowMetrics(activity).getBounds().width();
        return width;
    }

    public static final int getWindowHeight(@NonNull Activity activity) {
        int height = getWindowMetrics(activity).getBounds().height();
        return height;
    }

    /**
     * Prefers the reachable FragmentActivity's window width. Contexts with no such activity fall
     * back to the full display width.
     */
    public static final int getAvailableWidth(@NonNull Context context) {
        FragmentActivity fragmentActivity = ContextExtKt.findFragmentActivity(context);
        int width = fragmentActivity != null ? getWindowWidth(fragmentActivity) : getScreenWidth();
        return width;
    }

    /**
     * Same fallback rule as getAvailableWidth, applied to height.
     */
    public static final int getAvailableHeight(@NonNull Context context) {
        FragmentActivity fragmentActivity = ContextExtKt.findFragmentActivity(context);
        int height = (fragmentActivity != null) ? getWindowHeight(fragmentActivity) : getScreenHeight();
        return height;
    }
}
