/*
 * Declares the data-binding holder for the se_chateditor_writer_modifier_fragment layout. It
 * exposes eight views: add, cancel and done buttons, a count label, a writer count, top and bottom
 * containers and a writers RecyclerView. It also has a WriterModifierViewModel slot set through an
 * abstract setter. Each static inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. Each bind overload ends in ViewDataBinding.bind with the same id. Overloads lacking a
 * component use DataBindingUtil's default component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class WriterModifierBinding extends ViewDataBinding {

    @NonNull
    public final SETextView addButton;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final SETextView cancelButton;

    @NonNull
    public final SETextView countLabel;

    @NonNull
    public final SETextView doneButton;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final SETextView writerCount;

    @NonNull
    public final RecyclerView writersList;

    @Bindable
    public WriterModifierViewModel mViewModel;

    /**
     * Some parameter names differ from the fields: addBtn becomes addButton, cancelBtn becomes
     * cancelButton, doneBtn becomes doneButton and writers becomes writersList. Five of the
     * arguments share the SETextView type, so a caller that swaps two of them still compiles but
     * wires the wrong view to the field.
     */
    public WriterModifierBinding(Object _bindingComponent, View _root, int _localFieldCount, SETextView addBtn, LinearLayout bottomContainer, SETextView cancelBtn, SETextView countLabel, SETextView doneBtn, ConstraintLayout topContainer, SETextView writerCount, RecyclerView writers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addBtn;
        this.bottomContainer = bottomContainer;
        this.cancelButton = cancelBtn;
        this.countLabel = countLabel;
        this.doneButton = doneBtn;
        this.topContainer = topContainer;
        this.writerCount = writerCount;
        this.writersList = writers;
    }

    /**
     * getViewModel returns only what an implementation of this method has assigned to mViewModel.
     */
    public abstract void setViewModel(@Nullable WriterModifierViewModel viewModel);

    @Nullable
    public WriterModifierViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static WriterModifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WriterModifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the given parent and attach flag, supplying the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WriterModifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((WriterModifierBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_writer_modifier_fragment, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static WriterModifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the fragment's view is returned
        // detached for the caller to place.
        return ((WriterModifierBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_writer_modifier_fragment, null, false, component));
    }

    public static WriterModifierBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WriterModifierBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view inflated from se_chateditor_writer_modifier_fragment, the
        // layout id used for the lookup.
        return (WriterModifierBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_chateditor_writer_modifier_fragment);
    }
}
