/*
 * Gives typed access to the views of the image-tag modify screen and holds a bindable
 * ModifyTagViewModel. The views are a title edit text and a description edit text, each with a
 * guide text and a bottom background view, plus a ComposeView. Instances come from the static
 * inflate and bind overloads, which all use the same layout resource and fall back to
 * DataBindingUtil's default component. The concrete subclass they return implements setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyTagViewModel;
import com.navercorp.fennonia.core.view.SELineHeightEditText;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ModifyTagBinding extends ViewDataBinding {
    @NonNull
    public final View descriptionBottomBg;
    @NonNull
    public final SELineHeightEditText descriptionEditText;
    @NonNull
    public final SETextView descriptionGuideText;
    @NonNull
    public final ComposeView gnbView;
    @NonNull
    public final View titleBottomBg;
    @NonNull
    public final SELineHeightEditText titleEditText;
    @NonNull
    public final SETextView titleGuideText;

    @Bindable
    public ModifyTagViewModel viewModel;

    /**
     * Each argument is stored in the matching field: the edit text arguments go to titleEditText
     * and descriptionEditText, and the ComposeView goes to gnbView.
     */
    public ModifyTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View descriptionBottomBg, SELineHeightEditText descriptionEditext,
        SETextView descriptionGuideText, ComposeView gnb, View titleBottomBg,
        SELineHeightEditText titleEditext, SETextView titleGuideText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionBottomBg = descriptionBottomBg;
        this.descriptionEditText = descriptionEditext;
        this.descriptionGuideText = descriptionGuideText;
        this.gnbView = gnb;
        this.titleBottomBg = titleBottomBg;
        this.titleEditText = titleEditext;
        this.titleGuideText = titleGuideText;
    }

    /**
     * This method is abstract, so assigning a model goes through the concrete subclass.
     * getViewModel only returns whatever is stored in viewModel.
     */
    public abstract void setViewModel(@Nullable ModifyTagViewModel viewModel);

    @Nullable
    public ModifyTagViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ModifyTagBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, this goes through the two-argument overload, so the view is
        // inflated with a null root and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModifyTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModifyTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the inflated tree is returned without being added to root.
        return ViewDataBinding.<ModifyTagBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_modify_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ModifyTagBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ModifyTagBinding>inflateInternal(inflater, EditorResources.layout.se_image_tag_modify_fragment, null, false, component);
    }

    /**
     * Uses DataBindingUtil's default component, then takes the same path as the two-argument bind.
     */
    public static ModifyTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModifyTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout resource.
        return (ModifyTagBinding)bind(component, view, EditorResources.layout.se_image_tag_modify_fragment);
    }
}
