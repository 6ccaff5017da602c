/*
 * Binds a MyTemplate to one list row. executeBindings writes the title and add-date strings into
 * two text views and hides a date group when the thumbnail URL is null or blank. Two click
 * listeners send row taps to the click callback and remove-button taps to the delete callback.
 * Each setter ORs a bit into mDirtyFlags and requests a rebind; executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose inputs changed. The
 * listeners are created once in the constructor and attached only after a full invalidation.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

/**
 * Acts as the target of both click listener objects, which forward taps here tagged with source id
 * 1 or 2.
 */
public class SeTemplateItemMyBindingImpl extends SeTemplateItemMyBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // preview and divider have ids but no bound expressions; they occupy slots 5 and 6 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group dateGroup;
    @Nullable
    private final View.OnClickListener rootClickListener;
    @Nullable
    private final View.OnClickListener removeClickListener;

    public SeTemplateItemMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 7 slots: 0 root layout, 1 date group, 2 title, 3 add
        // date, 4 remove, plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeTemplateItemMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            );
        // Bound views have their lookup tags cleared once mapBindings has found them.
        this.adddate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateGroup = (androidx.constraintlayout.widget.Group) bindings[1];
        this.dateGroup.setTag(null);
        this.remove.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // listeners
        rootClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        removeClickListener = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies inside both the 0xc mask and the 0x8 mask, so
                // one invalidation refreshes the texts, the visibility and both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the click and delete bits that
            // executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // a value of the wrong type fails the cast with ClassCastException.
        if (BR.delete == variableId) {
            setDelete((kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit>) variable);
        }
        else if (BR.click == variableId) {
            setClick((kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.network.model.template.MyTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.template.MyTemplate ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside the 0xc mask, so a new template re-reads title, add date and
            // thumbnail URL on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests 0x2; a new callback still takes effect because the click
            // handler reads mClick on each tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setDelete(@Nullable kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> Delete) {
        this.mDelete = Delete;
        synchronized(this) {
            // Like the click bit, 0x1 changes no view; mDelete is read when remove is tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delete);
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
        // Taking and resetting the flags under the lock means a setter racing with this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibility = 0;

        com.navercorp.android.fennonia.network.model.template.MyTemplate viewModel = mViewModel;
        java.lang.String viewModelAddDateString = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelThumbnailUrl = null;

        // Example: setViewModel alone leaves 0x4, and 0x4 & 0xc is nonzero, so this block runs;
        // setClick alone leaves 0x2, and 0x2 & 0xc is 0, so it is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

                    // A null template leaves all three strings null; the URL then counts as blank,
                    // so the date group is hidden and both texts receive null.
                    if (viewModel != null) {
                        // read viewModel.thumbnailUrl
                        viewModelThumbnailUrl = viewModel.getThumbnailUrl();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.addDateString
                        viewModelAddDateString = viewModel.getAddDateString();
                    }


                    // read viewModel.thumbnailUrl.isBlank()
                    boolean viewModelThumbnailUrlIsBlank = viewModelThumbnailUrl == null || StringsKt.isBlank(viewModelThumbnailUrl);
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelThumbnailUrlIsBlank) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.thumbnailUrl.isBlank() ? View.GONE : View.VISIBLE
                    viewModelVisibility = (viewModelThumbnailUrlIsBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adddate, viewModelAddDateString);
            // The group is GONE when the URL is null, empty or whitespace only; a URL of three
            // spaces hides it, and any non-whitespace character shows it.
            this.dateGroup.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        // Only invalidateAll sets 0x8, so listeners are attached after construction or a full
        // invalidation, not on every variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
            this.remove.setOnClickListener(removeClickListener);
        }
    }
    /**
     * Id 1 passes the current template to mClick and id 2 passes it to mDelete. A null callback
     * makes the tap a no-op, while a null template is still passed on. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.network.model.template.MyTemplate viewModel = mViewModel;
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click != null ? click.invoke(viewModel) : null
        kotlin.Unit clickJavaLangObjectNullInvokeViewModel = null;
        // delete != null
        boolean deleteJavaLangObjectNull = false;
        // delete
        kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> delete = mDelete;
        // click
        kotlin.jvm.functions.Function1<com.navercorp.android.fennonia.network.model.template.Template, kotlin.Unit> click = mClick;
        // delete != null ? delete.invoke(viewModel) : null
        kotlin.Unit deleteJavaLangObjectNullInvokeViewModel = null;



        switch(sourceId) {
            case 1: {
                // click != null ? click.invoke(viewModel) : null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // click.invoke(viewModel)
                    clickJavaLangObjectNullInvokeViewModel = click.invoke(viewModel);
                }
                break;
            }
            case 2: {
                // delete != null ? delete.invoke(viewModel) : null
                deleteJavaLangObjectNull = (delete) != (null);
                if (deleteJavaLangObjectNull) {


                    // delete.invoke(viewModel)
                    deleteJavaLangObjectNullInvokeViewModel = delete.invoke(viewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delete
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.thumbnailUrl.isBlank() ? View.GONE : View.VISIBLE (not blank)
        flag 5 (0x20L): viewModel.thumbnailUrl.isBlank() ? View.GONE : View.VISIBLE (blank)
    flag mapping end*/
}
