/*
 * Binds a RecommendedTemplate to one list row. executeBindings writes the category name, its color
 * and the title into two text views. A root click listener passes the current template to the
 * click callback. Setters OR bits into mDirtyFlags and request a rebind, and executeBindings takes
 * and clears those bits under the lock. The viewModel bit 0x2 and the full-invalidation bit 0x4
 * both fall in the 0x6 mask that refreshes the text, while only 0x4 attaches the listener.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTemplateItemRecommendedBindingImpl extends SeTemplateItemRecommendedBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // preview and divider have ids but no bound expressions; they take slots 3 and 4.
        sViewsWithIds.put(R.id.preview, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public SeTemplateItemRecommendedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: 0 root layout, 1 category, 2 title, 3 preview, 4 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeTemplateItemRecommendedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are tracked, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            );
        this.category.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        rootClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        // Sets 0x4 so the first pass writes the text and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x6 and 0x4 masks, so one invalidation refreshes
                // everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; a value of the wrong type fails the cast.
        if (BR.click == variableId) {
            setClick((kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.network.model.template.RecommendedTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.template.RecommendedTemplate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 & 0x6 is nonzero, so the next pass re-reads the title, category name and color.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings tests no mask that includes 0x1; the handler reads mClick on each
            // tap, so the new callback applies anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps bits set by a concurrent setter for the following
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCategoryColorInt = 0;

        com.navercorp.android.fennonia.network.model.template.RecommendedTemplate viewModel = mViewModel;
        java.lang.String viewModelCategoryName = null;
        java.lang.String viewModelTitle = null;

        // Example: setClick alone leaves 0x1, and 0x1 & 0x6 is 0, so no text is rewritten;
        // setViewModel leaves 0x2, which passes.
        if ((dirtyFlags & 0x6L) != 0) {



                    // With a null template, both strings stay null and the color stays 0.
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.categoryColorInt
                        viewModelCategoryColorInt = viewModel.getCategoryColorInt();
                        // read viewModel.categoryName
                        viewModelCategoryName = viewModel.getCategoryName();
                    }
            }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, viewModelCategoryName);
            // The int is used as an ARGB color; a value of 0 is fully transparent, so a null
            // template leaves the category text invisible.
            this.category.setTextColor(viewModelCategoryColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Only invalidateAll sets 0x4, so the listener is attached after construction or a full
        // invalidation, not on each setter call.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null ? click.invoke(viewModel) : null
        kotlin.Unit clickJavaLangObjectNullInvokeViewModel = null;
        // viewModel
        com.navercorp.android.fennonia.network.model.template.RecommendedTemplate viewModel = mViewModel;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> click = mClick;



        // click != null ? click.invoke(viewModel) : null
        clickJavaLangObjectNull = (click) != (null);
        // A null mClick makes the tap a no-op; a null mViewModel is still passed to the callback.
        if (clickJavaLangObjectNull) {


            // click.invoke(viewModel)
            clickJavaLangObjectNullInvokeViewModel = click.invoke(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
