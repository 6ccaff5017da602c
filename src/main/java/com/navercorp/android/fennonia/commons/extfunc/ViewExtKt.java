/*
 * Inflates layout resources through LayoutInflater, either from a context with an optional parent
 * or from a parent group whose own context is used. The mask variants replace omitted arguments
 * with null or false.
 */
package com.navercorp.android.fennonia.commons.extfunc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public final class ViewExtKt {

    @NonNull
    public static final View inflateView(@NonNull Context context, @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attachToRoot) {
        // When attachToRoot is true and a parent is given, inflate returns the parent rather than
        // the new view.
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    @NonNull
    public static  final View inflateViewFromGroup(@NonNull ViewGroup parent, @LayoutRes int layoutId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static View inflateView$default(Context context, int layoutId, ViewGroup parent, boolean attachToRoot, int mask, Object handler) {
        // Mask bit 2 replaces parent with null, and bit 4 replaces attachToRoot with false.
        return inflateView(context, layoutId, (mask & 2) != 0 ? null : parent, (mask & 4) != 0 ? false : attachToRoot);
    }

    public static View inflateViewFromGroup$default(ViewGroup parent, int layoutId, boolean attachToRoot, int mask, Object handler) {
        // Here mask bit 2 replaces attachToRoot with false.
        return inflateViewFromGroup(parent, layoutId, (mask & 2) != 0 ? false : attachToRoot);
    }
}
