package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for the member connection row. It holds two bindable variables and leaves to the subclass
 * how they reach the views.
 */
public abstract class ItemGroupMiniMemberConnectionBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Boolean mIsConnected;
    /**
     * Null until set. The subclass still formats the text with it when it is null.
     */
    @Bindable
    protected String mUsername;

    /**
     * _localFieldCount is the number of observable fields the binding watches. The subclass passes
     * 0.
     */
    public ItemGroupMiniMemberConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * @param view The root View of the inflated layout
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniMemberConnectionBinding or null if the layout hasn't been
     *      data-bound (note: it should be data-bound.)
     */
    @Deprecated
    public static ItemGroupMiniMemberConnectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // When the view carries no binding tag this gives null rather than throwing, and the cast
        // lets null through.
        return (ItemGroupMiniMemberConnectionBinding)bind(bindingComponent, view, R.layout.item_group_mini_member_connection);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the bind_ method if you want to
     * specify a custom bindingComponent.
     * @param view The root View of the inflated layout
     * @return the inflated ItemGroupMiniMemberConnectionBinding or null if the layout hasn't been
     *      data-bound (note: it should be data-bound.)
     */
    public static ItemGroupMiniMemberConnectionBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using whatever default component is registered.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout of this Binding using the given bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param parent  Optional view to be the parent of the generated hierarchy (if attachToParent
     *                is true).
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     *                parent parameter.
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniMemberConnectionBinding
     */
    @Deprecated
    @NonNull
    public static ItemGroupMiniMemberConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The hierarchy comes from item_group_mini_member_connection. The cast fails if that
        // layout maps to another binding class.
        return (ItemGroupMiniMemberConnectionBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_group_mini_member_connection, parent, attachToParent, bindingComponent);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the inflate_ method if you want to
     * specify a custom bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param parent  Optional view to be the parent of the generated hierarchy (if attachToParent
     *                is true).
     * @param attachToParent Whether the inflated hierarchy should be attached to the
     *                parent parameter. If false, parent is only used to create the
     *                correct subclass of LayoutParams for the root view in the XML.
     * @return the inflated ItemGroupMiniMemberConnectionBinding
     */
    @NonNull
    public static ItemGroupMiniMemberConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the registered default component, which may be null.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout of this Binding without a parent, using the given bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @param bindingComponent The data binding bindingComponent (or null to use just the default)
     * @return the inflated ItemGroupMiniMemberConnectionBinding
     */
    @Deprecated
    @NonNull
    public static ItemGroupMiniMemberConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root's layout params from the XML are not resolved against
        // any container.
        return (ItemGroupMiniMemberConnectionBinding)ViewDataBinding
            .inflateInternal(inflater, R.layout.item_group_mini_member_connection, null, false, bindingComponent);
    }

    /**
     * This Binding instance is created from the above data-bound layout containing the root tag and
     * the _children data-bound tags.
     * This auto-selects the bindingComponent to use. You can use the inflate_ method if you want to
     * specify a custom bindingComponent.
     * @param inflater The LayoutInflater used to inflate the Binding instance.
     * @return the inflated ItemGroupMiniMemberConnectionBinding
     */
    @NonNull
    public static ItemGroupMiniMemberConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the registered default component and no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass only records the value and requests a rebind. The text updates in the next
     * executeBindings, not inside this call.
     */
    public abstract void setIsConnected(@Nullable Boolean IsConnected);
    @Nullable
    public Boolean getIsConnected() {
        // Returns the last value set, or null before the first set.
        return mIsConnected;
    }
    /**
     * A username change alone also rebuilds the connection text, because the text depends on both
     * values.
     */
    public abstract void setUsername(@Nullable String Username);
    @Nullable
    public String getUsername() {
        return mUsername;
    }

}
