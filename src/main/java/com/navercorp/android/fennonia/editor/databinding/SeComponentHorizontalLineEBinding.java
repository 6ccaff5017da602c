/*
 * Declares the binding for the E-type horizontal line layout, holding its line view and view model
 * reference. The static bind and inflate overloads without a component fill in DataBindingUtil's
 * default component and delegate to the overloads that bind or inflate
 * R.layout.se_component_horizontal_line_e, casting the result. The concrete subclass implements
 * setViewModel so that assigning a model also flags its bindings for refresh.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

/**
 * 구분선 컴포넌트 E 타입 Binding
 */
public abstract class SeComponentHorizontalLineEBinding extends ViewDataBinding {

    // 구분선 컴포넌트 UI를 그리기 위한 뷰
    @NonNull
    public final View seHorizontalLineImage;
    // 구분선 컴포넌트 비즈니스 로직 처리를 위한 뷰 모델
    @Bindable
    public SEEditorHorizontalLineViewModel mViewModel;

    /**
     * Receives the observed-slot count for the base class and the line view that the subclass
     * found in the inflated tree.
     */
    public SeComponentHorizontalLineEBinding(Object _bindingComponent, View _root, int _localFieldCount, View seHorizontalLineImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seHorizontalLineImage = seHorizontalLineImage;
    }

    public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

    @Nullable
    public SEEditorHorizontalLineViewModel getViewModel() {
        // Returns the last model given to setViewModel, or null if none has been given.
        return mViewModel;
    }

    public static SeComponentHorizontalLineEBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 구분선 컴포넌트 E 타입 Layout을 inflate
     *
     * @param inflater   view 생성을 위한 inflater
     * @param root       root view
     * @param attachToRoot root 뷰와 연결 여부
     * @return 구분선 컴포넌트 E 타입 Binding
     */
    @NonNull
    public static SeComponentHorizontalLineEBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeComponentHorizontalLineEBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view tree of the E layout rather than creating new views.
        return (SeComponentHorizontalLineEBinding)bind(bindingComponent, view, R.layout.se_component_horizontal_line_e);
    }

    @Deprecated
    @NonNull
    public static SeComponentHorizontalLineEBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root is used only to build layout parameters and the view is
        // not added to it.
        return (SeComponentHorizontalLineEBinding)inflateInternal(inflater, R.layout.se_component_horizontal_line_e, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeComponentHorizontalLineEBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentHorizontalLineEBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller decides where the returned root
        // goes.
        return (SeComponentHorizontalLineEBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_e, null, false, bindingComponent);
    }
}
