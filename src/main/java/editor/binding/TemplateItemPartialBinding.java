/*
 * Declares the data-binding holder for the se_template_item_partial layout, holding a preview
 * image and two bindable slots. One slot is a click listener taking a TemplateItem, and the other
 * is a PartialTemplate view model. PreviewImageBindingImpl supplies both setters: each stores its
 * value, marks a dirty bit and requests a rebind. That class's click callback passes the current
 * view model to the current listener. Static inflate and bind overloads build or attach a binding
 * for the se_template_item_partial layout.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.paging.PartialTemplate;
import app.paging.TemplateItem;

import com.navercorp.android.fennonia.editor.EditorResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TemplateItemPartialBinding extends ViewDataBinding {

    @NonNull
    public final ImageView preview;

    /**
     * Typed as a Kotlin Function1 whose Unit return is ignored; in PreviewImageBindingImpl it is
     * called with mViewModel on each root click.
     */
    @Bindable
    public Function1<TemplateItem, Unit> mClickListener;

    /**
     * Read at click time by PreviewImageBindingImpl, so replacing it changes what the next click
     * passes without needing a rebind.
     */
    @Bindable
    public PartialTemplate mViewModel;

    public TemplateItemPartialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView preview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preview = preview;
    }

    /**
     * Implementations decide whether setting this schedules a rebind; PreviewImageBindingImpl
     * does, through requestRebind.
     */
    public abstract void setClickListener(@Nullable Function1<TemplateItem, Unit> clickListener);

    @Nullable
    public Function1<TemplateItem, Unit> getClickListener() {
        return mClickListener;
    }

    public abstract void setViewModel(@Nullable PartialTemplate viewModel);

    @Nullable
    public PartialTemplate getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes parent and attach flag through, adding only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((TemplateItemPartialBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_template_item_partial, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static TemplateItemPartialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment.
        return ((TemplateItemPartialBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_template_item_partial, null, false, component));
    }

    public static TemplateItemPartialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TemplateItemPartialBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views built from se_template_item_partial.
        return (TemplateItemPartialBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_template_item_partial);
    }
}
