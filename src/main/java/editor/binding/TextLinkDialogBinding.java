/*
 * Holds the text link dialog's views as typed fields. The binding is created through data
 * binding's inflateInternal with the default binding component. Callers get the concrete
 * implementation cast to this abstract type.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Binding of the text link dialog (se_dialog_text_link): the link text as an input or as a fixed
 * text, the URL input and its delete button. Its implementation is LinkEditBinding.
 */
public abstract class TextLinkDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final EditText contentsInput;

    @NonNull
    public final SEEditText urlInput;

    @NonNull
    public final SETextView contentsText;

    /**
     * The views are passed in by the generated implementation; this class only keeps them.
     */
    protected TextLinkDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView deleteButton, EditText contentsInput, SEEditText urlInput,
                                    SETextView contentsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.contentsInput = contentsInput;
        this.urlInput = urlInput;
        this.contentsText = contentsText;
    }

    @NonNull
    public static TextLinkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // The inflated binding is cast to this type. root and attachToRoot are passed on
        // unchanged, so attaching depends on them alone.
        return (TextLinkDialogBinding) ViewDataBinding.inflateInternal(inflater,
                EditorResources.layout.se_dialog_text_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
