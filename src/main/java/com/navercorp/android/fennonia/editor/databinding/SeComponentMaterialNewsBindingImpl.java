/*
 * Binds a news view model onto a root layout that includes a shared news card binding. It pushes
 * the view model's thumbnail, title, subcontent, office name and wide-image flag into that
 * included binding, and a focus flag onto a separate overlay view. Setters and observer callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots those bits,
 * refreshes only the groups they cover, then runs the included binding. The constructor must call
 * invalidateAll so the first pass applies every value, including the resource-based color and line
 * count.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialNewsBindingImpl extends SeComponentMaterialNewsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has one slot per bound view (3); the news base layout is included
        // under the root, index 0, and its binding lands at index 2 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
                new String[] {"material_news_base"},
                new int[] {2}, 
                new int[] {com.navercorp.fennonia.core.R.layout.material_news_base});
        // Views are reached only by binding index, not looked up by id, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public SeComponentMaterialNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns three entries: the root layout at 0, the plain
        // View at 1 and the included binding at 2; the private constructor depends on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields are declared: 0 for the included binding and 1 for the
        // showFocusedLayer LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding) bindings[2]
            );
        // Registers the included binding as local field 0 so its own changes reach onFieldChange.
        setContainedBinding(this.content);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit so the first executeBindings writes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing resets every other bit; 0x8 alone still passes all
                // three masks used in executeBindings (0xe, 0xc, 0x8).
                mDirtyFlags = 0x8L;
        }
        // Also invalidates the included binding so it rebinds its own views on the same pass.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included one counts; the included binding
            // is checked outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves the binding untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model as changed and falls inside both the 0xe and 0xc masks,
            // so every view-model-driven value is re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules a rebind; views change when executeBindings next runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so LiveData it observes follows this lifecycle
        // too.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding Content, int fieldId) {
        // A whole-object change (BR._all) marks the binding dirty and returns true; a change to
        // one named property returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving while binding
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDescription = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean viewModelIsWideThumbnail = false;
        java.lang.String viewModelFrom = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelThumbnailPath = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;

        // Mask 0xe is showFocusedLayer, viewModel or invalidate all. With a null view model the
        // LiveData stays null and safeUnbox turns the missing value into false.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Re-points local field 1 at the current LiveData, so a value change calls
                // onFieldChange case 1 and sets bit 0x2; observing needs a lifecycle owner.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // Mask 0xc is viewModel or invalidate all, so a focus-only change (0x2) skips these reads.
        // A null view model leaves the strings null and the wide flag false.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailSrc();
                    // read viewModel.description
                    viewModelDescription = viewModel.getSubcontentValue();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isLargeThumbnail()
                    viewModelIsWideThumbnail = viewModel.isLargeThumbnail();
                    // read viewModel.from
                    viewModelFrom = viewModel.getOfficeNameValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setImagePath(viewModelThumbnailPath);
            this.content.setIsBigImage(viewModelIsWideThumbnail);
            this.content.setOfficeName(viewModelFrom);
            this.content.setSubscription(viewModelDescription);
            this.content.setTitle(viewModelTitle);
        }
        // Mask 0x8 is set only by invalidateAll, so color and max lines are read from resources
        // once per full invalidation, not on view-model changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setOfficeNameColor(androidx.databinding.ViewDataBinding.getColorFromResource(getRoot(), com.navercorp.android.fennonia.editor.R.color.material_news_office_name));
            this.content.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        // Runs the included binding after its setters were called, so the values just set reach
        // its views in this same pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel.showFocusedLayer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
