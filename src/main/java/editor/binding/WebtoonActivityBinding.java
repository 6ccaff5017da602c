/*
 * Abstract binding for the se_webtoon_activity layout. It exposes the webtoon list, the page
 * indicator texts, the horizontal and vertical option buttons, the loading views, a dragging
 * container and a Compose host, along with a bindable WebtoonEditorViewModel. A concrete subclass
 * implements setViewModel. The static factories inflate or bind this layout and default the
 * binding component when it is omitted.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class WebtoonActivityBinding extends ViewDataBinding {

    @NonNull
    public final SETextView currentPage;

    @NonNull
    public final FrameLayout draggingContainer;

    /**
     * A ComposeView hosts Jetpack Compose content inside this view-based layout.
     */
    @NonNull
    public final ComposeView gnb;

    @NonNull
    public final ConstraintLayout horizontalButton;

    @NonNull
    public final ImageView horizontalIcon;

    @NonNull
    public final SETextView horizontalText;

    /**
     * A ConstraintLayout Group applies visibility and elevation to all the views it references at
     * once.
     */
    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final SETextView loadingText;

    @NonNull
    public final SETextView pageDivider;

    @NonNull
    public final ConstraintLayout pageIndicator;

    @NonNull
    public final SETextView totalPage;

    @NonNull
    public final ConstraintLayout verticalButton;

    @NonNull
    public final ImageView verticalIcon;

    @NonNull
    public final SETextView verticalText;

    @NonNull
    public final ConstraintLayout webtoonLayoutOptionContainer;

    /**
     * The RecyclerView still needs an adapter and a layout manager from the caller before it shows
     * any items.
     */
    @NonNull
    public final RecyclerView webtoonList;

    /**
     * Read through getViewModel; the abstract setter is where bound views are refreshed.
     */
    @Bindable
    public WebtoonEditorViewModel viewModel;

    /**
     * The subclass passes seventeen views positionally. Several share a type, so the argument
     * order must match the field order to avoid miswiring.
     */
    public WebtoonActivityBinding(
        Object _bindingComponent, View _root, int _localFieldCount, SETextView currentPage,
        FrameLayout draggingContainer, ComposeView gnb, ConstraintLayout horizontalButton,
        ImageView horizontalIcon, SETextView horizontalText, Group loadingGroup,
        ImageView loadingIcon, SETextView loadingText, SETextView pageDivider,
        ConstraintLayout pageIndicator, SETextView totalPage, ConstraintLayout verticalButton,
        ImageView verticalIcon, SETextView verticalText, ConstraintLayout webtoonLayoutOptionContainer,
        RecyclerView webtoonList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPage = currentPage;
        this.draggingContainer = draggingContainer;
        this.gnb = gnb;
        this.horizontalButton = horizontalButton;
        this.horizontalIcon = horizontalIcon;
        this.horizontalText = horizontalText;
        this.loadingGroup = loadingGroup;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
        this.pageDivider = pageDivider;
        this.pageIndicator = pageIndicator;
        this.totalPage = totalPage;
        this.verticalButton = verticalButton;
        this.verticalIcon = verticalIcon;
        this.verticalText = verticalText;
        this.webtoonLayoutOptionContainer = webtoonLayoutOptionContainer;
        this.webtoonList = webtoonList;
    }

    public abstract void setViewModel(@Nullable WebtoonEditorViewModel viewModel);

    @Nullable
    public WebtoonEditorViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static WebtoonActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on the layout id producing a WebtoonActivityBinding subclass.
        return (WebtoonActivityBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_webtoon_activity, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static WebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates without a parent and unattached, so the caller places the root view.
        return (WebtoonActivityBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_webtoon_activity, null, false, bindingComponent);
    }

    public static WebtoonActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebtoonActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to a view tree already inflated from this layout.
        return (WebtoonActivityBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_webtoon_activity);
    }
}
