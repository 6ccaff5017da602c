/*
 * Binds an image-group view model to a layout that holds a group image view, a caption edit text
 * and a plain view used as a focus border, and re-applies only the parts whose inputs changed.
 * Changes are recorded as bits in mDirtyFlags: setViewModel, invalidateAll and onFieldChange set
 * them, and executeBindings takes and clears them under the lock, reads the view model and pushes
 * values into the views. Text typed into the caption flows back through captionAttrChanged into
 * the view model's spannable field. Focus, enter, max-length and selection events from the caption
 * go through four callback objects to the view model or its component spec.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the four callback listener interfaces so the callback objects built in the
 * constructor can forward each event to the matching _internalCallback method below.
 */
public class SeComponentImageGroupCollageBindingImpl extends SeComponentImageGroupCollageBinding implements OnReachMaxLengthListener.Listener, OnFocusChangedListener.Listener, OnSelectionChangedListener.Listener, OnInputEnterListener.Listener {

    /**
     * With no included layouts, mapBindings fills the bindings array only from views inside this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding expressions: the group image wrapper goes to
        // slot 4 and the caption wrapper to slot 5, which the constructor hands to the base class
        // as bindings[4] and bindings[5].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_image_wrapper, 4);
        sViewsWithIds.put(R.id.caption_wrapper, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Plain view whose background switches between a selected border and a transparent border,
     * driven by showFocusedLayer.
     */
    @NonNull
    private final android.view.View mboundView2;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback39;
    /**
     * The four callback fields are created once in the constructor and attached to the caption
     * only on the initial binding pass (bit 0x40). They read mViewModel when an event fires, so
     * they follow a view model set later.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mCallback37;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback40;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback38;
    // onChange
    private androidx.databinding.InverseBindingListener captionAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the caption's current text into the view model's spannable field. If the view
        // model or the field is null, the text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption
            //         is viewModel.caption.set(callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);
            // localize variables for thread safety
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
            // viewModel.getSpannableField()
            androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.caption != null
            boolean viewModelCaptionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCaption = viewModel.getSpannableField();

                viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                if (viewModelCaptionJavaLangObjectNull) {




                    // The field set here is the same one executeBindings registers under local id
                    // 4, so a change it reports marks bit 0x10 and the next pass sets the caption
                    // text from it again.
                    viewModelCaption.set(callbackArg_0);
                }
            }
        }
    };
    // state
    // dirty flags: 0x1 focused, 0x2 representImage, 0x4 textAlignment, 0x8 showFocusedLayer,
    // 0x10 caption, 0x20 viewModel, 0x40 initial binding
    private long mDirtyFlags = -1L;

    public SeComponentImageGroupCollageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects six views into an array whose indexes match the
        // slots used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeComponentImageGroupCollageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, ids 0 to 4, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.caption.setTag(null);
        this.groupImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new OnReachMaxLengthListener(this, 3);
        mCallback37 = new OnFocusChangedListener(this, 1);
        mCallback40 = new OnSelectionChangedListener(this, 4);
        mCallback38 = new OnInputEnterListener(this, 2);
        // Queues the first full pass. Until it runs, the caption has no listeners or text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x40 alone selects every block in
                // executeBindings. Every block mask (0x71, 0x62, 0x60, 0x64, 0x68, 0x70) contains
                // 0x40, and 0x40 also attaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means some change is waiting for executeBindings to take and clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Other ids return false, and a value of the
        // wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every block mask contains 0x20, so a new view model re-reads all values and
            // re-registers every observed field. It does not re-attach listeners, since they read
            // mViewModel at call time.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding's bindable viewModel property that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 focused, 1 representImage, 2 textAlignment, 3 showFocusedLayer, 4
        // caption. A true return asks for a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRepresentImage((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCaption((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only whole-object change notifications count. Any other field id returns false and no
        // rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 only feeds the expandability block (mask 0x71), which also re-reads
                    // the caption when the view is not focused.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRepresentImage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRepresentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 selects only the representImage block (mask 0x62) and the repChanged
                    // call.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 selects only the alignment block (mask 0x64).
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 selects only the border drawable block (mask 0x68).
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 selects the caption text block (0x70) and, through mask 0x71, the
                    // expandability block as well.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.focused
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused = null;
        // viewModel.focused.getValue()
        boolean viewModelFocusedBoolean = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel.representImage
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRepresentImage = null;
        // viewModel.representImage.get()
        boolean viewModelRepresentImageGetBoolean = false;
        // viewModel.permittedSpans
        java.util.Set viewModelPermittedSpans = null;
        // viewModel.editorKey
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        // viewModel.imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel.imageRules != null ? viewModel.imageRules.maxLength : 0
        int viewModelImageRulesJavaLangObjectNullViewModelImageRulesMaxLength = 0;
        // viewModel.textAlignment
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        // viewModel.textAlignment.get()
        java.lang.String viewModelTextAlignmentGet = null;
        // viewModel.showFocusedLayer
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        // viewModel.showFocusedLayer.getValue()
        boolean viewModelShowFocusedLayerFocused = false;
        // viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
        android.graphics.drawable.Drawable viewModelShowFocusedLayerDrawable = null;
        // viewModel.caption
        androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption = null;
        // viewModel.caption.get()
        android.text.Spannable ViewModelCaptionGet = null;
        // !TextUtils.isEmpty(viewModel.caption.get())
        boolean viewModelCaptionGetNotEmpty = false;
        // viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.caption.get())
        boolean viewModelFocusedBooleanViewModelCaptionGetNotEmpty = false;

        // 0x7f covers every bit that can be set from outside. The derived bits above it are added
        // only further down.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Runs when focus, caption, view model or the initial pass changed, because
            // expandability depends on both focus and caption.
            if ((dirtyFlags & 0x71L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getFocused()
                        ViewModelFocused = viewModel.getFocused();
                    }
                    // Re-registers local id 0 against the current LiveData, replacing any earlier
                    // one. A null value, as with no view model, leaves nothing observed under that
                    // id.
                    updateLiveDataRegistration(0, ViewModelFocused);


                    // read viewModel.focused.getValue()
                    viewModelFocusedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFocused != null ? ViewModelFocused.getValue() : null);
                // Local bit 0x200 means not focused, so the caption must be checked. 0x400 means
                // focused, and the result is true without the caption. For example, focused false
                // sets 0x200, which runs the block at the caption emptiness check.
                if((dirtyFlags & 0x71L) != 0) {
                    if(viewModelFocusedBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getRepresentObservable()
                        ViewModelRepresentImage = viewModel.getRepresentObservable();
                    }
                    // A null view model reads as false through safeUnbox.
                    updateRegistration(1, ViewModelRepresentImage);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.representImage.get())
                    viewModelRepresentImageGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelRepresentImage != null ? ViewModelRepresentImage.get() : null);
            }
            // Spans, editor key and component spec are read only when the view model changes or on
            // the first pass. They are not registered as observed fields, so changes inside the
            // same view model are not seen until then.
            if ((dirtyFlags & 0x60L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getSpanTypes()
                        viewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.getEditorKey()
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.getComponentSpec()
                        viewModelImageRules = viewModel.getComponentSpec();
                    }
                    // read viewModel.imageRules != null ? viewModel.imageRules.maxLength : 0
                    if ((viewModelImageRules) != (null)) {
                        // Without a view model or component spec, the max length passed on stays
                        // 0.
                        viewModelImageRulesJavaLangObjectNullViewModelImageRulesMaxLength = viewModelImageRules.getMaxLength();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getTextAlignment()
                        viewModelTextAlignment = viewModel.getTextAlignment();
                    }
                    // A null alignment field or value leaves viewModelTextAlignmentGet null for
                    // setSeAlignment.
                    updateRegistration(2, viewModelTextAlignment);
                    // read viewModel.textAlignment.get()
                    if ((viewModelTextAlignment) != (null)) {
                        viewModelTextAlignmentGet = viewModelTextAlignment.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getShowFocusedLayer()
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // A null or unset LiveData value unboxes to false, which selects the
                    // transparent border.
                    updateLiveDataRegistration(3, viewModelShowFocusedLayer);


                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelShowFocusedLayerFocused) {
                            // Bits 0x100 and 0x80 record which drawable branch was taken.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    viewModelShowFocusedLayerDrawable = ((viewModelShowFocusedLayerFocused) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_selected_component_border_line)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_transparent_border_line)));
            }
            // Reads and registers the caption when the caption field, the view model or the
            // initial pass changed.
            if ((dirtyFlags & 0x70L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getSpannableField()
                        ViewModelCaption = viewModel.getSpannableField();
                    }
                    updateRegistration(4, ViewModelCaption);
                    // read viewModel.caption.get()
                    if ((ViewModelCaption) != (null)) {
                        ViewModelCaptionGet = ViewModelCaption.get();
                    }
            }
        }

        // Needed when not focused because the 0x70 block may have been skipped. For example, if
        // only bit 0x1 changed (focus lost), the caption has not been read yet, so it is fetched
        // and registered here before its emptiness is tested.
        if ((dirtyFlags & 0x200L) != 0) {

                    if ((viewModel) != (null)) {
                        // read viewModel.getSpannableField()
                        ViewModelCaption = viewModel.getSpannableField();
                    }
                    updateRegistration(4, ViewModelCaption);
                    // read viewModel.caption.get()
                    if ((ViewModelCaption) != (null)) {
                        ViewModelCaptionGet = ViewModelCaption.get();
                    }

                    // read !TextUtils.isEmpty(viewModel.caption.get())
                    viewModelCaptionGetNotEmpty = !android.text.TextUtils.isEmpty(ViewModelCaptionGet);
        }
        // When focused, the result is true whatever the caption holds. Otherwise it is true only
        // for a non-empty caption, so an unfocused empty caption gives false.
        if ((dirtyFlags & 0x71L) != 0) {
                    // read viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.caption.get())
                    viewModelFocusedBooleanViewModelCaptionGetNotEmpty = ((viewModelFocusedBoolean) ? (true) : (viewModelCaptionGetNotEmpty));
        }


        if ((dirtyFlags & 0x70L) != 0) {

            // Pushes the view model's caption into the edit text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, ViewModelCaptionGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.caption.setEditorKey(viewModelEditorKey);
            // Passes the max length from the spec, or 0 as worked out above.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelImageRulesJavaLangObjectNullViewModelImageRulesMaxLength);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // The caption is expandable while focused or while it holds text.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, viewModelFocusedBooleanViewModelCaptionGetNotEmpty);
        }
        // Runs only on the initial pass, so each listener and the text watcher are attached once
        // per binding.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnFocusChanged(this.caption, mCallback37);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback38);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback39);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback40);
            // Only the after-change hook is set, which sends each edit to captionAttrChanged and
            // from there into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, null, null
                , null, captionAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Also passes the view model itself, which may be null, together with the unboxed
            // representImage flag.
            com.navercorp.android.fennonia.editor.viewholder.SEEditorImageGroupViewHolderKt.repChanged(this.groupImage, viewModelRepresentImageGetBoolean, viewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Applies the border drawable chosen above to the border view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelShowFocusedLayerDrawable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId , android.widget.EditText callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The event is dropped when no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onFocusChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Routes the max-length event to the view model's component spec instead of the view model
     * itself. Nothing happens if either is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel.imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.imageRules != null
        boolean viewModelImageRulesJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModelImageRules = viewModel.getComponentSpec();

            viewModelImageRulesJavaLangObjectNull = (viewModelImageRules) != (null);
            if (viewModelImageRulesJavaLangObjectNull) {


                viewModelImageRules.onReachMaxLength(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    /**
     * Forwards the selection range to the view model, or does nothing without one.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSelectionChanged(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Forwards the enter event with its two int arguments to the view model, or does nothing
     * without one.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onInputEnter(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
}
