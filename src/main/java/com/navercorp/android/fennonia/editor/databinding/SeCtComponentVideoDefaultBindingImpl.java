/*
 * Binds a video component's views to an SEEditorVideoViewModel: a caption edit box, a play-time
 * label, a toolbar layer and an image container. Each observable the view model exposes gets a
 * dirty bit in mDirtyFlags, and onFieldChange or setViewModel sets that bit before asking for a
 * rebind. executeBindings takes a snapshot of the bits under the lock and clears them. It then
 * updates only the views whose inputs changed. Caption edits flow back into the view model through
 * an inverse listener. Enter-key and max-length events reach the view model through two callback
 * objects created once in the constructor.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel;

public class SeCtComponentVideoDefaultBindingImpl extends SeCtComponentVideoDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Runs when the caption's text changes and writes BindingAdapters.getText(caption) into the
     * observable returned by getContent(), the same one executeBindings registers as local field
     * 3, so the edit then comes back as a caption change. It does nothing if the view model or
     * that observable is null.
     */
    private InverseBindingListener captionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.caption.get()
            //         is viewModel.caption.set(callbackArg_0)
            Spannable callbackArg_0 = BindingAdapters.getText(caption);
            // localize variables for thread safety
            // viewModel
            SEVideoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.caption != null
            boolean viewModelCaptionJavaLangObjectNull = false;
            // viewModel.caption
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCaption = viewModel.getContent();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    viewModelCaption.set(callbackArg_0);
                }
            }
        }
    };
    // Views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    // Listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback57;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback56;

    static {
        // Views listed in sViewsWithIds have no bound expressions, so mapBindings finds them by id
        // and puts them at indices 5, 6 and 7. Views at indices 0 to 4 are found through their
        // layout tags instead.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_video_thumbnail, 5);
        sViewsWithIds.put(R.id.iv_btn_play, 6);
        sViewsWithIds.put(R.id.placeholder_container, 7);
    }

    /**
     * The 8 is the size of the bindings array, one slot for each view index from 0 to 7.
     */
    public SeCtComponentVideoDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeCtComponentVideoDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.FrameLayout) bindings[7]
                );
        // Clears the tags mapBindings used to find these views, so the tags are free once the
        // references are held.
        this.caption.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.imageContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback56 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // initiate
        invalidateAll();
    }

    /**
     * Sets 0x20 by assignment, dropping any pending bits. Every mask tested in executeBindings
     * includes 0x20, so the next pass rebinds everything. That includes the listener hookup, which
     * runs only under 0x20.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit, including a full invalidate, is still waiting for
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A variable of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel ViewModel) {
        // The field is assigned before bit 0x10 is set, so the rebind it triggers reads the new
        // view model. Bit 0x10 sits in every mask from 0x30 to 0x3f, so all view-model-derived
        // views refresh.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 focused, 1 showFocusedLayer, 2 getCheckedObservable(), 3
        // getContent(). Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a change reported as BR._all marks bit 0x1; any other fieldId returns false so no
        // rebind is requested. The three handlers below follow the same rule for bits 0x2, 0x4 and
        // 0x8.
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
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives while binding runs sets
        // fresh bits and gets its own next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        boolean showFocusedLayer = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer = null;
        int ViewModelIsUploadValidInt0VISIBLEInt4GONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid = null;
        boolean isFocus = false;
        int viewModelRulesMaxLength = 0;
        boolean viewModelIsUploadValid = false;
        androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        java.lang.String viewModelPlayTime = null;
        boolean isFocusAndEmpty = false;
        android.text.Spannable viewModelCaptionGet = null;
        boolean captionIsFocus = false;
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelRules = null;

        // 0x3f covers bits 0 to 5. The extra bits 0x40 to 0x200 are set only in the local
        // dirtyFlags copy, to pick branches during this pass.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is focused (0x1), caption (0x8), view model (0x10) or full invalidate (0x20).
            // Caption is included because it feeds the same expandability result.
            if ((dirtyFlags & 0x39L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.focused
                        ViewModelFocused = viewModel.getFocused();
                    }
                    // Moves the LiveData observation in slot 0 to the current object, or drops it
                    // when null, so a replaced view model stops driving this binding.
                    updateLiveDataRegistration(0, ViewModelFocused);
                    // A null LiveData or a null value unboxes to false.
                    isFocus = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFocused != null ? ViewModelFocused.getValue() : null);
                    // Picks which branch to evaluate: 0x80 if focused, 0x40 if not. Only 0x40
                    // leads to reading the caption further down.
                    if((dirtyFlags & 0x39L) != 0) {
                        if(isFocus) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
            }
            // Editor key, rules and play time are not observed, so they refresh only when the view
            // model changes (0x10) or on a full invalidate (0x20). Their views go stale if these
            // values change later.
            if ((dirtyFlags & 0x30L) != 0) {



                    if(viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.videoRules
                        viewModelRules = viewModel.getHookRules();
                        // read viewModel.playTime
                        viewModelPlayTime = viewModel.getPlayTimeText();
                    }


                    // With no rules object, max length stays 0 and is still passed to
                    // setMaxLength.
                    if (viewModelRules != null) {
                        // read viewModel.videoRules.maxLength
                        viewModelRulesMaxLength = viewModelRules.getMaxLength();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        ViewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    updateLiveDataRegistration(1, ViewModelShowFocusedLayer);
                    // Null LiveData or null value gives false, so the toolbar layer is hidden.
                    showFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShowFocusedLayer != null ? ViewModelShowFocusedLayer.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        ViewModelIsUploadValid = viewModel.getCheckedObservable();
                    }
                    // Slot 2 observes the getCheckedObservable() field; changes reach
                    // onChangeViewModelIsUploadValid.
                    updateRegistration(2, ViewModelIsUploadValid);

                    // If the observable is null, viewModelIsUploadValid stays false, so the image
                    // container ends up INVISIBLE.
                    if (ViewModelIsUploadValid != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValid = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsUploadValid.get());
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    // Only false maps to View.INVISIBLE, which keeps the container's space in the
                    // layout, and true maps to View.VISIBLE; the variable's GONE suffix does not
                    // hold.
                    if(viewModelIsUploadValid) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !viewModel.isUploadValid.get() ? View.INVISIBLE : View.VISIBLE
                    ViewModelIsUploadValidInt0VISIBLEInt4GONE = ((!viewModelIsUploadValid) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // 0x38 is caption, view model or full invalidate; the caption's current text is read
            // for setText below.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.caption
                        ViewModelCaption = viewModel.getContent();
                    }
                    updateRegistration(3, ViewModelCaption);


                    if (ViewModelCaption != null) {
                        // read viewModel.caption.get()
                        viewModelCaptionGet = ViewModelCaption.get();
                    }
            }
        }
        // Reached only when not focused (0x40). The caption is read here, again if already read
        // above, so that captionIsFocus is true when the caption has text. The registration in
        // slot 3 is repeated here for the same observable.
        if ((dirtyFlags & 0x40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caption
                        ViewModelCaption = viewModel.getContent();
                    }
                    updateRegistration(3, ViewModelCaption);

                    if (ViewModelCaption != null) {
                        // read viewModel.caption.get()
                        viewModelCaptionGet = ViewModelCaption.get();
                    }

                    // read !TextUtils.isEmpty(viewModel.caption.get())
                    captionIsFocus = !android.text.TextUtils.isEmpty(viewModelCaptionGet);
        }
        // The result is focused OR caption non-empty, despite the variable name. For example,
        // focused false with caption "" gives false, focused false with caption "a" gives true,
        // and focused true gives true without checking the caption.
        if ((dirtyFlags & 0x39L) != 0) {

                // read viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.caption.get())
                isFocusAndEmpty = ((isFocus) ? (true) : (captionIsFocus));
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // A null viewModelCaptionGet, from a missing view model or observable, is passed
            // through as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        // These three views depend only on the non-observed values read under 0x30.
        if ((dirtyFlags & 0x30L) != 0) {

            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelRulesMaxLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPlayTime);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // Expandability follows isFocusAndEmpty, so the caption is expandable while focused or
            // while it holds text.
            BindingAdapters.bindExpandability(this.caption, isFocusAndEmpty);
        }
        // Only a full invalidate sets 0x20, so the enter, max-length and inverse text listeners
        // are attached once and not on every view model change.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback56);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback57);
            // Only the inverse listener is passed; the before, on and after hooks are null, so
            // text changes only push the caption back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Shows or hides the toolbar layer from the showFocusedLayer value computed under
            // 0x32.
            BindingAdapters.bindVisibility(this.flLayerToolbar, showFocusedLayer);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The image container's visibility follows the upload-valid result computed under
            // 0x34.
            this.imageContainer.setVisibility(ViewModelIsUploadValidInt0VISIBLEInt4GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;



        // The view model is read once into a local, so a concurrent setViewModel cannot swap it
        // mid-call. A null view model drops the enter event silently.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The EditText and both int arguments are passed to the view model unchanged.
            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Sends a max-length event to the rules object from getHookRules(), not to the view model
     * itself. The event is dropped if the view model or its rules are null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel.videoRules.onReachMaxLength(view, limit, limitedBy)
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.videoRules != null
        boolean viewModelRulesJavaLangObjectNull = false;
        // viewModel.videoRules
        com.navercorp.android.fennonia.editor.customspec.rules.SEEditorVideoRules viewModelRules = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelRules = viewModel.getHookRules();

            viewModelRulesJavaLangObjectNull = (viewModelRules) != (null);
            if (viewModelRulesJavaLangObjectNull) {




                viewModelRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.showFocusedLayer
        flag 2 (0x4L): viewModel.isUploadValid
        flag 3 (0x8L): viewModel.caption
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.focused.getValue() is false
        flag 7 (0x80L): viewModel.focused.getValue() is true
        flag 8 (0x100L): viewModel.isUploadValid.get() is false
        flag 9 (0x200L): viewModel.isUploadValid.get() is true
    flag mapping end*/
    //end
}
