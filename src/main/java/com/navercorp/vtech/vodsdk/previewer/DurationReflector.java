/*
 * Reads an animation duration in milliseconds from touch and background filters by calling their
 * getAnimationDurationMs method through reflection.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Log;

import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.touch.TouchFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class DurationReflector {
    private final static String TAG = "T";

    public static long getAnimationDuration(Filter filter) {
        if (!(filter instanceof TouchFilter) && !(filter instanceof BackgroundFilter)) {
            throw new RuntimeException("Not support getDuration() for " + filter.getClass().getSimpleName());
        }
        try {
            // getDeclaredMethod looks only at the filter's own runtime class, not its
            // superclasses. setAccessible allows the call even when the method is not public.
            Method method = filter.getClass().getDeclaredMethod("getAnimationDurationMs");
            method.setAccessible(true);
            return (long) method.invoke(filter);
        } catch (NoSuchMethodException e) {
            // Each reflection failure is logged and then falls through to the same
            // RuntimeException as an unsupported filter type.
            Log.e(TAG, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        throw new RuntimeException("Not support getDuration() for " + filter.getClass().getSimpleName());
    }
}
