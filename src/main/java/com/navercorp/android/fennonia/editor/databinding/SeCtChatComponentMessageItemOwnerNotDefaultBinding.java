/*
 * Exposes a chat message layout through three final views: the anchor ImageView and the content
 * and name SETextViews. The six static factories are two bind and four inflate. Each one funnels
 * into either the library's bind or inflateInternal for this layout's resource id. The forms
 * without a component argument fill it in from DataBindingUtil's default.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtChatComponentMessageItemOwnerNotDefaultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView anchor;

    @NonNull
    public final SETextView content;

    @NonNull
    public final SETextView name;

    /**
     * The views are passed in already located in the layout, so this constructor only stores them.
     */
    public SeCtChatComponentMessageItemOwnerNotDefaultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView anchor, SETextView content, SETextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.content = content;
        this.name = name;
    }

    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding bind(@NonNull View view) {
        // Passes on DataBindingUtil's default component, which is null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The lookup is keyed by this layout id, so the cast holds only for a view inflated from
        // that layout.
        return (SeCtChatComponentMessageItemOwnerNotDefaultBinding) bind(component, view, R.layout.se_ct_chat_component_message_item_owner_not_default);
    }

    @Deprecated
    @NonNull
    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When root is non-null it supplies the layout params, and when attachToRoot is also true
        // the new view is added to it.
        return (SeCtChatComponentMessageItemOwnerNotDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_not_default, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtChatComponentMessageItemOwnerNotDefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflation has no parent and no attaching, so the caller must place the returned root in
        // a view tree.
        return (SeCtChatComponentMessageItemOwnerNotDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_not_default, null, false, component);
    }
}
