/*
 * Connects the se_ct_chat_component_message_item_owner_oblique layout to an object that holds its
 * anchor image and its name and content text views as fields. The overloads without a component
 * argument look up DataBindingUtil's default component and pass it to the deprecated overloads
 * that take one. Those overloads give ViewDataBinding the layout resource id through
 * inflateInternal or bind. This abstract type fixes only the set of fields, and a concrete
 * subclass fills them in.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtChatComponentMessageItemOwnerObliqueBinding extends ViewDataBinding {
    @NonNull
    public final ImageView anchor;

    @NonNull
    public final SETextView content;

    @NonNull
    public final SETextView name;

    /**
     * The view references are stored once and never reassigned. _localFieldCount is passed up so
     * the base class can size its table of observed fields, and this layout's concrete binding
     * passes zero.
     */
    public SeCtChatComponentMessageItemOwnerObliqueBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView anchor, SETextView content, SETextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.content = content;
        this.name = name;
    }

    @NonNull
    public static SeCtChatComponentMessageItemOwnerObliqueBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root, so root must then be
        // non-null; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtChatComponentMessageItemOwnerObliqueBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from this layout, instead of inflating a new
     * hierarchy.
     */
    public static SeCtChatComponentMessageItemOwnerObliqueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtChatComponentMessageItemOwnerObliqueBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<SeCtChatComponentMessageItemOwnerObliqueBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_oblique, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtChatComponentMessageItemOwnerObliqueBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SeCtChatComponentMessageItemOwnerObliqueBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_oblique, null, false, component);
    }

    @Deprecated
    public static SeCtChatComponentMessageItemOwnerObliqueBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SeCtChatComponentMessageItemOwnerObliqueBinding)bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_ct_chat_component_message_item_owner_oblique);
    }
}
