package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

/**
 * Binding for the section title layout. It exposes the title edit text and two bindable variables;
 * a subclass implements the setters.
 */
public abstract class SectionTitleBinding2 extends ViewDataBinding {
    @NonNull2
    public final SEEditText editText;

    @Bindable
    public Boolean mTitleVisible;

    @Bindable
    public SEEditorSectionTitleViewModel mViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged, and editText is the view taken from
     * the inflated layout.
     */
    public SectionTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                SEEditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
    }

    /**
     * Implemented by a subclass, which is expected to store into mTitleVisible. The value is a
     * boxed Boolean, so null is a valid third state.
     */
    public abstract void setTitleVisible(@Nullable2 Boolean titleVisible);

    @Nullable2
    public Boolean getTitleVisible() {
        // May return null: either never set, or set to null on purpose.
        return mTitleVisible;
    }

    public abstract void setViewModel(@Nullable2 SEEditorSectionTitleViewModel viewModel);

    @Nullable2
    public SEEditorSectionTitleViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component and no parent, so the returned root is not attached
     * anywhere.
     */
    @NonNull2
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull2 LayoutInflater inflater) {
        return inflateSectionTitle(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull2 LayoutInflater inflater,
                                                           @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflateSectionTitle(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    @Deprecated
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull2 LayoutInflater inflater,
                                                           @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object bindingComponent) {
        // The cast holds only while this layout resource produces this binding type. Pointing it
        // at another layout would throw ClassCastException here.
        return (SectionTitleBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_section_title_default, root, attachToRoot, bindingComponent);
    }

    @NonNull2
    @Deprecated
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull2 LayoutInflater inflater,
                                                           @Nullable2 Object bindingComponent) {
        return (SectionTitleBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_section_title_default, null, false, bindingComponent);
    }

    public static SectionTitleBinding2 bindSectionTitle(@NonNull2 View view) {
        return bindSectionTitle(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SectionTitleBinding2 bindSectionTitle(@NonNull2 View view,
                                                        @Nullable2 Object bindingComponent) {
        // The view should come from the same layout the inflate methods use, or the cast can fail.
        return (SectionTitleBinding2) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_section_title_default);
    }
}
