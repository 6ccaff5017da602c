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

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract binding for the se_webtoon_activity layout. A subclass supplies setViewModel and the
 * expression updates; this class only holds the views.
 */
public abstract class WebtoonActivityBinding extends ViewDataBinding {

    @NonNull2
    public final SETextView currentPage;

    @NonNull2
    public final FrameLayout draggingContainer;

    @NonNull2
    public final ComposeView gnb;

    @NonNull2
    public final ConstraintLayout horizontalButton;

    @NonNull2
    public final ImageView horizontalIcon;

    @NonNull2
    public final SETextView horizontalText;

    @NonNull2
    public final Group loadingGroup;

    @NonNull2
    public final ImageView loadingIcon;

    @NonNull2
    public final SETextView loadingText;

    @NonNull2
    public final SETextView pageDivider;

    @NonNull2
    public final ConstraintLayout pageIndicator;

    @NonNull2
    public final SETextView totalPage;

    @NonNull2
    public final ConstraintLayout verticalButton;

    @NonNull2
    public final ImageView verticalIcon;

    @NonNull2
    public final SETextView verticalText;

    @NonNull2
    public final ConstraintLayout webtoonLayoutOptionContainer;

    @NonNull2
    public final RecyclerView webtoonList;

    /**
     * Holds the last model passed to setViewModel. It stays null until one is set, and
     * getViewModel returns it unchanged.
     */
    @Bindable
    public WebtoonEditorViewModel viewModel;

    /**
     * The root view and local field count go to the base class first. Each view argument is then
     * stored in the final field of the same name, so the argument order must match the fields.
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

    /**
     * Implementations are expected to store the model and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable2 WebtoonEditorViewModel viewModel);

    @Nullable2
    public WebtoonEditorViewModel getViewModel() {
        return viewModel;
    }

    @NonNull2
    public static WebtoonActivityBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Uses the default component registered with DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static WebtoonActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static WebtoonActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object bindingComponent) {
        // The cast holds only because the layout id is se_webtoon_activity. Passing another layout
        // would make inflateInternal return a different binding type.
        return (WebtoonActivityBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_webtoon_activity, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull2
    public static WebtoonActivityBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 Object bindingComponent) {
        // With a null parent and attachToRoot false, the caller must add the returned root view
        // itself.
        return (WebtoonActivityBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_webtoon_activity, null, false, bindingComponent);
    }

    public static WebtoonActivityBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebtoonActivityBinding bind(@NonNull2 View view, @Nullable2 Object bindingComponent) {
        // The view must be the root of an inflated se_webtoon_activity layout, or the cast fails.
        return (WebtoonActivityBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_webtoon_activity);
    }
}
