/*
 * Binds a title and subtitle header layout to an SEEditorDocumentTitleViewModel through Android
 * data binding. Changes to the view model's observable fields and LiveData set bits in dirtyFlags
 * through onFieldChange, and setViewModel and invalidateAll set bits of their own. executeBindings
 * later reads those bits, fetches only the affected values and pushes them into the views. Two
 * text watchers carry edits back: documentSubtitle's text goes into imageField and documentTitle's
 * text into overlayField, the same fields that feed those views. Editor events from both edit
 * texts arrive through numbered listener objects whose ids pick the branch in the
 * _internalCallback methods, and each branch forwards to the view model only while one is set.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

/**
 * Implements five callback listener interfaces so that one binding instance receives every editor
 * event. The id passed when each listener object is built decides which case of the matching
 * _internalCallback method runs.
 */
public class DocumentTitleBinding4 extends DocumentTitleEdgeBinding  implements com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener   ,com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener   ,com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener   ,com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener   ,com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 6 through 12 of the array that mapBindings fills. Slot 0 is the root
     * layout and slots 1 to 5 are the views whose tags the constructor clears; the constructor
     * casts each slot to the type the base class expects.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(EditorResources.EditorIds.overall_layout, 6);
        sViewsWithIds.put(EditorResources.EditorIds.background, 7);
        sViewsWithIds.put(EditorResources.EditorIds.background_tint, 8);
        sViewsWithIds.put(EditorResources.EditorIds.placeholder_container, 9);
        sViewsWithIds.put(EditorResources.EditorIds.title_container, 10);
        sViewsWithIds.put(EditorResources.EditorIds.decoration, 11);
        sViewsWithIds.put(EditorResources.EditorIds.document_title_underline, 12);
    }
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Each listener field below wraps this binding with a fixed id set in the constructor. The id,
     * not the field name, decides which view model call runs, and executeBindings decides which
     * edit text each listener is attached to.
     */
    @Nullable
    public final OnInputEnterListener subtitleTextListener;
    @Nullable
    public final OnInputEnterListener titleTextListener;
    @Nullable
    public final OnFocusChangedListener subtitleFocusListener;
    @Nullable
    public final OnFocusChangedListener titleFocusListener;
    /**
     * Created on the first executeBindings pass that has a view model, then reused; later passes
     * only retarget it through setValue.
     */
    public DocumentTitleBinding4.DocumentTitleClickListener clickListener;
    @Nullable
    public final OnEditTextKeyListener titleKeyListener;
    @Nullable
    public final OnReachMaxLengthListener titleMaxLengthListener;
    @Nullable
    public final OnEditTextKeyListener subtitleKeyListener;
    @Nullable
    public final OnReachMaxLengthListener subtitleMaxLengthListener;
    @Nullable
    public final OnDeleteKeyDownListener clearListener;
    /**
     * Two-way path for documentSubtitle. It fires on that view's text changes, through the watcher
     * attached in executeBindings, and copies the view's current Spannable into
     * viewModel.imageField, which executeBindings also binds back into documentSubtitle. Nothing
     * is written while the view model or its field is null.
     */
    public InverseBindingListener titleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.imageField.get()
            //         is viewModel.imageField.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg0 = BindingAdapters.getText(documentSubtitle);
            // viewModel
            SEEditorDocumentTitleViewModel viewModel = DocumentTitleBinding4.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.imageField
            ObservableField<Spannable> viewModelImageField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelImageField = viewModel.getImageField();

                // Setting the field notifies its observers; because executeBindings registers
                // imageField under local id 4, the change comes back through onFieldChange as bit
                // 0x10.
                if (viewModelImageField != null) {
                    // viewModel.imageField.set(callbackArg_0)
                    viewModelImageField.set(((Spannable) callbackArg0));
                }
            }
        }
    };
    /**
     * Two-way path for documentTitle. It copies that view's text into viewModel.overlayField,
     * which is registered under local id 2 (bit 0x4) and bound back into documentTitle. A null
     * view model or null field stops the write.
     */
    public InverseBindingListener subtitleCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.overlayField.get()
            //         is viewModel.overlayField.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg0 = BindingAdapters.getText(documentTitle);
            // viewModel
            SEEditorDocumentTitleViewModel viewModel = DocumentTitleBinding4.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.overlayField
            ObservableField<Spannable> viewModelOverlayField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOverlayField = viewModel.getOverlayField();

                if (viewModelOverlayField != null) {
                    // viewModel.overlayField.set(callbackArg_0)
                    viewModelOverlayField.set(((Spannable) callbackArg0));
                }
            }
        }
    };
    // bit mask of the bindings still to be executed
    public long dirtyFlags = -1;
    /**
     * Entry point for an inflated root: mapBindings walks the view tree and returns 13 view slots,
     * which the three-argument constructor unpacks.
     */
    public DocumentTitleBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the base class is the number of local observable ids, 0 to 4, that
     * onFieldChange dispatches. The cast indices must stay in step with sViewsWithIds and with the
     * views tagged in the layout.
     */
    public DocumentTitleBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (ImageView) bindings[7]
            , (ImageButton) bindings[4]
            , (Group) bindings[1]
            , (View) bindings[8]
            , (ImageView) bindings[11]
            , (BackgroundEditText) bindings[3]
            , (BackgroundEditText) bindings[2]
            , (View) bindings[12]
            , (FrameLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (FrameLayout) bindings[9]
            , (LinearLayout) bindings[10]
            );
        // Clears the binding tags on the tagged views and the root layout once they have been
        // captured in fields.
        this.backgroundButton.setTag(null);
        this.backgroundGroup.setTag(null);
        this.documentSubtitle.setTag(null);
        this.documentTitle.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        titleFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 6);
        subtitleTextListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        titleTextListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 7);
        titleKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 8);
        titleMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        subtitleKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        subtitleMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 9);
        clearListener = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 5);
        subtitleFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        // Replaces the initial all-ones dirtyFlags with bit 0x40 alone. Each mask that guards a
        // view update in executeBindings includes 0x40, so the first pass binds every value and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Reads the flags under the same lock that executeBindings uses to take and clear them, so it
     * reports true until a pass has consumed every pending bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs the flags, since bit 0x40 alone already selects every update in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns false for any variable id other than BR.viewModel, telling the caller that the
     * variable does not belong to this layout.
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
     * Bit 0x20 marks a new view model. Every read mask in executeBindings includes 0x20, so all
     * values, registrations and listener targets are fetched again from the new instance.
     */
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        // Lets observers of this binding's own properties know that the viewModel variable
        // changed; the rebind is requested after that.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id under which executeBindings registered each observable: 0 is the
     * hint text field, 1 the focused-layer LiveData, 2 overlayField, 3 the checked observable and
     * 4 imageField. A true result means the change was recorded as a dirty bit.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleHintChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onUploadValidChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onSubtitleChanged((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts; any other property id is ignored and returns
     * false. Bit 0x1 re-reads the hint that is shown in documentTitle.
     */
    private boolean onTitleHintChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelTitleHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads the LiveData value that drives flLayerToolbar's visibility.
     */
    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes documentTitle's text from overlayField.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-runs the isRemovable check and the backgroundGroup visibility.
     */
    private boolean onUploadValidChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes documentSubtitle's text from imageField.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block runs only when its mask shares a bit with the snapshot. A mask is a field's own
     * bit plus 0x20 (new view model) and 0x40 (full invalidation). Values are read in a first
     * phase and written to views in a second. Derived bits from 0x80 upward are added only to the
     * local copy, never to the field.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelIsRemovableViewVISIBLEViewINVISIBLE = 0;
        EditorKey viewModelEditorKey = null;
        java.lang.CharSequence viewModelHintTextGet = null;
        SEEditorDocumentTitleViewModel viewModel = this.viewModel;
        ObservableField<java.lang.CharSequence> viewModelHintText = null;
        boolean androidxLifecycleLiveDataJavaLangBooleanViewModelShowFocusedLatestValue = false;
        LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        Spannable androidTextSpannableViewModelOverlayFieldLatestValue = null;
        ObservableField<Spannable> viewModelOverlayField = null;
        Spannable androidTextSpannableViewModelImageFieldLatestValue = null;
        ObservableField<Spannable> viewModelImageField = null;
        ObservableField<java.lang.Boolean> viewModelCheckedObservable = null;
        boolean viewModelCheckedObservableGet = false;
        java.lang.String viewModelEmptyText = null;
        boolean viewModelIsRemovable = false;
        DocumentTitleBinding4.DocumentTitleClickListener viewModelSelectImage = null;

        // Skips every read when none of the bits from 0x1 to 0x40 is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x68 is 0x40 | 0x20 | 0x8, meaning a full rebind, a new view model or a change
            // to the checked observable. isRemovable is recorded as bit 0x400 when true or 0x200
            // when false, and that choice decides below whether the checked observable is read.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRemovable
                        viewModelIsRemovable = viewModel.isRemovable();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelIsRemovable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            // The editor key, the empty text and the click listener depend only on the view model
            // itself, so mask 0x60 carries no field bit.
            if ((dirtyFlags & 0x60L) != 0) {

                    // With a null view model all three values stay null, and null is then passed
                    // to backgroundButton and to both edit texts.
                    if (viewModel != null) {
                        // read viewModel.getEditorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.getEmptyText
                        viewModelEmptyText = viewModel.getEmptyText();


                        if (clickListener == null) {
                            clickListener = new DocumentTitleBinding4.DocumentTitleClickListener();
                        }
                        // setValue returns the shared listener, now pointing at this view model.
                        viewModelSelectImage = clickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getHintText()
                        viewModelHintText = viewModel.getHintText();
                    }
                    // Registers the hint field under local id 0 so that its later changes come
                    // back as bit 0x1. This call runs even when the field is null.
                    updateRegistration(0, viewModelHintText);


                    if (viewModelHintText != null) {
                        // read viewModel.getHintText().get()
                        viewModelHintTextGet = viewModelHintText.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getShowFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // LiveData is registered through its own call under id 1. safeUnbox below
                    // turns a missing LiveData or a null value into false.
                    updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                    // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                    androidxLifecycleLiveDataJavaLangBooleanViewModelShowFocusedLatestValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getOverlayField()
                        viewModelOverlayField = viewModel.getOverlayField();
                    }
                    // Local id 2 ties overlayField changes to bit 0x4.
                    updateRegistration(2, viewModelOverlayField);


                    if (viewModelOverlayField != null) {
                        // read viewModel.getOverlayField().get()
                        androidTextSpannableViewModelOverlayFieldLatestValue = viewModelOverlayField.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getImageField()
                        viewModelImageField = viewModel.getImageField();
                    }
                    // Local id 4 ties imageField changes to bit 0x10.
                    updateRegistration(4, viewModelImageField);


                    if (viewModelImageField != null) {
                        // read viewModel.getImageField().get()
                        androidTextSpannableViewModelImageFieldLatestValue = viewModelImageField.get();
                    }
            }
        }
        // Reached only when isRemovable was true in this pass; otherwise the checked observable is
        // neither read nor registered.
        if ((dirtyFlags & 0x400L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelCheckedObservable = viewModel.getCheckedObservable();
                }
                // Id 3 routes later changes to bit 0x8, which repeats the isRemovable check on the
                // next pass.
                updateRegistration(3, viewModelCheckedObservable);


                // read safeUnbox(viewModel.getCheckedObservable().get())
                viewModelCheckedObservableGet = ViewDataBinding.safeUnbox(viewModelCheckedObservable != null ? viewModelCheckedObservable.get() : null);
        }
        // Example: removable true and checked true gives VISIBLE. Removable false forces the value
        // to false and gives INVISIBLE whatever the checked observable holds. A null view model
        // also gives INVISIBLE.
        if ((dirtyFlags & 0x68L) != 0) {

                // the checked state only counts while the view model is removable
                if (!viewModelIsRemovable) {
                    viewModelCheckedObservableGet = false;
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelCheckedObservableGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.isRemovable && viewModel.getCheckedObservable().get() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsRemovableViewVISIBLEViewINVISIBLE = ((viewModelCheckedObservableGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // documentSubtitle takes the empty text as its hint, while documentTitle's hint comes from
        // the hint field further below.
        if ((dirtyFlags & 0x60L) != 0) {


            this.backgroundButton.setOnClickListener(viewModelSelectImage);
            this.documentSubtitle.setHint(viewModelEmptyText);
            this.documentSubtitle.setEditorKey(viewModelEditorKey);
            this.documentTitle.setEditorKey(viewModelEditorKey);
        }
        // INVISIBLE rather than GONE keeps the grouped views' space in the layout while they are
        // hidden.
        if ((dirtyFlags & 0x68L) != 0) {

            this.backgroundGroup.setVisibility(viewModelIsRemovableViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on a full invalidation, not on a view model change, because
        // they read this.viewModel when they fire instead of holding a reference. documentSubtitle
        // gets ids 5 to 9 and documentTitle ids 1 to 4; only documentSubtitle gets the delete-key
        // listener.
        if ((dirtyFlags & 0x40L) != 0) {

            EditTextBindings.bindOnDeleteKeyDown(this.documentSubtitle, clearListener);
            EditTextBindings.bindOnFocusChanged(this.documentSubtitle, titleFocusListener);
            EditTextBindings.bindOnInputEnter(this.documentSubtitle, titleTextListener);
            EditTextBindings.bindKeyEvent(this.documentSubtitle, titleKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.documentSubtitle, subtitleMaxLengthListener);
            // Only the inverse-binding listener is passed, so each text change runs titleCallback
            // and copies documentSubtitle's text into imageField.
            TextViewBindingAdapter.setTextWatcher(this.documentSubtitle, null, null, null, titleCallback);
            EditTextBindings.bindOnFocusChanged(this.documentTitle, subtitleFocusListener);
            EditTextBindings.bindOnInputEnter(this.documentTitle, subtitleTextListener);
            EditTextBindings.bindKeyEvent(this.documentTitle, subtitleKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.documentTitle, titleMaxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.documentTitle, null, null, null, subtitleCallback);
        }
        // Together with titleCallback, this completes a two-way binding between documentSubtitle
        // and imageField.
        if ((dirtyFlags & 0x70L) != 0) {

            BindingAdapters.bindText(this.documentSubtitle, androidTextSpannableViewModelImageFieldLatestValue, null);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.documentTitle.setHint(viewModelHintTextGet);
        }
        // Together with subtitleCallback, this completes a two-way binding between documentTitle
        // and overlayField.
        if ((dirtyFlags & 0x64L) != 0) {

            BindingAdapters.bindText(this.documentTitle, androidTextSpannableViewModelOverlayFieldLatestValue, null);
        }
        // A missing LiveData or a null value has already become false through safeUnbox.
        if ((dirtyFlags & 0x62L) != 0) {

            BindingAdapters.bindVisibility(this.flLayerToolbar, androidxLifecycleLiveDataJavaLangBooleanViewModelShowFocusedLatestValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnFocusChanged(int type, EditText editText, boolean focus) {
        // Id 1 (documentTitle) reports title focus and id 6 (documentSubtitle) subtitle focus.
        // Focus changes are dropped while viewModel is null.
        switch(type) {
            case 1: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setTitleFocused(focus);
                }
                break;
            }
            case 6: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setSubtitleFocused(focus);
                }
                break;
            }
        }
    }
    /**
     * Ids 2 (documentTitle) and 7 (documentSubtitle) call the same method. Only the editText
     * passed differs, and it tells the view model which field to edit.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int type, EditText editText, int start, int count) {
        switch(type) {
            case 2: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.replaceTextRange(editText, start, count);
                }
                break;
            }
            case 7: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.replaceTextRange(editText, start, count);
                }
                break;
            }
        }
    }
    /**
     * Ids 3 (documentTitle) and 8 (documentSubtitle) return the view model's result. A null view
     * model or any other id falls through to false.
     */
    @Override
    public final boolean _internalCallbackOnKey(int type, EditText editText, KeyEvent event) {
        switch(type) {
            case 3: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    return viewModel.handleKeyEvent(editText, event);
                }
                break;
            }
            case 8: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    return viewModel.handleKeyEvent(editText, event);
                }
                break;
            }
        }
        return false;
    }
    /**
     * Id 4 comes from documentTitle and id 9 from documentSubtitle; both pass the limit and its
     * kind on to the same overflow message.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int type, EditText editText, int maxSize, OnReachMaxLengthListener.LimitedBy limitedBy) {
        switch(type) {
            case 4: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {






                    viewModel.showLengthOverflowMessage(editText, maxSize, limitedBy);
                }
                break;
            }
            case 9: {
                // viewModel
                SEEditorDocumentTitleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {






                    viewModel.showLengthOverflowMessage(editText, maxSize, limitedBy);
                }
                break;
            }
        }
    }
    /**
     * Only id 5 is ever built, and only for documentSubtitle, so type is not checked. Events are
     * dropped while no view model is set.
     */
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int type, EditText editText) {
            // viewModel
            SEEditorDocumentTitleViewModel viewModel = this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;





            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.onEditTextChanged(editText);
            }
    }
    /**
     * Lets one click listener instance be retargeted at a new view model without being re-created.
     */
    public static class DocumentTitleClickListener implements android.view.View.OnClickListener{
        public SEEditorDocumentTitleViewModel value;
        /**
         * Returns null for a null view model, so backgroundButton gets no listener; otherwise it
         * returns itself.
         */
        public DocumentTitleClickListener setValue(SEEditorDocumentTitleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue hands out
            // null instead of the listener for a null view model.
            this.value.selectImage(arg0);
        }
    }
}
