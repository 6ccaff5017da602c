/*
 * Abstract data-binding base for the code block layout, holding its horizontal scroll view and
 * code edit text plus two bindable variables, skipTextBind and viewModel. Subclasses supply the
 * setters so that a change to a variable can refresh the views, while the getters here only read
 * the fields. All the static inflate and bind overloads target the same layout, and the short
 * forms supply the default binding component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;

public abstract class CodeComponentBinding extends ViewDataBinding {

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final SECodeEditText codeEditText;

    /**
     * Nullable Boolean, so null is a third state next to true and false, and readers must check
     * for null before unboxing.
     */
    @Bindable
    public Boolean skipTextBind;

    @Bindable
    public SEEditorCodeViewModel viewModel;

    public CodeComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HorizontalScrollView scrollView, SECodeEditText seCodeEdittext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.codeEditText = seCodeEdittext;
    }

    /**
     * Abstract. Assigning the public field directly skips whatever the implementing setter does to
     * refresh the views.
     */
    public abstract void setSkipTextBind(@Nullable Boolean skipTextBind);

    /**
     * Same contract as setSkipTextBind. A null view model is accepted.
     */
    public abstract void setViewModel(@Nullable SEEditorCodeViewModel viewModel);

    @Nullable
    public Boolean getSkipTextBind() {
        return skipTextBind;
    }

    @Nullable
    public SEEditorCodeViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static CodeComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CodeComponentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CodeComponentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.se_component_code_default, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CodeComponentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root is not
        // attached to any parent.
        return inflateInternal(inflater, R.layout.se_component_code_default, null, false, component);
    }

    public static CodeComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CodeComponentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view came from the code block layout.
        return (CodeComponentBinding) bind(component, view, R.layout.se_component_code_default);
    }
}
