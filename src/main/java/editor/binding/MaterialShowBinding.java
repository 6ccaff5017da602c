package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import app.material.MaterialItemBaseBinding;
import com.navercorp.android.fennonia.editor.EditorResources;

/**
 * Abstract base for the se_component_material_show layout. Subclasses supply the nested content
 * binding and implement setViewModel.
 */
public abstract class MaterialShowBinding extends ViewDataBinding {

    //region variables
    @NonNull2
    public final MaterialItemBaseBinding content;

    @Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel mViewModel;
    //endregion

    public MaterialShowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialItemBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        // content is final and set only here, so every subclass must pass the nested binding in
        // its constructor.
        this.content = content;
    }

    @Nullable2
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable2 com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel viewModel);

   @NonNull2
   public static MaterialShowBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot) {
       // Both non-deprecated inflate overloads add the default component and end in
       // inflateInternal with the same layout id.
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   @NonNull2
   public static MaterialShowBinding inflate(@NonNull2 LayoutInflater inflater) {
       return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   @Deprecated
   @NonNull2
   public static MaterialShowBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_show, root, attachToRoot, bindingComponent);
   }
   @Deprecated
   @NonNull2
   public static MaterialShowBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object bindingComponent) {
       // The parent is null and attachToRoot is false, so the inflated view is returned detached
       // and without parent layout params.
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_show, null, false, bindingComponent);
   }

   @Deprecated
   public static MaterialShowBinding bind(@NonNull2 View view, @Nullable2 Object bindingComponent) {
       // The cast assumes the view was inflated from se_component_material_show.
       return (MaterialShowBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_material_show);
   }

   public static MaterialShowBinding bind(@NonNull2 View view) {
       return bind(view, DataBindingUtil.getDefaultComponent());
   }
}
