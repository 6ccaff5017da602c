/*
 * Connects an image-group slide layout to an SEEditorImageGroupViewModel: view-model values go
 * into a caption SEEditText, a group image view and a border view, and caption edits are written
 * back. Changes arrive through setViewModel, invalidateAll or onFieldChange. Each of these ORs a
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * then reruns only the reads and view updates whose masks overlap them. Bits 0x1 to 0x10 belong to
 * the five observed fields, 0x20 to the view model and 0x40 to a full refresh; caption events come
 * back through the four callback methods.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

/**
 * The four listener interfaces let the callback objects built in the constructor route caption
 * events back into this instance; the source id they pass in is not used by the callback methods.
 */
public class SeComponentImageGroupSlideBindingImpl extends SeComponentImageGroupSlideBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions get fixed slots 4 and 5 in the array filled by
        // mapBindings; the views that carry expressions take slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_scroll, 4);
        sViewsWithIds.put(R.id.caption_wrapper, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Border view whose background switches between the selected and transparent border drawables,
     * driven by showFocusedLayer.
     */
    @NonNull
    private final android.view.View mboundView2;
    // variables
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback176;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback174;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback175;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener mCallback173;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Walks the root's hierarchy into a six-slot array, one slot per view in this layout, and
     * passes it to the private constructor.
     */
    public SeComponentImageGroupSlideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeComponentImageGroupSlideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, matching local ids 0 to 4 in onFieldChange;
        // slots 3, 5, 1 and 4 become caption, captionWrapper, groupImage and the horizontal scroll
        // view.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView) bindings[1]
            , (com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView) bindings[4]
            );
        // Clearing the tags removes the layout's binding markers now that each view has been
        // placed in its field.
        this.caption.setTag(null);
        this.groupImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback176 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        // Callback objects are built once and attached to the caption only in the 0x40 block of
        // executeBindings; they read mViewModel when fired, so a new view model needs no new
        // callbacks.
        mCallback174 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback175 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        mCallback173 = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        // Queues a full refresh so the first executeBindings runs every block, including the one
        // that attaches listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40. Every mask tested against incoming bits in executeBindings
     * includes 0x40, so this one bit reruns every read and view update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, which is from the moment a change is recorded until
     * executeBindings takes the flags.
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
     * Accepts only BR.viewModel; any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value that is not an SEEditorImageGroupViewModel fails this cast with a
            // ClassCastException.
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel ViewModel) {
        // The view model is stored before bit 0x20 is set. Every read mask in executeBindings
        // contains 0x20, so the next pass re-reads and re-registers all five observed fields from
        // the new object. The listener block is keyed on 0x40 alone and does not rerun.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps each local id registered in executeBindings to its dirty bit: 0 focused to 0x1, 1
     * representImage to 0x2, 2 textAlignment to 0x4, 3 showFocusedLayer to 0x8, and 4 caption to
     * 0x10. Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Only a whole-object change (BR._all) is recorded, and returning true makes the binding base
     * class request a rebind. A property-specific id returns false and is ignored, as in the four
     * handlers below.
     */
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRepresentImage(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRepresentImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock, so a change that arrives during this pass sets
     * fresh bits and schedules another pass instead of being lost. All reads come first, then view
     * updates, each gated by a mask of the bits that can change its inputs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFocused = false;
        boolean viewModelRepresentImageGet = false;
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRulesGetMaxLength = null;
        java.util.Set viewModelPermittedSpans = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused1 = null;
        java.lang.Boolean viewModelShowFocusedLayerGet = null;
        boolean captionIsEmpty = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelFocused2 = null;
        boolean captionLengthContains = false;
        java.lang.String viewModelTextAlignmentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRepresentImage = null;
        boolean viewModelShowFocusedLayer = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer1 = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
        android.text.Spannable viewModelCaptionGet = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerUtilSeGetInstanceSelectedComponentBorderLin = null;
        int viewModelCaptionGetSpans01 = 0;

        // 0x7f covers every bit set from outside this method; bits 0x80 and above are derived only
        // within this pass.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x71 is focused, caption, view model or full refresh. Focus is re-read even when
            // only the caption changed, because caption expandability depends on both.
            if ((dirtyFlags & 0x71L) != 0) {
                    // read viewModel.focused()
                    viewModelFocused1 = null;
                if (viewModel != null) {
                    // read viewModel.getFocused()
                    viewModelFocused1 = viewModel.getFocused();
                }
                // Registers under local id 0 so later value changes reach onFieldChange case 0; a
                // null LiveData drops the registration.
                updateLiveDataRegistration(0, viewModelFocused1);


                if (viewModelFocused1 != null) {
                    // read viewModel.getFocused().value
                    viewModelFocused2 = viewModelFocused1.getValue();
                }
                // A null value, or a missing view model, unboxes to false.
                viewModelFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused2);
                // When not focused, bit 0x200 is set; that makes the block after the reads fetch
                // the caption and test it for emptiness.
                if ((dirtyFlags & 0x71L) != 0) {
                    if(viewModelFocused) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.representImage()
                    viewModelRepresentImage = null;
                if (viewModel != null) {
                    // read viewModel.getRepresentObservable()
                    viewModelRepresentImage = viewModel.getRepresentObservable();
                }
                // Observed under local id 1, which onFieldChange maps to bit 0x2.
                updateRegistration(1, viewModelRepresentImage);


                if (viewModelRepresentImage != null) {
                    // read viewModel.getRepresentObservable().get()
                    viewModelRepresentImageGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRepresentImage.get());
                }
            }
            // These four values come from plain getters, not observables, so they refresh only on
            // a new view model (0x20) or a full refresh (0x40).
            if ((dirtyFlags & 0x60L) != 0) {


                    // read viewModel.imageRules
                    viewModelImageRulesGetMaxLength = null;
                if (viewModel != null) {
                    // read viewModel.getComponentSpec()
                    viewModelImageRulesGetMaxLength = viewModel.getComponentSpec();
                }


                    // read viewModel.permittedSpans
                    viewModelPermittedSpans = null;
                if (viewModel != null) {
                    // read viewModel.getSpanTypes()
                    viewModelPermittedSpans = viewModel.getSpanTypes();
                }


                    // read viewModel.editorKey
                    viewModelEditorKey = null;
                if (viewModel != null) {
                    // read viewModel.getEditorKey()
                    viewModelEditorKey = viewModel.getEditorKey();
                }


                    // read viewModel.imageRules.maxLength
                    viewModelCaptionGetSpans01 = 0;
                // Max length falls back to 0 when the view model or its component spec is null.
                if (viewModelImageRulesGetMaxLength != null) {
                    // read viewModel.imageRules.getMaxLength()
                    viewModelCaptionGetSpans01 = viewModelImageRulesGetMaxLength.getMaxLength();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.textAlignment()
                    viewModelTextAlignment = null;
                if (viewModel != null) {
                    // read viewModel.getTextAlignment()
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                updateRegistration(2, viewModelTextAlignment);


                if (viewModelTextAlignment != null) {
                    // read viewModel.getTextAlignment().get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.showFocusedLayer()
                    viewModelShowFocusedLayer1 = null;
                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(3, viewModelShowFocusedLayer1);


                if (viewModelShowFocusedLayer1 != null) {
                    // read viewModel.getShowFocusedLayer().value
                    viewModelShowFocusedLayerGet = viewModelShowFocusedLayer1.getValue();
                }
                // A null showFocusedLayer value counts as false, which selects the transparent
                // border.
                viewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGet);
                // Bits 0x100 and 0x80 record the true and false outcomes.
                if ((dirtyFlags & 0x68L) != 0) {
                    if(viewModelShowFocusedLayer) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showFocusedLayer ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    viewModelShowFocusedLayerUtilSeGetInstanceSelectedComponentBorderLin = null;
                // The drawable is loaded through AppCompatResources with the border view's
                // context. For example, showFocusedLayer false or null picks
                // se_transparent_border_line.
                if(viewModelShowFocusedLayer) {
                    // read @drawable/se_selected_component_border_line
                    viewModelShowFocusedLayerUtilSeGetInstanceSelectedComponentBorderLin = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_selected_component_border_line);
                } else {
                    // read @drawable/se_transparent_border_line
                    viewModelShowFocusedLayerUtilSeGetInstanceSelectedComponentBorderLin = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_transparent_border_line);
                }
            }
            // The caption field is re-read on a caption change, a new view model or a full
            // refresh.
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.caption()
                    viewModelCaption = null;
                if (viewModel != null) {
                    // read viewModel.getSpannableField()
                    viewModelCaption = viewModel.getSpannableField();
                }
                updateRegistration(4, viewModelCaption);


                if (viewModelCaption != null) {
                    // read viewModel.getSpannableField().get()
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x200L) != 0) {

                // read viewModel.caption()
                if (viewModel != null) {
                    // read viewModel.getSpannableField()
                    viewModelCaption = viewModel.getSpannableField();
                }
                // This is reached only when not focused. The caption is fetched and registered
                // here as well because a focus-only change (0x1) skips the 0x70 read above and
                // would leave viewModelCaption null.
                updateRegistration(4, viewModelCaption);


                if (viewModelCaption != null) {
                    // read viewModel.getSpannableField().get()
                    viewModelCaptionGet = viewModelCaption.get();
                }

                // read TextUtils.isEmpty(viewModel.caption().get())
                captionIsEmpty = android.text.TextUtils.isEmpty(viewModelCaptionGet);
                // read !TextUtils.isEmpty(viewModel.caption().get())
                captionLengthContains = !captionIsEmpty;
        }
        // The caption can expand when focused or when it holds text. For example, focused false
        // with no caption text gives false; focused true gives true without looking at the
        // caption.
        if ((dirtyFlags & 0x71L) != 0) {

                // read viewModel.focused() ? true : !TextUtils.isEmpty(viewModel.caption().get())
                captionLengthContains = ((viewModelFocused) ? (true) : (captionLengthContains));
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // This is one direction of a two-way binding. Edits made in the caption return through
            // captionTextAttrChanged, which is attached in the 0x40 block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Editor key, max length and permitted spans use the 0x60 reads, so they are reapplied
            // only for a new view model or a full refresh.
            this.caption.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setMaxLength(this.caption, viewModelCaptionGetSpans01);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.caption, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Expandability uses the combined focused-or-non-empty value computed just above.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.caption, captionLengthContains);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Callbacks and the text watcher do not depend on view-model values, so they are
            // attached only on a full refresh.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnFocusChanged(this.caption, mCallback173);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.caption, mCallback174);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.caption, mCallback175);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.caption, mCallback176);
            // Only the after-change hook is set, feeding captionTextAttrChanged so edits reach the
            // view model's caption field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.caption, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, captionTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.caption, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // repChanged gets the representative flag and the view model; the flag is false when
            // the view model or its observable is null.
            com.navercorp.android.fennonia.editor.viewholder.SEEditorImageGroupViewHolderKt.repChanged(this.groupImage, viewModelRepresentImageGet, viewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The drawable was chosen during the 0x68 read above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelShowFocusedLayerUtilSeGetInstanceSelectedComponentBorderLin);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied to a local before the check, so a view model replaced or cleared
        // meanwhile cannot turn into a NullPointerException. With no view model the event is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectionChanged(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Passes the input-enter event and its two int arguments unchanged to the view model; the
     * event is dropped when no view model is set.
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
    /**
     * Routes to the view model's component spec, not the view model itself; nothing happens if
     * either is null.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel.imageRules
        com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec viewModelImageRules = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null && viewModel.getComponentSpec() != null
        boolean viewModelImageRulesJavaLangObjectNull = false;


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
     * Passes the caption's focus change and its new state to the view model; the change is dropped
     * when no view model is set.
     */
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId , android.widget.EditText callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onFocusChanged(callbackArg_0, callbackArg_1);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener captionTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The caption's text is read through the core BindingAdapters.getText. If there is no view
        // model or no caption field, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.caption(): writes the edited text back into viewModel.getSpannableField()
            // localize variables for thread safety
            android.text.Spannable captionTextAttrGet = null;
                // viewModel.caption()
                androidx.databinding.ObservableField<android.text.Spannable> viewModelCaption = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null && viewModel.caption() != null
                boolean viewModelCaptionJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel viewModel = mViewModel;



                captionTextAttrGet = com.navercorp.fennonia.core.utils.BindingAdapters.getText(caption);

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCaption = viewModel.getSpannableField();

                    viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
                    if (viewModelCaptionJavaLangObjectNull) {




                        // A value that differs from the stored one notifies the field, which
                        // reaches onFieldChange case 4. That sets bit 0x10 and schedules setText
                        // on the caption in the next pass.
                        viewModelCaption.set(captionTextAttrGet);
                    }
                }
        }
    };
}
