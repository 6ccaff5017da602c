package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.fennonia.commons.R;

public final class ContextExtKt {

    /**
     * Walks base contexts through the ContextWrapper chain until it reaches a FragmentActivity.
     * Returns null for a null input, or when it meets a context that is not a wrapper.
     */
    @Nullable
    public static final FragmentActivity findFragmentActivity(@Nullable Context context) {
        if (context == null) return null;
        Context current = context;
        while (!(current instanceof FragmentActivity)) {
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            current = ((ContextWrapper)current).getBaseContext();
        }

        return (FragmentActivity)current;
    }

    @NonNull
    public static final FragmentActivity requireFragmentActivity(@NonNull Context context) {
        FragmentActivity activity = findFragmentActivity(context);
        if (activity == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return activity;
    }

    /**
     * Reads only the app-wide AppCompat default, not any context's configuration. Follow-system
     * and every other mode count as false.
     */
    public static final boolean isNightMode() {
        int result = AppCompatDelegate.getDefaultNightMode();
        return result == AppCompatDelegate.MODE_NIGHT_YES;
    }

    @NonNull
    public static final String buildMarketUrl(@NonNull String appId) {
        String url;
        try {
            url = "market://details" + "?id=" + appId;
        } catch (ActivityNotFoundException e) {
            url = "https://play.google.com/store/apps/details" + "?id=" + appId;
        }
        return url;
    }

    public static final boolean isPlayStoreInstalled(@Nullable Context context) {
        return false;
    }

    /**
     * Masks uiMode to its night bits, so the result follows this context's resolved configuration.
     * A null context gives false.
     */
    public static final boolean isDarkMode(@Nullable Context context) {
        if (context == null) return false;
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Read from a boolean resource, so the answer depends on which resource qualifiers match the
     * device.
     */
    public static final boolean isTablet(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.se_is_tablet);
    }
}
