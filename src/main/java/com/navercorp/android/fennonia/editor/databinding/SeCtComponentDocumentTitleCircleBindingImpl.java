/*
 * Concrete binding for the circle title layout that keeps the title and subtitle
 * BackgroundEditText views synced with the view model in both directions, and routes their key,
 * length and focus events to view-model methods. setViewModel, invalidateAll and onFieldChange set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * a lock, re-reads only the affected view-model values and pushes them to the views. The bits are
 * 0x1 for the show-focused-layer LiveData, 0x2 for getOverlayField, 0x4 for getImageField, 0x8 for
 * a new view model and 0x10 for a full invalidation. Callback objects carry a sourceId that the
 * _internalCallback methods switch on.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentDocumentTitleCircleBindingImpl extends SeCtComponentDocumentTitleCircleBinding implements OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangeListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression go into bindings slots 5 to 8; the
        // constructor casts those slots to divider, background, backgroundGroup and
        // placeholderContainer.
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.background, 6);
        sViewsWithIds.put(R.id.background_group, 7);
        sViewsWithIds.put(R.id.placeholder_container, 8);
    }
    // variables
    private OnClickListenerImpl mViewModelSelectImageAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener documentSubtitleandroidTextAttrChanged = new InverseBindingListener() {
        // Called on each text change of documentSubtitle through the text watcher installed in
        // executeBindings. It copies the subtitle's current Spannable into
        // viewModel.getImageField(), and does nothing if the view model or the field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.subtitle.get()
            //         is viewModel.subtitle.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(documentSubtitle);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.subtitle != null
            boolean viewModelSubtitleJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
            // viewModel.subtitle
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSubtitle = null;



            // mViewModel is read into a local once, so a model swapped in mid-call cannot be half
            // used.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubtitle = viewModel.getImageField();

                viewModelSubtitleJavaLangObjectNull = (viewModelSubtitle) != (null);
                if (viewModelSubtitleJavaLangObjectNull) {




                    // Setting the field makes it report a change, which sets bit 0x4 through
                    // onFieldChange, so the next pass pushes the value back to documentSubtitle.
                    viewModelSubtitle.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the subtitle listener for documentTitle, but it writes into
     * viewModel.getOverlayField().
     */
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(documentTitle);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.title
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitle = null;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.getOverlayField();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    viewModelTitle.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    // Callback Functions
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback8;
    /**
     * Every callback wraps this binding with a sourceId. The ids are: title 1 enter, 2 max length,
     * 3 focus; subtitle 4 delete key, 5 enter, 6 max length, 7 focus. Only the subtitle gets a
     * delete-key callback.
     */
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback6;
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback4;
    private final android.view.View.OnFocusChangeListener mCallback9;
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback7;
    private final android.view.View.OnFocusChangeListener mCallback5;
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback3;

    /**
     * Both enter-key sources (5 subtitle, 1 title) call replaceTextRange with the EditText that
     * fired, plus its action and key code. Other ids fall through, and nothing happens while no
     * view model is set.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText editText, int action, int keyCode) {
        // Listener Stub Implementations
        // callback bound data
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch(sourceId) {
                // documentSubtitle
                case 5:
                {

                    viewModel.replaceTextRange(editText, action, keyCode);
                    break;
                }
                // documentTitle
                case 1:
                {

                    viewModel.replaceTextRange(editText, action, keyCode);
                    break;
                }
            }
        }
    }
    /**
     * Max-length sources 6 (subtitle) and 2 (title) both call showLengthOverflowMessage, passing
     * the reported length and the LimitedBy reason unchanged.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , EditText editText, int length, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Listener Stub Implementations
        // callback bound data
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch(sourceId) {
                // documentSubtitle
                case 6:
                {

                    viewModel.showLengthOverflowMessage(editText, length, limitedBy);
                    break;
                }
                // documentTitle
                case 2:
                {

                    viewModel.showLengthOverflowMessage(editText, length, limitedBy);
                    break;
                }
            }
        }
    }
    /**
     * No switch on sourceId here: only mCallback6 (source 4, subtitle) is of this type, so every
     * call comes from the subtitle and is forwarded to onEditTextChanged.
     */
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , EditText editText) {
        // Listener Stub Implementations
        // callback bound data
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onEditTextChanged(editText);
        }
    }
    /**
     * Focus source 7 updates the subtitle-focused state and source 3 the title-focused state;
     * callbackArg_1 is the new hasFocus value.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // Listener Stub Implementations
        // callback bound data
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            switch(sourceId) {
                // documentSubtitle
                case 7:
                {


                        viewModel.setSubtitleFocused(callbackArg_1);
                    break;
                }
                // documentTitle
                case 3:
                {


                        viewModel.setTitleFocused(callbackArg_1);
                    break;
                }
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the same lock the setters use. A change that arrives
        // while views are being updated sets fresh bits for the next pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorDocumentTitleViewModel viewModel = mViewModel;
        EditorKey viewModelEditorKey = null;
        LiveData<Boolean> viewModelShowFocusedLayer = null;
        Boolean viewModelShowFocusedLayerGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        ObservableField<Spannable> viewModelSubtitle = null;
        ObservableField<Spannable> viewModelTitle = null;
        SEEditorDocumentTitleViewModel viewModelSelectImage = null;
        View.OnClickListener viewModelSelectImageAndroidViewViewOnClickListener = null;
        Spannable viewModelSubtitleGet = null;
        Spannable viewModelTitleGet = null;

        // 0x1f covers all five bits, so the whole read phase is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x18 means a new view model (0x8) or a full invalidation (0x10). Only these
                // change the editor key and the click listener.
                if ((dirtyFlags & 0x18L) != 0) {

                        // read viewModel != null ? viewModel.getEditorKey() : null
                        viewModelEditorKey = ((viewModel != null) ? viewModel.getEditorKey() : null);

                        viewModelSelectImage = viewModel;

                        // The OnClickListenerImpl instance is reused across passes and only
                        // re-pointed at the current model. With a null model the local listener
                        // stays null, so the button's click listener is cleared below.
                        if(viewModelSelectImage != null) {
                            // read viewModel.selectImage()
                            if (mViewModelSelectImageAndroidViewViewOnClickListener == null) {
                                mViewModelSelectImageAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            mViewModelSelectImageAndroidViewViewOnClickListener.setValue(viewModelSelectImage);
                            viewModelSelectImageAndroidViewViewOnClickListener = mViewModelSelectImageAndroidViewViewOnClickListener;
                        }
                }
                // 0x19 adds the LiveData's own change bit 0x1 to the model and invalidation bits.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getShowFocusedLayer()
                            viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                        }
                        // Registration happens before the value is read and also runs with null.
                        // Local id 0 then tracks the current model's LiveData, or drops the old
                        // one, and later emissions arrive as onFieldChange(0).
                        updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                        if (viewModelShowFocusedLayer != null) {
                            // read viewModel.getShowFocusedLayer().getValue()
                            viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowFocusedLayer().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                }
                // Title branch (0x1a). The title view is fed from getOverlayField and registered
                // under local id 1.
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getOverlayField()
                            viewModelTitle = viewModel.getOverlayField();
                        }
                        updateRegistration(1, viewModelTitle);


                        if (viewModelTitle != null) {
                            // read viewModel.getOverlayField().get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                // Subtitle branch (0x1c). The subtitle view is fed from getImageField and
                // registered under local id 2.
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getImageField()
                            viewModelSubtitle = viewModel.getImageField();
                        }
                        updateRegistration(2, viewModelSubtitle);


                        if (viewModelSubtitle != null) {
                            // read viewModel.getImageField().get()
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The same editor key is given to both edit texts, or null to both when there is no
            // view model.
            this.backgroundButton.setOnClickListener(viewModelSelectImageAndroidViewViewOnClickListener);
            this.documentSubtitle.setEditorKey(viewModelEditorKey);
            this.documentTitle.setEditorKey(viewModelEditorKey);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.documentSubtitle, viewModelSubtitleGet);
        }
        // Only a full invalidation (0x10) attaches the key, length and focus callbacks and the
        // text watchers. They do not depend on model values because each one reads mViewModel when
        // its event fires. For example, setViewModel alone (0x8) skips this block.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.documentSubtitle, mCallback6);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentSubtitle, mCallback7);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentSubtitle, mCallback8);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentSubtitle, mCallback9);
            // Only the after-text-changed slot is used, carrying the inverse listener that writes
            // edits back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.documentSubtitle,
                    null, null,
                    null, documentSubtitleandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.documentTitle, mCallback3);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.documentTitle, mCallback4);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindOnFocusChange(this.documentTitle, mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.documentTitle,
                    null, null,
                    null, documentTitleandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.documentTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings scans the inflated root into 9 slots. Slots 0 to 4 are views with binding
     * expressions and 5 to 8 are the id-only views listed in sViewsWithIds.
     */
    public SeCtComponentDocumentTitleCircleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeCtComponentDocumentTitleCircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable sources, matching local ids 0, 1 and 2 used by the
        // registrations and onFieldChange.
        super(bindingComponent, root, 3
            , (ImageView) bindings[6]
            , (ImageButton) bindings[3]
            , (Group) bindings[7]
            , (View) bindings[5]
            , (BackgroundEditText) bindings[2]
            , (BackgroundEditText) bindings[1]
            , (FrameLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[8]
            );
        // Clears the tags that each bound view carried from the layout. setRootTag then associates
        // the root view with this binding.
        this.backgroundButton.setTag(null);
        this.documentSubtitle.setTag(null);
        this.documentTitle.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.overallLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnReachMaxLengthListener(this, 6);
        // The callbacks are final and created before invalidateAll, so the first full pass (bit
        // 0x10) attaches non-null listeners.
        mCallback6 = new OnDeleteKeyDownListener(this, 4);
        mCallback4 = new OnReachMaxLengthListener(this, 2);
        mCallback9 = new OnFocusChangeListener(this, 7);
        mCallback7 = new OnInputEnterListener(this, 5);
        mCallback5 = new OnFocusChangeListener(this, 3);
        mCallback3 = new OnInputEnterListener(this, 1);
        invalidateAll();
    }

    /**
     * The assignment replaces any pending bits rather than adding to them. That is enough because
     * every mask tested in executeBindings includes 0x10. The initial all-ones mDirtyFlags
     * likewise makes the first pass run every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, for example right after setViewModel sets 0x8 and before
     * executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0x8. The next pass re-reads the editor key, the listener, the LiveData and
     * both fields from the new model, and re-registers local ids 0 to 2 against it.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Maps each registered local id to its handler. A true return tells ViewDataBinding a rebind
     * is needed; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Only a BR._all notification marks bit 0x1. Any other fieldId is ignored and reports no
     * change.
     */
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Click adapter whose target model is swapped by setValue instead of allocating a new listener
     * each pass. setValue returns null for a null model. onClick dereferences value without a
     * check, and executeBindings installs it only after setValue with a non-null model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value;
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectImage(arg0);
        }
    }
}
