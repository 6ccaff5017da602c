/*
 * Gives typed access to the timeline handler layout's left and right handlers, their bar images
 * and a seeker view. Bindings are created by inflating the layout or by binding an existing view.
 * No variables are bound, so the class only carries view references. Overloads without a component
 * argument forward DataBindingUtil's default component to the ones that pass the layout resource
 * to ViewDataBinding.
 */
package app.databinding.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutTimelineHandlerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout leftHandler;
    @NonNull
    public final ImageView leftHandlerBar;
    @NonNull
    public final ConstraintLayout rightHandler;
    @NonNull
    public final ImageView rightHandlerBar;
    @NonNull
    public final View timelineSeeker;

    /**
     * Stores the five views resolved by the caller after passing the component, root and
     * observed-field count up to ViewDataBinding.
     */
    public LayoutTimelineHandlerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout leftHandler, ImageView leftHandlerBar,
        ConstraintLayout rightHandler, ImageView rightHandlerBar, View timelineSeeker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftHandler = leftHandler;
        this.leftHandlerBar = leftHandlerBar;
        this.rightHandler = rightHandler;
        this.rightHandlerBar = rightHandlerBar;
        this.timelineSeeker = timelineSeeker;
    }

    @NonNull
    public static LayoutTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and casts
        // the returned binding to this type.
        return (LayoutTimelineHandlerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_layout_timeline_handler, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutTimelineHandlerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the root is detached and gets no layout params from a
        // parent.
        return (LayoutTimelineHandlerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cineditor_layout_timeline_handler, null, false, component);
    }

    public static LayoutTimelineHandlerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTimelineHandlerBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Builds the binding for a view already inflated from this layout, selected by its layout
        // id.
        return (LayoutTimelineHandlerBinding) ViewDataBinding.bind(component, view, R.layout.cineditor_layout_timeline_handler);
    }
}
