/*
 * Declares the abstract data binding for a travel tag search item, holding a bindable travel model
 * whose setter a subclass implements. Its inflate and bind overloads all reach ViewDataBinding
 * with the same layout resource, passing the default binding component unless given one.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialTravel;

public abstract class TravelTagItemBindingBase extends ViewDataBinding {

/**
 * The subclass's setTravel writes this field, and it stays null until a travel is bound.
 */
@Bindable
public MaterialTravel travel;

public TravelTagItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
) {
        super(_bindingComponent, _root, _localFieldCount);
        }

public abstract void setTravel(@Nullable MaterialTravel travel);

@Nullable
public MaterialTravel getTravel() {
        return travel;
        }

@NonNull
public static TravelTagItemBindingBase inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is inflated unattached through the deprecated component
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }

@NonNull
public static TravelTagItemBindingBase inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }

@NonNull
@Deprecated
public static TravelTagItemBindingBase inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TravelTagItemBindingBase>inflateInternal(inflater, R.layout.se_tag_search_travel_item, root, attachToRoot, component);
        }

@NonNull
@Deprecated
public static TravelTagItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This is the same as the four-argument form with a null parent and attachToRoot false.
        return ViewDataBinding.<TravelTagItemBindingBase>inflateInternal(inflater, R.layout.se_tag_search_travel_item, null, false, component);
        }

public static TravelTagItemBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
        }

@Deprecated
public static TravelTagItemBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The binding the library returns for this layout is cast to this type for callers.
        return (TravelTagItemBindingBase)ViewDataBinding.bind(component, view, R.layout.se_tag_search_travel_item);
        }
        }
