/*
 * Binds a document title component's two rich-text fields and its controls to a title view model,
 * pushing changes both ways. The constructor maps ten views, builds seven numbered callback
 * objects and calls invalidateAll, so the first executeBindings pass attaches every listener and
 * reads every value. Observed title, subtitle and focused-layer fields report changes through
 * onFieldChange, which sets dirty bits, and setViewModel sets a bit of its own. executeBindings
 * then redoes only the steps whose masks meet those bits. Text edits flow back through the two
 * inverse listeners, while key, focus and length events arrive through the numbered callbacks and
 * are routed by source id to the view model; while no view model is set they do nothing.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the four generated callback listener interfaces so that each numbered callback object
 * built in the constructor reports back to one of the _internalCallback methods, along with its
 * source id.
 */
public class SeCtComponentDocumentTitleObliqueBindingImpl extends SeCtComponentDocumentTitleObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * Null: this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the five views found by id the binding slots 5 to 9. Slots 0 to 4 hold the root
        // and the four other views whose tags are reset in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.background_tint, 6);
        sViewsWithIds.put(R.id.background_group, 7);
        sViewsWithIds.put(R.id.placeholder_container, 8);
        sViewsWithIds.put(R.id.title_container, 9);
    }
    /**
     * Created on the first pass that has a view model, then reused by pointing it at whichever
     * view model is current.
     */
    private com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleObliqueBindingImpl.OnClickListenerImpl mViewModelSelectImageAndroidViewViewOnClickListener;

        /**
         * Attached to documentSubtitle as a text watcher in the first binding pass. The value from
         * getText is cast to Spannable, and the edit is dropped when either the view model or its
         * field is null.
         */
        private InverseBindingListener documentSubtitleandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.subtitle: writes the edited text into viewModel.getImageField()
                java.lang.Object callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(documentSubtitle);
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
                // viewModel.subtitle()
                androidx.databinding.ObservableField<android.text.Spannable> viewModelSubtitle = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelSubtitle = viewModel.getImageField();

                    viewModelJavaLangObjectNull = (viewModelSubtitle) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // ObservableField.set notifies only when a different object is stored.
                        // This binding observes the field in slot 2, so a notification sets bit
                        // 0x4 and the next pass writes the text back through setText.
                        viewModelSubtitle.set(((android.text.Spannable) callbackArg_0));
                    }
                }
            }
        };
        /**
         * Counterpart for documentTitle: it observes slot 1 and sets bit 0x2, with the same null
         * handling and Spannable cast as the subtitle listener.
         */
        private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.title: writes the edited text into viewModel.getOverlayField()
                java.lang.Object callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(documentTitle);
                // localize variables for thread safety
                // viewModel.title()
                androidx.databinding.ObservableField<android.text.Spannable> viewModelTitle = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelTitle = viewModel.getOverlayField();

                    viewModelJavaLangObjectNull = (viewModelTitle) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModelTitle.set(((android.text.Spannable) callbackArg_0));
                    }
                }
            }
        };

    // Listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback138;
    /**
     * Source ids for the title are 1 (enter), 2 (max length) and 3 (focus); for the subtitle they
     * are 4 (delete key), 5 (enter), 6 (max length) and 7 (focus). The _internalCallback methods
     * switch on these ids.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback142;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback140;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback139;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback137;
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback143;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback141;

    // Dirty flags; all bits set until the first binding pass.
    private long mDirtyFlags = -1L;

    /**
     * Maps ten views (slots 0 to 9) out of root before handing them to the private constructor.
     */
    public SeCtComponentDocumentTitleObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeCtComponentDocumentTitleObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching slots 0 to 2 used in onFieldChange
        // and in the registration calls of executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.view.View) bindings[6]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Resets the tags on the mapped views once mapping is done.
        this.backgroundButton.setTag(null);
        this.documentSubtitle.setTag(null);
        this.documentTitle.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.overallLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback138 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mCallback142 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 6);
        mCallback140 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 4);
        mCallback139 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener(this, 3);
        mCallback137 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        mCallback143 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener(this, 7);
        mCallback141 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        // Replaces the initial -1 with 0x10. Every mask tested in executeBindings includes that
        // bit, so the first pass binds everything, including the one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending bits; no step is lost, because
                // 0x10 alone satisfies every mask.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from invalidation, a new view model
            // or an observed field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; returning false for any other id tells the caller that
        // this layout has no such variable.
        boolean variableSet = true;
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
        // Assigned outside the lock; executeBindings and the callbacks each copy mViewModel into a
        // local once and use that copy.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 meets masks 0x18, 0x19, 0x1a and 0x1c, so a new view model re-reads the
            // editor key, click target, focused layer, title and subtitle. It skips the 0x10
            // listener setup, whose callbacks read mViewModel when an event fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration: 0
        // is the focused-layer LiveData, 1 the title field and 2 the subtitle field; any other
        // slot returns false.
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
        // Only BR._all marks the binding dirty. A specific property id returns false and triggers
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 meets only the 0x1a step, so just the title text is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 meets only the 0x1c step, so just the subtitle text is rebound.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during the pass
            // sets bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelGetShowFocusedLayerValue = null;
        boolean viewModelShowToolbarLSelectImageAndroidViewVisibleViewGone = false;
        android.text.Spannable viewModelSubtitleGet = null;
        android.text.Spannable viewModelTitleGet = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSubtitle = null;
        com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleObliqueBindingImpl.OnClickListenerImpl drawableResViewModelSelectImageAndroidViewView = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitle = null;

        // 0x1f covers all five bits. For example, a title change alone (0x2) enters here, passes
        // only the 0x1a test, and ends with setText on documentTitle and nothing else.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // Without a view model, the editor key and the click listener stay null, so
                    // the button's listener and both fields' editor keys are set to null below.
                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }


                    if (viewModel != null) {
                        // read (viewModel::selectImage)
                        drawableResViewModelSelectImageAndroidViewView = mViewModelSelectImageAndroidViewViewOnClickListener;
                        if (drawableResViewModelSelectImageAndroidViewView == null) {
                            drawableResViewModelSelectImageAndroidViewView = new com.navercorp.android.fennonia.editor.databinding.SeCtComponentDocumentTitleObliqueBindingImpl.OnClickListenerImpl();
                            mViewModelSelectImageAndroidViewViewOnClickListener = drawableResViewModelSelectImageAndroidViewView;
                        }
                        // viewModel is non-null here, so setValue returns the cached object
                        // itself.
                        drawableResViewModelSelectImageAndroidViewView = drawableResViewModelSelectImageAndroidViewView.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }


                    // Moves the slot 0 observation onto the current LiveData, which drops a
                    // previous view model's LiveData; passing null only unregisters.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // safeUnbox below turns a null value into false, whether the null comes from a
                    // missing view model, a missing LiveData or a missing value.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelGetShowFocusedLayerValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowToolbarLSelectImageAndroidViewVisibleViewGone = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetShowFocusedLayerValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getOverlayField();
                    }
                    // Slot 1 now follows the field returned by getOverlayField, which is the same
                    // field the title inverse listener writes.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getImageField();
                    }
                    // Slot 2 now follows the field returned by getImageField, which is the same
                    // field the subtitle inverse listener writes.
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.backgroundButton.setOnClickListener(drawableResViewModelSelectImageAndroidViewView);
            this.documentSubtitle.setEditorKey(viewModelEditorKey);
            this.documentTitle.setEditorKey(viewModelEditorKey);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The library adapter returns early when the new text matches the current content, so
            // an edit that the inverse listener just stored is not written back into the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentSubtitle, viewModelSubtitleGet);
        }
        // Bit 0x10 is set only by invalidateAll, so listeners and text watchers are attached on
        // the first pass and attached again only after another invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.documentSubtitle, mCallback140);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentSubtitle, mCallback141);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentSubtitle, mCallback142);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentSubtitle, mCallback143);
            // The before, on and after handlers are left null; only the inverse listener is
            // attached, and it fires as the text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentSubtitle, null, null, null, documentSubtitleandroidTextAttrChanged);
            // The title gets enter, max-length and focus callbacks but no delete-key callback.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentTitle, mCallback137);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentTitle, mCallback138);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentTitle, mCallback139);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentTitle, null, null, null, documentTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The value passed is false whenever the view model, the LiveData or its value is
            // missing.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowToolbarLSelectImageAndroidViewVisibleViewGone);
        }
    }
    /**
     * Only callback 4, the subtitle delete key, uses this interface, so sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onEditTextChanged(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            // Subtitle focus (7) goes to setSubtitleFocused and title focus (3) to setTitleFocused,
            // passing only the new focus state.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setSubtitleFocused(callbackArg_1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.setTitleFocused(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText view, int actionId, int keyCode) {
        // Title enter (1) and subtitle enter (5) call replaceTextRange with the same arguments;
        // the view argument tells which field fired. Any other id does nothing.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.replaceTextRange(view, actionId, keyCode);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.replaceTextRange(view, actionId, keyCode);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText editText, int curLength,
        com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Subtitle (6) and title (2) length limits both call showLengthOverflowMessage; editText
        // identifies the field, and limitedBy the kind of limit reached.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showLengthOverflowMessage(editText, curLength, limitedBy);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showLengthOverflowMessage(editText, curLength, limitedBy);
                }
                break;
            }
        }
    }
    /**
     * A single reusable click listener that holds the view model. setValue returns null for a null
     * value, so the caller can set no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings installs this listener only through setValue with a non-null view
            // model, so value is set whenever a click arrives.
            this.value.selectImage(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
