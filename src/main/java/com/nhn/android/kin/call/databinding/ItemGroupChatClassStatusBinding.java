/*
 * Declares a binding for the class status list item with a single bindable variable, isStarted. It
 * offers static factories that inflate or bind the item_group_chat_class_status layout through
 * ViewDataBinding. The overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. A subclass
 * implements setIsStarted, and getIsStarted returns the stored value.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemGroupChatClassStatusBinding extends ViewDataBinding {
    /**
     * A boxed Boolean, so it can be null. Its value is null until the setter runs.
     */
    @Bindable
    protected Boolean mIsStarted;

    /**
     * No views are exposed as fields, because the layout's views are reached only by the subclass.
     */
    public ItemGroupChatClassStatusBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ItemGroupChatClassStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupChatClassStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGroupChatClassStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGroupChatClassStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.item_group_chat_class_status, root,
                attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemGroupChatClassStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.item_group_chat_class_status, null, false,
                component);
    }

    @Deprecated
    public static ItemGroupChatClassStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the binding found for the view belongs to another layout.
        return (ItemGroupChatClassStatusBinding) ViewDataBinding.bind(component, view, AppResources.layout.item_group_chat_class_status);
    }

    /**
     * Implementations record the value and schedule a rebind, so the text updates on the next
     * pass.
     */
    public abstract void setIsStarted(@Nullable Boolean isStarted);

    @Nullable
    public Boolean getIsStarted() {
        return mIsStarted;
    }
}
