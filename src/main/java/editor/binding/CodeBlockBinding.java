/*
 * Declares the binding contract for the se_component_code_black layout. It holds a horizontal
 * scroll view and a code edit text, plus two bindable variables: an enabled flag and a code view
 * model. All static inflate and bind helpers end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that one layout id, and they fill in the default binding component
 * when the caller gives none. The concrete binding implements the two setters.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;

public abstract class CodeBlockBinding extends ViewDataBinding {

    //region variables
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final SECodeEditText codeEditText;

    /**
     * The flag is a boxed Boolean, so it stays null until set, and getEnabled returns null in that
     * case rather than false.
     */
    @Bindable
    public Boolean mEnabled;

    @Bindable
    public SEEditorCodeViewModel mViewModel;
    //endregion

    public CodeBlockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView scrollView, SECodeEditText codeEditText) {
        // Both view fields are final, so the two views are fixed for the life of this binding
        // object.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.codeEditText = codeEditText;
    }

    @Nullable
    public Boolean getEnabled() {
        return mEnabled;
    }
    @Nullable
    public SEEditorCodeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * These setters are left to the concrete binding; assigning the public mEnabled or mViewModel
     * fields directly runs none of that setter code.
     */
    public abstract void setEnabled(@Nullable Boolean enabled);
    public abstract void setViewModel(@Nullable SEEditorCodeViewModel viewModel);

   @NonNull
   public static CodeBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
       // Uses the default component; with attachToRoot false, the root only supplies layout
       // parameters and the caller adds the view.
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   @NonNull
   public static CodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
       // Passes a null root and attachToRoot false to inflateInternal, so the returned view is not
       // attached anywhere.
       return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   @Deprecated
   @NonNull
   public static CodeBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_code_black, root, attachToRoot, bindingComponent);
   }
   @Deprecated
   @NonNull
   public static CodeBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_code_black, null, false, bindingComponent);
   }

   @Deprecated
   public static CodeBlockBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
       // The cast throws ClassCastException if the view's binding is not a CodeBlockBinding.
       return (CodeBlockBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_code_black);
   }

   public static CodeBlockBinding bind(@NonNull View view) {
       return bind(view, DataBindingUtil.getDefaultComponent());
   }
}
