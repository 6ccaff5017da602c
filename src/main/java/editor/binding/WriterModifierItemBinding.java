/*
 * Abstract binding type for one row of a writer-modifier list. Its four views are a delete button,
 * an icon, a name editor and a name-length label. It has three bindable variables: an enabled
 * flag, the row's Writer, and a WriterModifierViewModel, which is the type ChatWriterListBinding
 * also accepts. The getters return the public fields and the setters are abstract. The static
 * inflate and bind overloads all use the same row layout, with the default binding component
 * unless one is passed.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.chat.model.Writer;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel;

public abstract class WriterModifierItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton deleteButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final EditText nameEdit;

    @NonNull
    public final AppCompatTextView nameLength;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    public Boolean enabled;

    /**
     * The writer this row shows and edits.
     */
    @Bindable
    public Writer writer;

    /**
     * Public so the concrete binding can assign it. getViewModel reads it directly.
     */
    @Bindable
    public WriterModifierViewModel viewModel;

    /**
     * The views arrive in the order delete button, icon, name editor, length label. A subclass
     * must keep this order.
     */
    public WriterModifierItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton deleteButton, ImageView icon, EditText nameEdit, AppCompatTextView nameLength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.icon = icon;
        this.nameEdit = nameEdit;
        this.nameLength = nameLength;
    }

    /**
     * Abstract so that the concrete binding can flag the change and request a rebind.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Like the other setters, the implementation decides which views the change makes dirty.
     */
    public abstract void setWriter(@Nullable Writer writer);

    @Nullable
    public Writer getWriter() {
        return writer;
    }

    /**
     * Setting this only matters if the concrete binding reads it in its binding pass.
     */
    public abstract void setViewModel(@Nullable WriterModifierViewModel viewModel);

    @Nullable
    public WriterModifierViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static WriterModifierItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, no attachment, and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WriterModifierItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true, root must not be null, because the row is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WriterModifierItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic argument assumes the binding created for this layout extends this class.
        return ViewDataBinding.<WriterModifierItemBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_writer_modifier_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WriterModifierItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<WriterModifierItemBinding>inflateInternal(inflater, EditorResources.layout.se_chateditor_writer_modifier_item, null, false, component);
    }

    public static WriterModifierItemBinding bind(@NonNull View view) {
        // Binds an already inflated row view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WriterModifierItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this layout id is a subtype of this class.
        return (WriterModifierItemBinding)bind(component, view, EditorResources.layout.se_chateditor_writer_modifier_item);
    }
}
