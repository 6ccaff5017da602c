/*
 * Abstract binding type for a recommended-template list item. It has four views, which the
 * subclass constructor supplies, and two bindable variables: a click callback that takes a
 * TemplateItem and the RecommendedTemplate being shown. The getters read the public fields. The
 * setters are abstract, so the implementation can record a dirty bit and request a rebind. The
 * static inflate and bind overloads all use the same item layout, with the default binding
 * component unless one is passed.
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

import app.paging.RecommendedTemplate;
import app.paging.TemplateItem;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TemplateItemRecommendedBinding extends ViewDataBinding {

    @NonNull
    public final SETextView categoryText;

    /**
     * Typed as a plain View, so any view class in that slot is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView preview;

    @NonNull
    public final SETextView titleText;

    /**
     * Receives the bound item when the row is clicked. Its Unit result is ignored.
     */
    @Bindable
    public Function1<TemplateItem, Unit> click;

    /**
     * The item whose title and category fill the text views.
     */
    @Bindable
    public RecommendedTemplate viewModel;

    /**
     * The views arrive in the order category text, divider, preview, title. A subclass must pass
     * them in that order. _localFieldCount is how many observable fields the subclass watches.
     */
    public TemplateItemRecommendedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SETextView categoryText, View divider, ImageView preview, SETextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryText = categoryText;
        this.divider = divider;
        this.preview = preview;
        this.titleText = titleText;
    }

    /**
     * The implementation marks the change dirty and requests a rebind.
     */
    public abstract void setClick(@Nullable Function1<TemplateItem, Unit> click);

    @Nullable
    public Function1<TemplateItem, Unit> getClick() {
        return click;
    }

    /**
     * Like setClick, this must flag the change so the text views are rewritten on the next binding
     * pass.
     */
    public abstract void setViewModel(@Nullable RecommendedTemplate viewModel);

    @Nullable
    public RecommendedTemplate getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true, root must not be null, because the inflated view is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TemplateItemRecommendedBinding>inflateInternal(inflater, EditorResources.layout.se_template_item_recommended, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TemplateItemRecommendedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<TemplateItemRecommendedBinding>inflateInternal(inflater, EditorResources.layout.se_template_item_recommended, null, false, component);
    }

    public static TemplateItemRecommendedBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TemplateItemRecommendedBinding bind(@NonNull View view, @Nullable Object component) {
        return (TemplateItemRecommendedBinding)bind(component, view, EditorResources.layout.se_template_item_recommended);
    }
}
