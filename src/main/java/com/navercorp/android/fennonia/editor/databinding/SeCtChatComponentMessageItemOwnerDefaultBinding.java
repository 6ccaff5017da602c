package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import f.e0_2;
import f.g0_2;

/**
 * Holds the three views of the owner default chat item layout. Each is assigned once in the
 * constructor and never reassigned.
 */
public abstract class SeCtChatComponentMessageItemOwnerDefaultBinding extends ViewDataBinding {
    @e0_2
    public final ImageView anchor;

    @e0_2
    public final SETextView content;

    @e0_2
    public final SETextView name;

    public SeCtChatComponentMessageItemOwnerDefaultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView anchor, SETextView content, SETextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.content = content;
        this.name = name;
    }

    public static SeCtChatComponentMessageItemOwnerDefaultBinding bind(@e0_2 View view) {
        // Uses the default component. Same result as the deprecated overload that takes a
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeCtChatComponentMessageItemOwnerDefaultBinding inflate(
            @e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtChatComponentMessageItemOwnerDefaultBinding bind(@e0_2 View view,
            @g0_2 Object component) {
        // The cast only succeeds if the binding found for this layout is of this type.
        return (SeCtChatComponentMessageItemOwnerDefaultBinding) bind(component, view, R.layout.se_ct_chat_component_message_item_owner_default);
    }

    @Deprecated
    @e0_2
    public static SeCtChatComponentMessageItemOwnerDefaultBinding inflate(
            @e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot,
            @g0_2 Object component) {
        // The cast requires that the layout inflate to this binding type.
        return (SeCtChatComponentMessageItemOwnerDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_default, root, attachToRoot, component);
    }

    @e0_2
    public static SeCtChatComponentMessageItemOwnerDefaultBinding inflate(
            @e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeCtChatComponentMessageItemOwnerDefaultBinding inflate(
            @e0_2 LayoutInflater inflater, @g0_2 Object component) {
        // No parent and no attaching, so the caller must add the returned root view to a hierarchy
        // itself.
        return (SeCtChatComponentMessageItemOwnerDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_default, null, false, component);
    }
}
