/*
 * Binds a book view model onto a layout made of a root ConstraintLayout, a plain overlay view and
 * an included material_item_base binding held as content. setViewModel, or a new value from the
 * view model's showFocusedLayer LiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and pushes only the
 * affected values: the title, thumbnail and three heading/value pairs into content, a title line
 * limit from resources, and the overlay's visibility. invalidateAll, setLifecycleOwner and
 * hasPendingBindings also forward to content so the two bindings stay in step.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBookViewModel;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialBookBindingImpl extends SeComponentMaterialBookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots in total: slot 0, the root, includes material_item_base, and that
        // included binding lands in slot 2 of the array mapBindings fills, which the private
        // constructor casts to content. With sViewsWithIds null, no view is mapped by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"material_item_base"},
                new int[] {2},
                new int[] {R.layout.material_item_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;

    /**
     * Pending-change bits: 0x1 content changed, 0x2 showFocusedLayer LiveData changed, 0x4 view
     * model replaced, 0x8 full refresh. It starts at -1 (every bit) until the constructor's
     * invalidateAll narrows it to 0x8. Every read and write is inside synchronized(this), because
     * setters and observers can add bits while executeBindings takes them.
     */
    private long mDirtyFlags = -1L;

    public SeComponentMaterialBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is content and id 1 is the showFocusedLayer LiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[2]
            );
        // Makes this binding the container of content, so the included layout is bound as part of
        // this one.
        setContainedBinding(this.content);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root and overlay views were located through their tags; once they are held in fields
        // the tags are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first bind with every value group stale, so the title line limit is read
        // once and the text and visibility reflect whatever view model is set before the pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 alone is a full refresh because it is part of every mask executeBindings
                // tests (0xc, 0xe and 0x8).
                mDirtyFlags = 0x8L;
        }
        // content keeps its own dirty state, so it is invalidated separately before the rebind is
        // requested.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside content also counts, since executeBindings ends by running content's
        // bindings.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is handled; any other id returns false without touching
        // state, and an object of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialBookViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the text values and the overlay visibility stale but does not include 0x8,
            // so the title line limit is not read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives content the same owner, so both bindings observe LiveData against one lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding Content, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single property of
        // content returns false and schedules nothing here.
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
        // Takes and clears the bits in one locked step, so a bit set while this pass runs survives
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPublishDateLabel = null;
        java.lang.String viewModelThumbnailPath = null;
        java.lang.String viewModelPublisher = null;
        java.lang.String viewModelAuthor = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBookViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelShowFocusedLayerGetValue1 = false;
        java.lang.String viewModelAuthorLabel = null;
        java.lang.String viewModelPublisherLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelPublishDate = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        int integerMaterialItemTitleLines = 0;

        // Mask 0xc means a new view model (0x4) or a full refresh (0x8). Example: after
        // setViewModel dirtyFlags is 0x4, so this block and the visibility block (0x4 & 0xe) run,
        // while the resource block (0x4 & 0x8 = 0) is skipped. With a null view model every string
        // stays null and is passed on as null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.publishDateLabel
                    viewModelPublishDateLabel = viewModel.getPublishDayLabel();
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailSrc();
                    // read viewModel.publisher
                    viewModelPublisher = viewModel.getPublisherValue();
                    // read viewModel.author
                    viewModelAuthor = viewModel.getAuthorValue();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.authorLabel
                    viewModelAuthorLabel = viewModel.getAuthorLabel();
                    // read viewModel.publisherLabel
                    viewModelPublisherLabel = viewModel.getPublisherLabel();
                    // read viewModel.publishDate
                    viewModelPublishDate = viewModel.getPublishDayValue();
                }


        }
        // Mask 0xe adds the LiveData bit 0x2, so a new showFocusedLayer value (dirtyFlags 0x2)
        // reruns only this block and the visibility call, not the text setters.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Observes the current LiveData under local id 1, replacing whatever was
                // registered under that id before; its changes come back through onFieldChange
                // case 1.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                // A null LiveData or a null value leaves the Boolean null, and safeUnbox below
                // turns that into false.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }


                // read viewModel.showFocusedLayer.getValue().booleanValue()
                viewModelShowFocusedLayerGetValue1 = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // The resource integer does not depend on the view model, so it is read only on a full
        // refresh.
        if ((dirtyFlags & 0x8L) != 0) {



                // read getRoot().getResources().getInteger(R.integer.material_item_title_lines)
                integerMaterialItemTitleLines = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines);


        }
        // Author, publisher and publish date fill content's first, second and third heading/value
        // slots in that order.
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setFirstHeading(viewModelAuthorLabel);
            this.content.setFirstValue(viewModelAuthor);
            this.content.setImagePath(viewModelThumbnailPath);
            this.content.setSecondHeading(viewModelPublisherLabel);
            this.content.setSecondValue(viewModelPublisher);
            this.content.setThirdHeading(viewModelPublishDateLabel);
            this.content.setThirdValue(viewModelPublishDate);
            this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setTitleMaxLines(integerMaterialItemTitleLines);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelShowFocusedLayerGetValue1);
        }
        // Runs content's pending bindings right after its setters above, so the included layout
        // shows the new values in this same pass.
        executeBindingsOn(content);
    }
}
