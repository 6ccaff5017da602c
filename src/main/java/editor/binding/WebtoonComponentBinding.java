/*
 * Connects the layout se_ct_component_webtoon to nine view references and to one bindable
 * SEEditorWebtoonViewModel. The views are a list, a slider and its container, page labels
 * (current, divider, total) inside a page indicator, a toolbar layer and a wrapper. Instances come
 * from inflate, which creates the layout, or from bind, which wraps an existing view. Both go
 * through ViewDataBinding, with DataBindingUtil's default component unless one is passed.
 * setViewModel is abstract, so a concrete subclass stores and applies the model, and getViewModel
 * only returns the field.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class WebtoonComponentBinding extends ViewDataBinding {
    @NonNull
    public final SETextView currentPage;

    @NonNull
    public final FrameLayout toolbarLayer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SETextView pageDivider;

    @NonNull
    public final ConstraintLayout pageIndicator;

    @NonNull
    public final Slider slider;

    @NonNull
    public final ConstraintLayout sliderContainer;

    @NonNull
    public final SETextView totalPage;

    @NonNull
    public final ConstraintLayout wrapper;

    /**
     * Null until a setter implementation stores a model. getViewModel returns it unchanged.
     */
    @Bindable
    public SEEditorWebtoonViewModel mViewModel;

    /**
     * Nine views arrive by position, so the caller's order must match this list exactly. The
     * toolbar layer arrives as flLayerToolbar and is kept as toolbarLayer.
     */
    public WebtoonComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      SETextView currentPage, FrameLayout flLayerToolbar, RecyclerView list, SETextView pageDivider,
                                      ConstraintLayout pageIndicator, Slider slider, ConstraintLayout sliderContainer,
                                      SETextView totalPage, ConstraintLayout wrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPage = currentPage;
        this.toolbarLayer = flLayerToolbar;
        this.list = list;
        this.pageDivider = pageDivider;
        this.pageIndicator = pageIndicator;
        this.slider = slider;
        this.sliderContainer = sliderContainer;
        this.totalPage = totalPage;
        this.wrapper = wrapper;
    }

    /**
     * Accepts null, after which getViewModel returns null.
     */
    public abstract void setViewModel(@Nullable SEEditorWebtoonViewModel viewModel);

    @Nullable
    public SEEditorWebtoonViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static WebtoonComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebtoonComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WebtoonComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Only this overload can attach the layout to root; the parentless one below always
        // inflates detached.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_webtoon, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static WebtoonComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_ct_component_webtoon, null, false, component);
    }

    public static WebtoonComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebtoonComponentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is typed as ViewDataBinding, hence the cast, which fails if the view's
        // binding is of another class.
        return (WebtoonComponentBinding)bind(component, view, EditorResources.layout.se_ct_component_webtoon);
    }
}
