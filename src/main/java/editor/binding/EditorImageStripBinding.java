/*
 * Binds an image-strip layout (three image items, a caption edit text, a selection border and two
 * included child bindings) to an SEEditorImageStripViewModel and an optional stripVisible flag.
 * Setters, invalidateAll and the observable-change handlers only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits and reads the view
 * model's LiveData, StateFlow and observable fields for the groups that changed. It derives extra
 * branch bits from the values it reads, pushes the results onto the views and child bindings, and
 * finally executes the children. User actions on the caption flow back into the view model through
 * five callback objects and mTextWatcher.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel;
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

public class EditorImageStripBinding extends ImageStripBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener {

    /**
     * Sized to the eleven binding slots and filled in the static block below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Input bits: 0x1 focused, 0x2 aiContent, 0x4 showFocusedLayer, 0x8 layer-event selection,
     * 0x10 text alignment, 0x20 caption (these six match local field ids 0 to 5), 0x40
     * stripVisible, 0x80 view model, 0x100 full invalidation. Higher bits are set only on the
     * local copy inside executeBindings, to record which branch a derived value took.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each callback object carries a source id (focus 1, input enter 2, key 3, max length 4,
     * selection 5) and routes to the matching _internalCallback method, which ignores the id.
     */
    @Nullable
    public final OnFocusChangedListener mFocusListener;
    @Nullable
    public final OnReachMaxLengthListener mMaxLengthListener;
    @Nullable
    public final OnInputEnterListener mInputEnterListener;
    @Nullable
    public final OnSelectionChangedListener mTextChangeListener;
    @Nullable
    public final OnEditTextKeyListener mActionListener;
    /**
     * Its background switches between the selected and the transparent border drawables according
     * to showFocusedLayer.
     */
    @NonNull
    public final View mSelectionBorder;
    /**
     * Included child binding in slot 9; it is shown or hidden and given the latest layer-event
     * selection.
     */
    @Nullable
    public final RemoteComponentSelectionBinding mRemoteSelectionBinding;
    /**
     * Included child binding in slot 8; it receives the view model and the computed toggle state.
     */
    @Nullable
    public final AiToggleBinding mAiToggleBinding;
    /**
     * Slot 1, the view that holds both included layouts; it gets a fixed string tag instead of
     * having its tag cleared.
     */
    @NonNull
    public final ConstraintLayout mLongPressTarget;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view in slot 1 includes these two layouts, and their bindings land in slots 8 and 9
        // in this order.
        sIncludes.setIncludes(1
            , new String[]{"se_ai_toggle", "se_remote_component_selection_view"}
            , new int[]{8, 9}
            , new int[]{EditorResources.layout.se_ai_toggle, EditorResources.layout.se_remote_component_selection_view});
        // Views located by id: the three image items in slots 5 to 7 and the caption wrapper in
        // slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.image1, 5);
        sViewsWithIds.put(EditorResources.EditorIds.image2, 6);
        sViewsWithIds.put(EditorResources.EditorIds.image3, 7);
        sViewsWithIds.put(EditorResources.EditorIds.caption_wrapper, 10);
    }

    public EditorImageStripBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills all eleven slots, including the child bindings for the two includes, then hands
        // the array on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public EditorImageStripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields and matches registration slots 0 to 5 used
        // in executeBindings and onFieldChange. Slots 5 to 7 are wrapped in ImageStripItemBinding
        // only when present; otherwise the item binding passed on is null.
        super(bindingComponent, root, 6
            , (SEEditText) bindings[4]
            , (LinearLayout) bindings[10]
            , bindings[5] != null ? ImageStripItemBinding.bind((View) bindings[5]) : null
            , bindings[6] != null ? ImageStripItemBinding.bind((View) bindings[6]) : null
            , bindings[7] != null ? ImageStripItemBinding.bind((View) bindings[7]) : null
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[0]
        );
        // Clears the binding tags that mapBindings used, now that the views are resolved.
        this.captionEditText.setTag(null);
        this.imagesLayout.setTag(null);
        this.mLongPressTarget = (ConstraintLayout) bindings[1];
        this.mLongPressTarget.setTag("long_press_target");
        this.mAiToggleBinding = (AiToggleBinding) bindings[8];
        // Registers the child as contained in this binding; hasPendingBindings and
        // setLifecycleOwner below also forward to it.
        setContainedBinding(this.mAiToggleBinding);
        this.mRemoteSelectionBinding = (RemoteComponentSelectionBinding) bindings[9];
        setContainedBinding(this.mRemoteSelectionBinding);
        this.mSelectionBorder = (View) bindings[3];
        this.mSelectionBorder.setTag(null);
        this.overallLayout.setTag(null);
        setRootTag(root);
        // listeners
        mFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnFocusChangedListener(this, 1);
        mMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        mInputEnterListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mTextChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        mActionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        // Sets 0x100 and invalidates both children, so the first pass binds every group.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so changes arriving mid-pass set fresh bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Every local starts at a default, and a group whose mask is clear keeps that default; the
        // view update that uses each value is guarded by the same mask.
        java.lang.Boolean stripVisible = this.stripVisible;
        int maxLength = 0;
        boolean imageStripViewModelAiContentEnabled = false;

        java.util.Set imageStripViewModelGetSupportedSpanTypes = null;

        com.navercorp.android.fennonia.commons.EditorKey imageStripViewModelEditorKey = null;
        ImageSpec imgSpec = null;
        androidx.databinding.ObservableField<java.lang.String> imageStripViewModelGetTextAlignment = null;
        com.navercorp.fennonia.core.customspec.rules.SEDocumentRules imageStripViewModelGetDocumentRules = null;
        java.lang.String imageStripViewModelGetTextAlignmentGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> imageStripViewModelGetSpannableField = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        kotlinx.coroutines.flow.StateFlow<remote.RemoteComponentSelection> imageStripViewModelGetLatestRemoteComponentSelection = null;
        remote.RemoteComponentSelection imageStripViewModelGetLatestRemoteComponentSelectionGetValue = null;
        boolean hasRemoteSelection = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> imageStripViewModelGetShowFocusedLayer = null;
        java.lang.Boolean imageStripViewModelGetShowFocusedLayerGetValue = null;
        androidx.databinding.ObservableBoolean imageStripViewModelGetAiContent = null;
        boolean imageStripViewModelFocusedGetValue = false;
        boolean rulesAiContentEnabled = false;
        boolean max = false;
        boolean expandable = false;
        boolean aiStripToggleChecked = false;
        boolean imageStripViewModelGetShowFocusedLayerGetValueBoxImageStripViewModelUnboxGetValueBoxImageStripViewModelGetShowFocusedLayerGetValueUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> imageStripViewModelFocused = null;
        java.lang.Boolean imageStripViewModelFocusedGetValueBox = null;
        java.lang.Boolean imageStripViewModelGetAiContentGet = null;
        int imageStripViewModelGetLatestRemoteComponentSelectionGetValueImageStripViewModelGetLatestRemoteComponentSelectionGetValueNonNullImageStripVisibilityGone = 0;
        android.text.Spannable imageStripViewModelGetSpannableFieldGet = null;
        android.graphics.drawable.Drawable dynamic = null;

        // 0x1ff covers every input bit, so any pending change enters this block, and each inner
        // group then checks its own mask.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x1a1 means invalidation, view model, caption or focused.
            if ((dirtyFlags & 0x1a1L) != 0) {

                    if (imageStripViewModel != null) {
                        // read imageStripViewModel.getFocused()
                        imageStripViewModelFocused = imageStripViewModel.getFocused();
                    }
                    // Re-registering slot 0 on each pass moves the observer when the view model or
                    // its LiveData is replaced, and later focus changes reach onFocusedChanged.
                    updateLiveDataRegistration(0, imageStripViewModelFocused);


                    if (imageStripViewModelFocused != null) {
                        // read imageStripViewModel.getFocused().getValue()
                        imageStripViewModelFocusedGetValueBox = imageStripViewModelFocused.getValue();
                    }

                // A null LiveData or a null value unboxes to false, so an unset focus counts as
                // unfocused.
                imageStripViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(imageStripViewModelFocusedGetValueBox);
                // Records the branch: 0x1000 when focused, 0x800 when not; 0x800 later makes the
                // caption be read for expandability.
                if((dirtyFlags & 0x1a1L) != 0) {
                    if(imageStripViewModelFocusedGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // 0x40000 is set only by the rules block further down, so this focus branch is
                // recorded again in the block that follows that one.
                if((dirtyFlags & 0x40000L) != 0) {
                    if(imageStripViewModelFocusedGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }

            // 0x180 means invalidation or view model. These values are read without observation,
            // so only a new view model refreshes them; maxLength stays 0 when the spec is null.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (imageStripViewModel != null) {
                        // read imageStripViewModel.getSpanTypes()
                        imageStripViewModelGetSupportedSpanTypes = imageStripViewModel.getSpanTypes();
                        // read imageStripViewModel.getEditorKey()
                        imageStripViewModelEditorKey = imageStripViewModel.getEditorKey();
                        // read imageStripViewModel.getImageStripSpec()
                        imgSpec = imageStripViewModel.getImageStripSpec();
                    }


                    if (imgSpec != null) {
                        // read imageStripViewModel.getImageStripSpec().getMaxLength()
                        maxLength = imgSpec.getMaxLength();
                    }
            }


            // 0x183 adds focused and aiContent changes; rulesAiContentEnabled stays false when the
            // view model or its rules are null.
            if((dirtyFlags & 0x183L) != 0) {

                    if (imageStripViewModel != null) {
                        // read imageStripViewModel.getDocumentRules()
                        imageStripViewModelGetDocumentRules = imageStripViewModel.getDocumentRules();
                    }


                    if (imageStripViewModelGetDocumentRules != null) {
                        // read imageStripViewModel.getDocumentRules().getAiContentEnabled()
                        rulesAiContentEnabled = imageStripViewModelGetDocumentRules.getAiContentEnabled();
                    }
                // 0x40000 (rules allow AI content) triggers the second focus read and the toggle
                // derivation, and 0x20000 records the disabled branch.
                if((dirtyFlags & 0x183L) != 0) {
                    if(rulesAiContentEnabled) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }


            // 0x184 adds showFocusedLayer changes, which are observed through slot 2.
            if((dirtyFlags & 0x184L) != 0) {

                    if (imageStripViewModel != null) {
                        // read imageStripViewModel.getShowFocusedLayer()
                        imageStripViewModelGetShowFocusedLayer = imageStripViewModel.getShowFocusedLayer();
                    }
                    updateLiveDataRegistration(2, imageStripViewModelGetShowFocusedLayer);


                    if (imageStripViewModelGetShowFocusedLayer != null) {
                        // read imageStripViewModel.getShowFocusedLayer().getValue()
                        imageStripViewModelGetShowFocusedLayerGetValue = imageStripViewModelGetShowFocusedLayer.getValue();
                    }

                // A null LiveData or a null value gives false, which selects the transparent
                // border below.
                imageStripViewModelGetShowFocusedLayerGetValueBoxImageStripViewModelUnboxGetValueBoxImageStripViewModelGetShowFocusedLayerGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(imageStripViewModelGetShowFocusedLayerGetValue);
                if((dirtyFlags & 0x184L) != 0) {
                    if(imageStripViewModelGetShowFocusedLayerGetValueBoxImageStripViewModelUnboxGetValueBoxImageStripViewModelGetShowFocusedLayerGetValueUnbox) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            // Example: showFocusedLayer holding true loads se_selected_component_border_line;
            // false, null or no view model loads se_transparent_border_line.
            if (imageStripViewModelGetShowFocusedLayerGetValueBoxImageStripViewModelUnboxGetValueBoxImageStripViewModelGetShowFocusedLayerGetValueUnbox) {
                dynamic = androidx.appcompat.content.res.AppCompatResources.getDrawable(mSelectionBorder.getContext(), com.navercorp.fennonia.core.ResourceIds.drawable.se_selected_component_border_line);
            }
            else {
                dynamic = androidx.appcompat.content.res.AppCompatResources.getDrawable(mSelectionBorder.getContext(), com.navercorp.fennonia.core.ResourceIds.drawable.se_transparent_border_line);
            }
            }


        // 0x188 adds layer-event changes; the StateFlow is observed through slot 3 by
        // updateStateFlowRegistration.
        if((dirtyFlags & 0x188L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getLayerEvents()
                    imageStripViewModelGetLatestRemoteComponentSelection = imageStripViewModel.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, imageStripViewModelGetLatestRemoteComponentSelection);


                if (imageStripViewModelGetLatestRemoteComponentSelection != null) {
                    // read imageStripViewModel.getLayerEvents().getValue()
                    imageStripViewModelGetLatestRemoteComponentSelectionGetValue = imageStripViewModelGetLatestRemoteComponentSelection.getValue();
                }


                // read imageStripViewModel.getLayerEvents().getValue() != null
                hasRemoteSelection = (imageStripViewModelGetLatestRemoteComponentSelectionGetValue) != (null);
            // 0x8000 marks a non-null selection and 0x10000 a null one. A non-null value makes the
            // child VISIBLE, and null makes it INVISIBLE, so it keeps its space.
            if((dirtyFlags & 0x188L) != 0) {
                if(hasRemoteSelection) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // read imageStripViewModel.getLayerEvents().getValue() != null ? View.VISIBLE : View.INVISIBLE
            imageStripViewModelGetLatestRemoteComponentSelectionGetValueImageStripViewModelGetLatestRemoteComponentSelectionGetValueNonNullImageStripVisibilityGone = ((hasRemoteSelection) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }


        // 0x190 adds alignment changes, observed through slot 4; the string stays null when the
        // view model or the field is null.
        if((dirtyFlags & 0x190L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getTextAlignment()
                    imageStripViewModelGetTextAlignment = imageStripViewModel.getTextAlignment();
                }
                updateRegistration(4, imageStripViewModelGetTextAlignment);


                if (imageStripViewModelGetTextAlignment != null) {
                    // read imageStripViewModel.getTextAlignment().get()
                    imageStripViewModelGetTextAlignmentGet = imageStripViewModelGetTextAlignment.get();
                }
        }


        // 0x1e0 means invalidation, view model, stripVisible or caption; the caption is read here
        // for bindText and observed through slot 5.
        if((dirtyFlags & 0x1e0L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getSpannableField()
                    imageStripViewModelGetSpannableField = imageStripViewModel.getSpannableField();
                }
                updateRegistration(5, imageStripViewModelGetSpannableField);


                if (imageStripViewModelGetSpannableField != null) {
                    // read imageStripViewModel.getSpannableField().get()
                    imageStripViewModelGetSpannableFieldGet = imageStripViewModelGetSpannableField.get();
                }
        }
        }


        // Runs only when the rules allow AI content. It reads focused again now that 0x40000 is
        // known, then sets 0x4000 when focused or 0x2000 when unfocused.
        if ((dirtyFlags & 0x40000L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getFocused()
                    imageStripViewModelFocused = imageStripViewModel.getFocused();
                }


                updateLiveDataRegistration(0, imageStripViewModelFocused);


                if (imageStripViewModelFocused != null) {
                    // read imageStripViewModel.getFocused().getValue()
                    imageStripViewModelFocusedGetValueBox = imageStripViewModelFocused.getValue();
                }


            imageStripViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(imageStripViewModelFocusedGetValueBox);
            // The 0x1a1 branch bits are recorded again from this read; setting a bit that is
            // already set changes nothing.
            if((dirtyFlags & 0x1a1L) != 0) {
                if(imageStripViewModelFocusedGetValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(imageStripViewModelFocusedGetValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }


        // 0x2000 (rules enabled, unfocused) reads aiContent through slot 1; max is false when the
        // field or its value is null.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getAiContent()
                    imageStripViewModelGetAiContent = imageStripViewModel.getAiContent();
                }


                updateRegistration(1, imageStripViewModelGetAiContent);


                if (imageStripViewModelGetAiContent != null) {
                    // read imageStripViewModel.getAiContent().get()
                    imageStripViewModelGetAiContentGet = imageStripViewModelGetAiContent.get();
                }


            max = androidx.databinding.ViewDataBinding.safeUnbox(imageStripViewModelGetAiContentGet);
        }


        // 0x800 (unfocused) lets the caption decide expandability: a null or empty caption gives
        // false.
        if ((dirtyFlags & 0x800L) != 0) {

                if (imageStripViewModel != null) {
                    // read imageStripViewModel.getSpannableField()
                    imageStripViewModelGetSpannableField = imageStripViewModel.getSpannableField();
                }


                updateRegistration(5, imageStripViewModelGetSpannableField);


                if (imageStripViewModelGetSpannableField != null) {
                    // read imageStripViewModel.getSpannableField().get()
                    imageStripViewModelGetSpannableFieldGet = imageStripViewModelGetSpannableField.get();
                }


            // read android.text.TextUtils.isEmpty(imageStripViewModel.getSpannableField().get())
            boolean captionEmpty = android.text.TextUtils.isEmpty(imageStripViewModelGetSpannableFieldGet);
            // read !android.text.TextUtils.isEmpty(imageStripViewModel.getSpannableField().get())
            expandable = !captionEmpty;
        }

        boolean ifImageStrip1 = false;


        // Focused always expands; otherwise expansion follows the caption. Example: unfocused with
        // caption "abc" gives true, and unfocused with an empty caption gives false.
        if ((dirtyFlags & 0x1a1L) != 0) {

                ifImageStrip1 = ((imageStripViewModelFocusedGetValue) ? (true) : (expandable));
        }



        // Focus forces the toggle on; when unfocused, aiContent decides.
        if ((dirtyFlags & 0x40000L) != 0) {

                aiStripToggleChecked = ((imageStripViewModelFocusedGetValue) ? (true) : (max));
        }

        boolean aiToggle = false;

        // Example: rules enabled, unfocused and aiContent true gives a checked toggle; rules
        // disabled gives unchecked whatever the other values are.
        if ((dirtyFlags & 0x183L) != 0) {

                aiToggle = ((rulesAiContentEnabled) ? (aiStripToggleChecked) : (false));
        }


        // Applied only on invalidation or a new view model; maxLength 0 is passed when the spec is
        // missing.
        if ((dirtyFlags & 0x180L) != 0) {
            this.captionEditText.setEditorKey(imageStripViewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindMaxLength(this.captionEditText, maxLength);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindPermittedSpans(this.captionEditText, imageStripViewModelGetSupportedSpanTypes);
            this.mAiToggleBinding.setViewModel(imageStripViewModel);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.captionEditText, ifImageStrip1);
        }
        // 0x100 only: the listeners and the caption text watcher are attached once per full
        // invalidation, not on every data change.
        if ((dirtyFlags & 0x100L) != 0) {
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnFocusChanged(this.captionEditText, mFocusListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnInputEnter(this.captionEditText, mInputEnterListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindKeyEvent(this.captionEditText, mActionListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnReachMaxLength(this.captionEditText, mMaxLengthListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnSelectionChanged(this.captionEditText, mTextChangeListener);
            // mTextWatcher goes in the inverse-listener position, so text changes in the caption
            // call its onChange.
            TextViewBindingAdapter.setTextWatcher(this.captionEditText, null, null, null, mTextWatcher);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindTextAlignment(this.captionEditText, imageStripViewModelGetTextAlignmentGet);
        }
        if ((dirtyFlags & 0x1e0L) != 0) {
            // stripVisible is passed along with the caption and may be null, as its setter allows.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindText(this.captionEditText, imageStripViewModelGetSpannableFieldGet, stripVisible);
        }
        if((dirtyFlags & 0x183L) != 0) {
            this.mAiToggleBinding.setToggleChecked(aiToggle);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Visibility and selection come from the same StateFlow read, so the child is hidden
            // exactly when it is given a null selection.
            this.mRemoteSelectionBinding.getRoot().setVisibility(imageStripViewModelGetLatestRemoteComponentSelectionGetValueImageStripViewModelGetLatestRemoteComponentSelectionGetValueNonNullImageStripVisibilityGone);
            this.mRemoteSelectionBinding.setSelection(imageStripViewModelGetLatestRemoteComponentSelectionGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            adapters.ViewAdapters.setBackground(this.mSelectionBorder, dynamic);
        }
        // Children run after this binding has pushed the view model and toggle state into them, so
        // they bind the values from this pass.
        executeBindingsOn(mAiToggleBinding);
        executeBindingsOn(mRemoteSelectionBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the pending bits with 0x100 alone, which enters every group in
            // executeBindings.
            mDirtyFlags = 0x100L;
        }
        this.mAiToggleBinding.invalidateAll();
        this.mRemoteSelectionBinding.invalidateAll();
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either child has dirty bits.
        synchronized(this) {
            if(mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if(mAiToggleBinding.hasPendingBindings()) {
            return true;
        }
        if(mRemoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings, and each handler marks
        // its input's bit; unknown slots return false.
        switch(localFieldId) {
            case 0 :
                return onFocusedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>)object, fieldId);
            case 1 :
                return onAiContentChanged((androidx.databinding.ObservableBoolean)object, fieldId);
            case 2 :
                return onShowFocusedLayerChanged((androidx.lifecycle.LiveData<java.lang.Boolean>)object, fieldId);
            case 3 :
                return onRemoteSelectionChanged((kotlinx.coroutines.flow.StateFlow<remote.RemoteComponentSelection>)object, fieldId);
            case 4 :
                return onTextAlignmentChanged((androidx.databinding.ObservableField<java.lang.String>)object, fieldId);
            case 5 :
                return onCaptionChanged((androidx.databinding.ObservableField<android.text.Spannable>)object, fieldId);
        }
        return false;
    }
    private boolean onFocusedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a change reported with KEY_UNKNOWN marks the bit; any other fieldId returns false
        // and schedules nothing.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onAiContentChanged(androidx.databinding.ObservableBoolean ViewModelAiContent, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onRemoteSelectionChanged(kotlinx.coroutines.flow.StateFlow<remote.RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onTextAlignmentChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    private boolean onCaptionChanged(androidx.databinding.ObservableField<android.text.Spannable> ViewModelCaption, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so their observers follow this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mAiToggleBinding.setLifecycleOwner(lifecycleOwner);
        this.mRemoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // KEY_TAB routes to stripVisible and KEY_MEDIA_NEXT to the view model; any other id
        // returns false.
        if (KeyCodes.KEY_TAB == variableId) {
            setStripVisible((java.lang.Boolean) variable);
        } else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setImageStripViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStripVisible(@Nullable java.lang.Boolean SkipTextBind) {
        this.stripVisible = SkipTextBind;
        synchronized(this) {
            // Bit 0x40 reaches only the 0x1e0 group, so a new stripVisible rebinds the caption
            // text and nothing else.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }
    @Override
    public void setImageStripViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel ViewModel) {
        this.imageStripViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every data group's mask, so a new view model rereads all its values
            // and re-registers every observer.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }
    @Override
    public final void _internalCallbackOnFocusChanged(int sourceId, EditText editText, boolean focused) {
        // Focus events go to the current view model and are dropped when none is set.
        SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        if (imageStripViewModel != null) {
            imageStripViewModel.onFocusChanged(editText, focused);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int cursorPositionStart, int count) {
        // Input-enter events reach the view model as onTextChanged, with the cursor start and
        // count passed through.
        SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        if (imageStripViewModel != null) {
            imageStripViewModel.onTextChanged(editText, cursorPositionStart, count);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int cursorPositionStart, int selectionEnd) {
        // Selection changes reach the view model as onCursorMoved.
        SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        if (imageStripViewModel != null) {
            imageStripViewModel.onCursorMoved(editText, cursorPositionStart, selectionEnd);
        }
    }
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent event) {
        // Returns the view model's handling result, or false when no view model is set.
        SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        if (imageStripViewModel != null) {
            return imageStripViewModel.handleKeyEvent(editText, event);
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int cursorPositionStart, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Forwards to the view model's ImageSpec, looked up at event time; nothing happens when
        // either is null.
        SEEditorImageStripViewModel imageStripViewModel = this.imageStripViewModel;
        if (imageStripViewModel != null) {
            ImageSpec imgSpec = imageStripViewModel.getImageStripSpec();
            if (imgSpec != null) {
                imgSpec.onReachMaxLength(editText, cursorPositionStart, limitedBy);
            }
        }
    }

    // writes the caption text back into the view model's spannable field
    public InverseBindingListener mTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is read before the null checks, and nothing is stored when the view model
            // or its caption field is null.
            androidx.databinding.ObservableField<android.text.Spannable> spannableField = null;
            android.text.Spannable captionEditTextText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(captionEditText);
            // read imageStripViewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel imageStripViewModel = EditorImageStripBinding.this.imageStripViewModel;

            if(imageStripViewModel != null) {
                // read imageStripViewModel.getSpannableField()
                spannableField = imageStripViewModel.getSpannableField();
                if(spannableField != null) {
                    spannableField.set(captionEditTextText);
                }
            }
        }
    };
}
