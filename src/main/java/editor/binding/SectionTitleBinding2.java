/*
 * Gives typed access to the single SEEditText of the se_component_section_title_default layout. It
 * also holds two bindable variables: title visibility and the section-title view model. Callers
 * obtain it from an inflate or bind factory, each backed by ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout resource. State is then supplied through the abstract
 * setters of a concrete subclass.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

public abstract class SectionTitleBinding2 extends ViewDataBinding {
    @NonNull
    public final SEEditText editText;

    /**
     * A nullable Boolean, so null is a state of its own, apart from true and false;
     * getTitleVisible returns null while the field is unassigned.
     */
    @Bindable
    public Boolean mTitleVisible;

    @Bindable
    public SEEditorSectionTitleViewModel mViewModel;

    /**
     * The only view stored here is editText; _localFieldCount goes to the superclass, which tracks
     * that many observable fields.
     */
    public SectionTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                SEEditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
    }

    /**
     * Abstract, so storing the value in mTitleVisible and applying it to the views is left to the
     * concrete subclass.
     */
    public abstract void setTitleVisible(@Nullable Boolean titleVisible);

    @Nullable
    public Boolean getTitleVisible() {
        return mTitleVisible;
    }

    /**
     * Declared between the visibility accessors but independent of them; setting one variable does
     * not touch the other field here.
     */
    public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

    @Nullable
    public SEEditorSectionTitleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull LayoutInflater inflater) {
        // Inflates detached through the two-argument overload, with a null root and attachToRoot
        // false, so the caller attaches the returned root.
        return inflateSectionTitle(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default binding component and hands off to the four-argument overload.
        return inflateSectionTitle(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for this layout to be a SectionTitleBinding2,
        // otherwise ClassCastException is thrown.
        return (SectionTitleBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_section_title_default, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static SectionTitleBinding2 inflateSectionTitle(@NonNull LayoutInflater inflater,
                                                           @Nullable Object bindingComponent) {
        return (SectionTitleBinding2) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_section_title_default, null, false, bindingComponent);
    }

    public static SectionTitleBinding2 bindSectionTitle(@NonNull View view) {
        return bindSectionTitle(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SectionTitleBinding2 bindSectionTitle(@NonNull View view,
                                                        @Nullable Object bindingComponent) {
        // Binds an existing view of this layout instead of inflating a new one.
        return (SectionTitleBinding2) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_section_title_default);
    }
}
