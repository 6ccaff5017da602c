/*
 * Binds a document-title component's views to an SEEditorDocumentTitleViewModel in both
 * directions. Changes to the view model, to its two Spannable ObservableFields (getOverlayField
 * for documentTitle, getImageField for documentSubtitle) and to its showFocusedLayer LiveData set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits
 * and pushes only the affected values into the views. Text typed into the two EditTexts flows back
 * into the same fields through the InverseBindingListeners. Focus, delete-key, enter and
 * max-length events arrive through numbered callback objects, are dispatched by source id to
 * view-model methods, and are skipped when no view model is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

/**
 * The callback objects built in the constructor receive this instance and a source id, and the
 * _internalCallback methods below switch on that id to tell the views and events apart.
 */
public class SeCtComponentDocumentTitleDefaultBindingImpl extends SeCtComponentDocumentTitleDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: these id-only views take indices 5–8,
        // after slots 0–4, which hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.background_group, 6);
        sViewsWithIds.put(R.id.placeholder_container, 7);
        sViewsWithIds.put(R.id.document_title_underline, 8);
    }
    // variables
    private com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleDefaultBindingImpl.OnClickListenerImpl mViewModelSelectImageAndroidViewViewOnClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback99;
    /**
     * Each listener is created once in the constructor and installed only when executeBindings
     * sees flag 0x10, so the same instances stay attached across ordinary rebinds.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback96;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback94;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback98;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback97;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback95;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback93;
    // Inverse Binding Event Handlers
    private InverseBindingListener documentSubtitleandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of documentSubtitle once executeBindings has installed the
        // watcher. It reads the text as a Spannable and stores it in the view model's
        // getImageField() field. With no view model or a null field, the edit is not stored. The
        // set fires onChangeViewModelSubtitle, and the resulting setText leaves the view alone
        // when the content is unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.subtitle.get()
            //         is viewModel.subtitle.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg_0 = BindingAdapters.getText(documentSubtitle);
            // localize variables for thread safety
            // viewModel.subtitle != null
            boolean viewModelSubtitleJavaLangObjectNull = false;
            // viewModel
            SEEditorDocumentTitleViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subtitle
            ObservableField<Spannable> viewModelSubtitle = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSubtitle = viewModel.getImageField();

                viewModelSubtitleJavaLangObjectNull = (viewModelSubtitle) != (null);
                if (viewModelSubtitleJavaLangObjectNull) {

                    viewModelSubtitle.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirror of the subtitle handler: documentTitle's text is written into getOverlayField(), and
     * it is dropped when either the model or the field is null.
     */
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg_0 = BindingAdapters.getText(documentTitle);
            // localize variables for thread safety
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel
            SEEditorDocumentTitleViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.title
            ObservableField<Spannable> viewModelTitle = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitle = viewModel.getOverlayField();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {

                    viewModelTitle.set(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public SeCtComponentDocumentTitleDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root to fill a 9-slot array (indices 0–8) from the view tags and
        // sViewsWithIds, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeCtComponentDocumentTitleDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching slots 0–2 in onFieldChange; each
        // array slot is cast to the view type it holds.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Clears the marker tags that mapBindings used to find these views; setRootTag then
        // associates root with this binding.
        this.backgroundButton.setTag(null);
        this.documentSubtitle.setTag(null);
        this.documentTitle.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.overallLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback99 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener(this, 7);
        // Source ids: 1 title enter, 2 title max length, 3 title focus, 4 subtitle delete key, 5
        // subtitle enter, 6 subtitle max length, 7 subtitle focus. The switch statements in the
        // _internalCallback methods depend on these exact numbers.
        mCallback96 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 4);
        mCallback94 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback98 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 6);
        mCallback97 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        mCallback95 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener(this, 3);
        mCallback93 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Sets flag 0x10, so the first executeBindings installs listeners and watchers and reads
        // every view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags with 0x10. Every mask in executeBindings
                // includes 0x10, so the next pass rebinds everything, the one-time listener block
                // included.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only local dirty bits count, since there are no included child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable. Any other id returns false, so the caller can see that
        // nothing was applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel ViewModel) {
        // The field is assigned before bit 0x8 is set, so the pass requested below reads the new
        // model. That pass also moves the registrations for slots 0–2 onto the new model's fields,
        // because 0x8 is in each of their masks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration: 0
        // showFocusedLayer, 1 getOverlayField, 2 getImageField. An unknown id returns false, and
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. Any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitle, int fieldId) {
        // Marks bit 0x2 (documentTitle's text) only for BR._all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSubtitle, int fieldId) {
        // Marks bit 0x4 (documentSubtitle's text) only for BR._all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Changes that arrive while the views are
        // updated then set fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel.editorKey
        EditorKey viewModelEditorKey = null;
        // viewModel::selectImage
        android.view.View.OnClickListener viewModelSelectImageAndroidViewViewOnClickListener = null;
        // viewModel.showFocusedLayer
        LiveData<Boolean> viewModelShowFocusedLayer = null;
        // viewModel.showFocusedLayer.getValue()
        Boolean viewModelShowFocusedLayerGetValue = null;
        // safeUnbox(viewModel.showFocusedLayer.getValue())
        boolean safeUnboxViewModelShowFocusedLayerGetValue = false;
        // viewModel.title
        ObservableField<Spannable> viewModelTitle = null;
        // viewModel.title.get()
        Spannable viewModelTitleGet = null;
        // viewModel.subtitle
        ObservableField<Spannable> viewModelSubtitle = null;
        // viewModel.subtitle.get()
        Spannable viewModelSubtitleGet = null;

        // 0x1f covers all five bits. Each mask below combines a source bit with 0x8 (view model
        // replaced) and 0x10 (full rebind). Example: a title edit alone yields 0x2, which matches
        // only 0x1a, so only documentTitle's text is set again.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The editor key and click listener depend only on the view model itself, hence mask
            // 0x18. With a null model both stay null, so the button's click listener is removed
            // and both EditTexts get a null key.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel::selectImage
                    viewModelSelectImageAndroidViewViewOnClickListener = (((mViewModelSelectImageAndroidViewViewOnClickListener == null) ? (mViewModelSelectImageAndroidViewViewOnClickListener = new com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleDefaultBindingImpl.OnClickListenerImpl()) : mViewModelSelectImageAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // Moves slot 0's registration to the current LiveData, or drops it when the model is
            // null.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null;
                // safeUnbox maps a null value to false, so an unset LiveData or a missing model
                // passes false to bindVisibility.
                safeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getOverlayField();
                }
                // Slot 1 observes the field behind documentTitle. A null field unregisters the
                // slot and leaves the title text null.
                updateRegistration(1, viewModelTitle);


                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.get() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getImageField();
                }
                // Slot 2 observes getImageField(), the field behind documentSubtitle; a null field
                // likewise unregisters it.
                updateRegistration(2, viewModelSubtitle);


                // read viewModel.subtitle.get()
                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Both EditTexts receive the same editor key from the view model.
            this.backgroundButton.setOnClickListener(viewModelSelectImageAndroidViewViewOnClickListener);
            this.documentSubtitle.setEditorKey(viewModelEditorKey);
            this.documentTitle.setEditorKey(viewModelEditorKey);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText skips the call when the content is unchanged, which
            // keeps the text watcher's write-back from looping.
            TextViewBindingAdapter.setText(this.documentSubtitle, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full rebind (0x10), because the callback objects and watchers are
            // fixed for the binding's life. The watcher gets only the InverseBindingListener; its
            // before, on and after hooks are null.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.documentSubtitle, mCallback96);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentSubtitle, mCallback97);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentSubtitle, mCallback98);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentSubtitle, mCallback99);
            TextViewBindingAdapter.setTextWatcher(this.documentSubtitle, null, null, null, documentSubtitleandroidTextAttrChanged);
            // documentTitle gets enter, max-length and focus callbacks but no delete-key callback.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentTitle, mCallback93);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentTitle, mCallback94);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentTitle, mCallback95);
            TextViewBindingAdapter.setTextWatcher(this.documentTitle, null, null, null, documentTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.documentTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Shows or hides flLayerToolbar from the unboxed showFocusedLayer value.
            BindingAdapters.bindVisibility(this.flLayerToolbar, safeUnboxViewModelShowFocusedLayerGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel!=null
        boolean viewModelJavaLangObjectNull = false;



        // 3 is documentTitle's focus callback and 7 is documentSubtitle's. Each forwards the new
        // focus state to its own setter, and any other id does nothing.
        switch(sourceId) {
            case 3: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setTitleFocused(callbackArg_1);
                }
                break;
            }
            case 7: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSubtitleFocused(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel!=null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel!=null
        viewModelJavaLangObjectNull = (viewModel)!=(null);
        // Only source id 4 (documentSubtitle) is registered for delete-key events, so sourceId is
        // not checked.
        if (viewModelJavaLangObjectNull) {
            viewModel.onEditTextChanged(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel!=null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



        // Ids 2 (title) and 6 (subtitle) make the same call. The EditText, int and LimitedBy
        // values are passed through unchanged, and the EditText tells the view model which field
        // reached its limit.
        switch(sourceId) {
            case 2: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 6: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel!=null
        boolean viewModelJavaLangObjectNull = false;



        // Title (1) and subtitle (5) both call replaceTextRange; the EditText argument tells them
        // apart.
        switch(sourceId) {
            case 1: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.replaceTextRange(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 5: {
                // viewModel!=null
                viewModelJavaLangObjectNull = (viewModel)!=(null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.replaceTextRange(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Reassigned on each rebind with the current model, so one listener instance is reused
         * instead of a new one being made per pass.
         */
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        /**
         * Returns null for a null model, which leaves the button with no listener. Otherwise it
         * returns this, so onClick never runs with a null value.
         */
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's selectImage.
            this.value.selectImage(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
