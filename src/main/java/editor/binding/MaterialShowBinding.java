/*
 * Declares the binding contract for the se_component_material_show layout. Its one view field,
 * content, is itself a MaterialItemBaseBinding, so this binding wraps another binding rather than
 * a plain view. It carries a single bindable material-show view model. The static inflate and bind
 * helpers end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and
 * they use the default binding component when none is passed.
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

import app.material.MaterialItemBaseBinding;
import com.navercorp.android.fennonia.editor.EditorResources;

public abstract class MaterialShowBinding extends ViewDataBinding {

    //region variables
    @NonNull
    public final MaterialItemBaseBinding content;

    /**
     * This is a public field; only setViewModel, implemented by the concrete binding, runs any
     * code when the value changes.
     */
    @Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel mViewModel;
    //endregion

    public MaterialShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialItemBaseBinding content) {
        // content is final, so the nested binding is fixed once this object is built.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel viewModel);

   @NonNull
   public static MaterialShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
       // Uses the default component; with attachToRoot false, the root only lends layout
       // parameters.
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   @NonNull
   public static MaterialShowBinding inflate(@NonNull LayoutInflater inflater) {
       // Passes a null root and attachToRoot false, leaving the caller to attach the view.
       return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   @Deprecated
   @NonNull
   public static MaterialShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_show, root, attachToRoot, bindingComponent);
   }
   @Deprecated
   @NonNull
   public static MaterialShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_show, null, false, bindingComponent);
   }

   @Deprecated
   public static MaterialShowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
       // The cast throws ClassCastException if the view's binding is of another type.
       return (MaterialShowBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_material_show);
   }

   public static MaterialShowBinding bind(@NonNull View view) {
       return bind(view, DataBindingUtil.getDefaultComponent());
   }
}
