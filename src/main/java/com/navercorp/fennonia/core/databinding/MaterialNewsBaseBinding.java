/*
 * Declares the views and bindable values of the news card layout, along with the static entry
 * points that inflate or bind R.layout.material_news_base. The constructor only stores the views
 * that a subclass extracts from the inflated tree. Values live in the public m-prefixed fields;
 * plain getters read them, and abstract setters write them, which a subclass must implement to
 * store the value and schedule a rebind. Every inflate and bind overload ends in ViewDataBinding,
 * which picks the concrete class for the layout, and the result is cast to this type.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialNewsBaseBinding extends ViewDataBinding {

    /**
     * These are non-null view references fixed at construction; the subclass supplies them from
     * its mapped bindings array.
     */
    @NonNull
    public final ConstraintLayout buttonContainer;
    @NonNull
    public final ImageButton deleteBtn;
    @NonNull
    public final FrameLayout imageLayout;
    @NonNull
    public final ImageView materialContentImage;
    @NonNull
    public final LinearLayout materialLayout;
    @NonNull
    public final SETextView materialSubscription;
    @NonNull
    public final SETextView materialTitle;
    @NonNull
    public final ConstraintLayout textLayout;
    @NonNull
    public final SETextView txtImageLoading;


    @Bindable
    public String mImagePath;
    @Bindable
    public Integer mTitleMaxLines;
    @Bindable
    public Boolean mIsBigImage;
    @Bindable
    public Integer mOfficeNameColor;
    @Bindable
    public String mOfficeName;
    @Bindable
    public String mSubscription;
    @Bindable
    public String mTitle;

    public MaterialNewsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout buttonContainer
            , ImageButton deleteBtn
            , FrameLayout imageLayout
            , ImageView materialContentImage
            , LinearLayout materialLayout
            , SETextView materialSubscription
            , SETextView materialTitle
            , ConstraintLayout textLayout
            , SETextView txtImageLoading
    ) {
        // _localFieldCount sizes the slots for observed fields; a subclass with no observable
        // variables passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.deleteBtn = deleteBtn;
        this.imageLayout = imageLayout;
        this.materialContentImage = materialContentImage;
        this.materialLayout = materialLayout;
        this.materialSubscription = materialSubscription;
        this.materialTitle = materialTitle;
        this.textLayout = textLayout;
        this.txtImageLoading = txtImageLoading;
    }

    @Nullable
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * An implementation must write mImagePath itself, since the getter reads that field directly;
     * the same holds for each abstract setter below.
     */
    public abstract void setImagePath(@Nullable String imagePath);

    @Nullable
    public Integer getTitleMaxLines() {
        return mTitleMaxLines;
    }

    public abstract void setTitleMaxLines(@Nullable Integer titleMaxLines);

    @Nullable
    public Boolean getIsBigImage() {
        return mIsBigImage;
    }

    public abstract void setIsBigImage(@Nullable Boolean isBigImage);

    @Nullable
    public Integer getOfficeNameColor() {
        return mOfficeNameColor;
    }

    public abstract void setOfficeNameColor(@Nullable Integer officeNameColor);

    @Nullable
    public String getOfficeName() {
        return mOfficeName;
    }

    public abstract void setOfficeName(@Nullable String officeName);

    @Nullable
    public String getSubscription() {
        return mSubscription;
    }

    public abstract void setSubscription(@Nullable String subscription);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setTitle(@Nullable String title);

    /**
     * This uses the default component set through DataBindingUtil; with attachToRoot true, the
     * inflated views are added to root.
     */
    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.material_news_base mapping to a subclass of this type, or it
        // throws ClassCastException.
        return ((MaterialNewsBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.material_news_base, root, attachToRoot, component));
    }

    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaterialNewsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ((MaterialNewsBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.material_news_base, null, false, component));
    }

    /**
     * The view is expected to be the root of a tree inflated from material_news_base.
     */
    public static MaterialNewsBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialNewsBaseBinding bind(@NonNull View view, @Nullable Object component) {
        return ((MaterialNewsBaseBinding) ViewDataBinding.bind(component, view, R.layout.material_news_base));
    }
}
