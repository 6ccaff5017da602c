/*
 * Keeps the image tag screen in step with an ImageTagViewModel through the bits of mDirtyFlags:
 * 0x1 marks an emission of the view model's imageTags StateFlow, 0x2 marks a new view model and
 * 0x4 marks a full invalidate. Each change requests a rebind. executeBindings later takes and
 * clears the bits under the object lock and refreshes only the views that the set bits cover. The
 * tag list drives the count text, the empty label and the group visibility, while the view model
 * drives the deleted container and the pin click and move listeners. Pin clicks, moves and
 * selections flow back into the view model.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagPinBindingAdapters;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.flow.StateFlow;

public class SeImageTagActivityBindingImpl extends SeImageTagActivityBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnImageTagPinSelectListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array built by mapBindings; slots 6 to 15 come
     * from here, while slots 0 to 5 are the root and the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_max_height_guide, 6);
        sViewsWithIds.put(R.id.gnb, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_bottom_container, 10);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_tag_label_top_divider, 11);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_tag_label, 12);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_tag_label_bottom_divider, 13);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.image_tag_list, 14);
        sViewsWithIds.put(R.id.fragment, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and bound only when 0x4 is set, so it stays the same object
     * across view model changes; it is given this binding, which implements its Listener through
     * _internalCallbackOnImageTagPinSelect.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout.PinSelectListener mCallback;
    // listeners
    private OnImageTagPinLayoutClickListenerImpl mViewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener;
    /**
     * Both listener fields are created lazily on the first bind with a non-null view model and
     * then reused, with only their view model swapped by setValue.
     */
    private OnImageTagPinMoveListenerImpl mViewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 16-slot array, one slot per view this binding references, which the
     * private constructor casts into the typed fields.
     */
    public SeImageTagActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SeImageTagActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single observed field id 0 used for
        // imageTags.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[15]
            , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout) bindings[2]
            );
        // Resets the tags of the views that mapBindings located without an id entry, slots 0 to 5.
        this.deletedContainer.setTag(null);
        this.imageTagCount.setTag(null);
        this.imageTagEmpty.setTag(null);
        this.imageTagGroup.setTag(null);
        this.imageTagPinLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnImageTagPinSelectListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and schedules the first
        // executeBindings, which binds every view because 0x4 falls inside each mask tested there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ors, which drops any pending 0x1 or 0x2 bits; they are not
                // needed because 0x4 alone passes every mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a StateFlow emission, counts as a pending rebind
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the 0x7 and 0x6 blocks of executeBindings, so the tag views, the
            // deleted container and the pin listeners are refreshed, but the pin select listener
            // is not rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the imageTags StateFlow registered in executeBindings; changes from any
        // other field id are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageTags((StateFlow<java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageTags(StateFlow<java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag>> ViewModelImageTags, int fieldId) {
        // Only a whole-value change marks 0x1, and the true result tells the caller that a rebind
        // is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the flags in one locked step, so a change that arrives during this
        // run sets fresh bits for the next run instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageTagCountGetValueJavaLangString = null;
        java.lang.Object viewModelImagePath = null;
        boolean viewModelImageTagsGetValueJavaUtilListEmpty = false;
        com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel viewModel = mViewModel;
        OnImageTagPinMoveListenerImpl viewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener = null;
        java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag> viewModelImageTagsGetValue = null;
        StateFlow<java.util.List<com.navercorp.android.fennonia.editor.imagetag.ImageTag>> viewModelImageTags = null;
        int viewModelImageTagsGetValueSize = 0;
        int viewModelImageTagsGetValueJavaUtilListEmptyInt0Int4 = 0;
        com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout.PinClickListener viewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener = null;
        boolean viewModelImagePathNull = false;

        // Runs for any of the three bits, since the tag list depends on both the view model and
        // the current value of its StateFlow.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.imageTags
                    viewModelImageTags = viewModel.getImageTags();
                }
                // Moves the observation of local field 0 onto the current flow, whose later
                // emissions arrive in onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelImageTags);


                if (viewModelImageTags != null) {
                    // read viewModel.imageTags.getValue()
                    viewModelImageTagsGetValue = viewModelImageTags.getValue();
                }


                // A null view model, flow or list leaves empty false and size 0, so the views
                // below show a count of 0 with the group visible.
                if (viewModelImageTagsGetValue != null) {
                    // read viewModel.imageTags.getValue().isEmpty()
                    viewModelImageTagsGetValueJavaUtilListEmpty = viewModelImageTagsGetValue.isEmpty();
                    // read viewModel.imageTags.getValue().size()
                    viewModelImageTagsGetValueSize = viewModelImageTagsGetValue.size();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelImageTagsGetValueJavaUtilListEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.imageTags.getValue().isEmpty() ? View.INVISIBLE : View.VISIBLE
                viewModelImageTagsGetValueJavaUtilListEmptyInt0Int4 = ((viewModelImageTagsGetValueJavaUtilListEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
                // read viewModel.imageTags.getValue().size() + ""
                viewModelImageTagCountGetValueJavaLangString = (viewModelImageTagsGetValueSize) + ("");
        }
        // Runs only when the view model was set or everything was invalidated; a StateFlow
        // emission alone (0x1) skips it and leaves the listeners and the deleted container as they
        // are.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model this branch is skipped, so both listener variables stay
                // null and the adapters below receive null listeners.
                if (viewModel != null) {
                    // read viewModel::moveImageTag
                    viewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener = (((mViewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener == null) ? (mViewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener = new OnImageTagPinMoveListenerImpl()) : mViewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener).setValue(viewModel));
                    // read viewModel.sourceId
                    viewModelImagePath = viewModel.getSourceId();
                    // read viewModel::maybeStartImageTagSearch
                    viewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener = (((mViewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener == null) ? (mViewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener = new OnImageTagPinLayoutClickListenerImpl()) : mViewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener).setValue(viewModel));
                }


                // read viewModel.sourceId == null
                viewModelImagePathNull = (viewModelImagePath) == (null);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // With no view model, sourceId counts as null here.
            BindingAdapters.bindVisibility(this.deletedContainer, viewModelImagePathNull);
            ImageTagPinBindingAdapters.bindPinClickListener(this.imageTagPinLayout, viewModelMaybeStartImageTagSearchComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinLayoutClickListener);
            ImageTagPinBindingAdapters.bindPinMoveListener(this.imageTagPinLayout, viewModelMoveImageTagComNavercorpAndroidFennoniaEditorImagetagImageTagPinLayoutOnImageTagPinMoveListener);
        }
        // For a list of 3 tags the count text is "3", the empty flag is false and the group is
        // VISIBLE; for an empty list they are "0", true and INVISIBLE, so the group still keeps
        // its space.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imageTagCount, viewModelImageTagCountGetValueJavaLangString);
            BindingAdapters.bindVisibility(this.imageTagEmpty, viewModelImageTagsGetValueJavaUtilListEmpty);
            this.imageTagGroup.setVisibility(viewModelImageTagsGetValueJavaUtilListEmptyInt0Int4);
        }
        // The select listener reads mViewModel at callback time rather than holding a model, so it
        // is bound only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            ImageTagPinBindingAdapters.bindPinSelectListener(this.imageTagPinLayout, mCallback);
        }
    }
    // Listener Stub Implementations
    public static class OnImageTagPinLayoutClickListenerImpl implements com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout.PinClickListener {
        private com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel value;
        /**
         * Returns null instead of itself when given null, so the caller binds no listener rather
         * than one whose onPinClick would throw on a null value.
         */
        public OnImageTagPinLayoutClickListenerImpl setValue(com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onPinClick(double x, double y) {
            value.maybeStartImageTagSearch(x, y);
        }
    }
    public static class OnImageTagPinMoveListenerImpl implements com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout.PinMoveListener {
        private com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel value;
        public OnImageTagPinMoveListenerImpl setValue(com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onPinMoved(com.navercorp.android.fennonia.editor.imagetag.ImageTag tag, double x, double y) {
            // A pin move maps to dragImageTagPin, passing the moved tag and its new position.
            value.dragImageTagPin(tag, x, y);
        }
    }
    // Callback Stub
    @Override
    public final void _internalCallbackOnImageTagPinSelect(int callbackArg_0, com.navercorp.android.fennonia.editor.imagetag.ImageTag callbackArg_1) {
        // Reads mViewModel at callback time, so the latest model set through setViewModel handles
        // the selection, and a null model makes the selection a no-op.
        com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.selectImageTag(callbackArg_1, true);
        }
    }

}
