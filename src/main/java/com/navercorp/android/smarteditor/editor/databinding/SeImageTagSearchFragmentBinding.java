/*
 * Declares the typed binding for the se_image_tag_search_fragment layout: a public final field for
 * each view the layout exposes, plus one bindable ImageTagSearchViewModel slot. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind for that one layout
 * id. The two-argument inflate and the one-argument bind add the default binding component.
 * Callers first obtain an instance through these entry points and then call setViewModel, which
 * the concrete subclass implements. getViewModel only returns the field that setter stores.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeImageTagSearchFragmentBinding extends ViewDataBinding {
    /**
     * Holds the current view model. It stays null until setViewModel runs, so code that reads it
     * must handle null.
     */
    @Bindable
    public ImageTagSearchViewModel mViewModel;
    @NonNull
    public final TabLayout categoryTabLayout;
    @NonNull
    public final ViewPager categoryTabPager;
    @NonNull
    public final View categoryTabTopDivider;
    @NonNull
    public final ImageView clearBtn;
    @NonNull
    public final View divider;
    @NonNull
    public final SETextView emptyGuide;
    @NonNull
    public final SEGnb gnb;
    @NonNull
    public final EditText queryText;
    @NonNull
    public final ImageView searchBtn;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final Group searchTabGroup;
    @NonNull
    public final FrameLayout webSearchContainer;

    /**
     * Takes the views already located in the inflated hierarchy. It stores each one unchanged in
     * its matching final field and passes the root and the observable-field count up to
     * ViewDataBinding.
     */
    public SeImageTagSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TabLayout categoryTabLayout, ViewPager categoryTabPager, View categoryTabTopDivider,
        ImageView clearBtn, View divider, SETextView emptyGuide, SEGnb gnb, EditText queryText,
        ImageView searchBtn, RelativeLayout searchLayout, Group searchTabGroup,
        FrameLayout webSearchContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryTabLayout = categoryTabLayout;
        this.categoryTabPager = categoryTabPager;
        this.categoryTabTopDivider = categoryTabTopDivider;
        this.clearBtn = clearBtn;
        this.divider = divider;
        this.emptyGuide = emptyGuide;
        this.gnb = gnb;
        this.queryText = queryText;
        this.searchBtn = searchBtn;
        this.searchLayout = searchLayout;
        this.searchTabGroup = searchTabGroup;
        this.webSearchContainer = webSearchContainer;
    }

    /**
     * Implementations must store the view model in mViewModel and schedule a rebind so the views
     * pick up its values.
     */
    public abstract void setViewModel(@Nullable ImageTagSearchViewModel viewModel);

    @Nullable
    public ImageTagSearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. When attachToRoot is true the new hierarchy is
        // added to root; when false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The type argument only fixes the return type. The layout id decides which binding class
        // inflateInternal actually builds.
        return ViewDataBinding.<SeImageTagSearchFragmentBinding>inflateInternal(inflater, R.layout.se_image_tag_search_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SeImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeImageTagSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root view to a container itself.
        return ViewDataBinding.<SeImageTagSearchFragmentBinding>inflateInternal(inflater, R.layout.se_image_tag_search_fragment, null, false, bindingComponent);
    }

    public static SeImageTagSearchFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeImageTagSearchFragmentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Wraps a view that was already inflated from se_image_tag_search_fragment. The cast
        // assumes the view came from that layout.
        return (SeImageTagSearchFragmentBinding)bind(bindingComponent, view, R.layout.se_image_tag_search_fragment);
    }
}
